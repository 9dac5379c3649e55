/*
 * Presents the bytes of a Buffer's segment chain as an immutable ByteString without copying them,
 * by keeping each segment's data array plus a directory of offsets. The constructor walks the
 * buffer from head twice: once to count the segments and once to fill segments and directory,
 * marking each segment shared. Random access goes through segmentIndex, a binary search over
 * cumulative end offsets, and rangeEquals walks one segment at a time. Text, hex, case, reverse
 * and substring operations first flatten everything into a plain ByteString through toByteArray,
 * and write re-links the same arrays into another Buffer.
 */
package bytebuffer;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {

    /**
     * One data array per covered segment, in buffer order; only the slice recorded in directory is
     * used from each.
     */
    final transient byte[][] segments;

    /**
     * First half: end offset of each segment within this byte string;
     * second half: start position of each segment within its data array.
     */
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int byteCount) {
        // Passes null so the base class holds no flat array; every read here goes through segments
        // and directory instead.
        super((byte[]) null);
        Util.checkBounds(buffer.size, 0L, (long) byteCount);
        int segmentIndex = 0;
        int segmentCount = 0;
        int offset;
        int limit;
        Segment segment = buffer.head;
        // The first pass only counts how many segments are needed to reach byteCount; an empty
        // segment would stop offset from advancing, so it is rejected with an AssertionError.
        for (offset = 0; offset < byteCount; ++segmentCount) {
            if (segment.limit == segment.pos) {
                throw new AssertionError("s.limit == s.pos");
            }

            offset += segment.limit - segment.pos;
            segment = segment.next;
        }

        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        segment = buffer.head;

        // The second pass fills both halves of the directory: with segments of 3 and 5 bytes and
        // byteCount 6, offsets become 3 then 8, and the second is clamped to 6, giving {3, 6,
        // pos0, pos1}.
        for (offset = 0; offset < byteCount; ++segmentIndex) {
            this.segments[segmentIndex] = segment.data;
            offset += segment.limit - segment.pos;
            if (offset > byteCount) {
                limit = byteCount;
            } else {
                limit = offset;
            }

            this.directory[segmentIndex] = limit;
            this.directory[this.segments.length + segmentIndex] = segment.pos;
            // Flags the segment as shared because this object now holds a reference to its data
            // array.
            segment.shared = true;
            segment = segment.next;
        }

    }

    /**
     * Finds the segment holding pos by searching the end offsets for pos + 1, because a segment's
     * last byte sits one below its end. With ends {3, 8}, pos 2 searches for 3 and finds index 0,
     * while pos 3 searches for 4, misses, and ~index gives insertion point 1.
     */
    private int segmentIndex(int pos) {
        int[] directory = this.directory;
        int segmentCount = this.segments.length;
        int key = pos + 1;
        int index = Arrays.binarySearch(directory, 0, segmentCount, key);
        int result;
        if (index >= 0) {
            result = index;
        } else {
            result = ~index;
        }

        return result;
    }

    private ByteString toByteString() {
        return new ByteString(this.toByteArray());
    }

    @Override
    public ByteString toAsciiLowercase() {
        return this.toByteString().toAsciiLowercase();
    }

    @Override
    public byte[] toByteArray() {
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        // The total length is the last end offset. Each slice's length is its end minus the
        // previous end, copied from that segment's own start position.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentIndex = 0;
        int segmentOffset = 0;
        int nextSegmentOffset;
        for (int segmentCount = segments.length; segmentIndex < segmentCount; segmentOffset = nextSegmentOffset) {
            int segmentPos = directory[segmentCount + segmentIndex];
            nextSegmentOffset = directory[segmentIndex];
            System.arraycopy(this.segments[segmentIndex], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
            ++segmentIndex;
        }

        return result;
    }

    @Override
    public String utf8() {
        return this.toByteString().utf8();
    }

    @Override
    void write(Buffer buffer) {
        // Appends a new Segment for every stored slice to the tail of buffer's circular list,
        // reusing the data arrays rather than copying them. An empty buffer gets a one-element
        // ring as its head. limit ends at the total size, which is added to buffer.size once after
        // the loop.
        int segmentIndex = 0;
        int segmentsSize = segments.length;
        int limit = 0;

        while (segmentIndex < segmentsSize) {
            int prevLimit = limit;
            int segmentPos = directory[segmentsSize + segmentIndex];
            limit = directory[segmentIndex];
            // The slice ends at start + (this end − previous end): for ends {3, 6} and a second
            // start of 10, the new segment covers 10..13.
            Segment newSegment = new Segment(segments[segmentIndex], segmentPos, segmentPos + limit - prevLimit, true, false);

            Segment head = buffer.head;
            if (head == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                head.prev.append(newSegment);
            }
            segmentIndex++;
        }
        buffer.size += limit;
    }

    @Override
    public String base64() {
        return this.toByteString().base64();
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return true;
        } else {
            // Any ByteString with the same size and bytes is equal, whether it is flat or
            // segmented.
            if (other instanceof ByteString) {
                ByteString otherString = (ByteString) other;
                if (otherString.size() != this.size() || !this.rangeEquals(0, otherString, 0, this.size())) {
                    result = false;
                }

                return result;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // The value is cached in hash, and 0 means not yet computed, so content whose hash is
        // truly 0 is recomputed on every call.
        int result = this.hash;
        if (result != 0) {
            return result;
        } else {
            result = 1;
            int segmentIndex = 0;
            int segmentOffset = 0;

            int nextSegmentOffset;
            for (int segmentCount = this.segments.length; segmentIndex < segmentCount; segmentOffset = nextSegmentOffset) {
                byte[] segment = this.segments[segmentIndex];
                int segmentPos = this.directory[segmentCount + segmentIndex];
                nextSegmentOffset = this.directory[segmentIndex];
                int limit = nextSegmentOffset - segmentOffset + segmentPos;

                for (int i = segmentPos; i < limit; ++i) {
                    // Folds the bytes in string order across segment boundaries, so the result
                    // depends only on content, not on how the bytes are split.
                    result = result * 31 + segment[i];
                }
                ++segmentIndex;
            }

            this.hash = result;
            return result;
        }
    }

    @Override
    public byte getByte(int pos) {
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        // Rejects any pos outside 0..size−1, using the last end offset as the size.
        Util.checkBounds((long) directory[segments.length - 1], (long) pos, 1L);
        int segment = this.segmentIndex(pos);
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        // Example: with ends {3, 6}, starts {0, 10} and pos 4, segment 1 is chosen with offset 3,
        // and the byte read is segments[1][4 − 3 + 10], index 11.
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public String hex() {
        return this.toByteString().hex();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return this.toByteString().toAsciiUppercase();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing; bounds on the other side are
        // left to other.rangeEquals.
        if (offset >= 0 && offset <= this.size() - byteCount) {
            int segment = this.segmentIndex(offset);

            while (byteCount > 0) {
                int segmentOffset;
                if (segment == 0) {
                    segmentOffset = 0;
                } else {
                    segmentOffset = this.directory[segment - 1];
                }

                // Takes the bytes left in the current segment from offset, directory[segment] −
                // offset, capped by byteCount. With ends {3, 6}, offset 1 and byteCount 4, the
                // first round compares 2 bytes and the second compares 2 from segment 1.
                int count = Math.min(byteCount, segmentOffset + (this.directory[segment] - segmentOffset) - offset);
                int segmentPos = this.directory[this.segments.length + segment];
                if (!other.rangeEquals(otherOffset, this.segments[segment], offset - segmentOffset + segmentPos, count)) {
                    return false;
                }

                offset += count;
                otherOffset += count;
                byteCount -= count;
                // After the first slice, offset sits at the next segment's start, so later rounds
                // compare from its beginning.
                ++segment;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString overload, this one also bounds-checks the array side before
        // comparing.
        if (offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int segment = this.segmentIndex(offset);

            while (byteCount > 0) {
                int segmentOffset;
                if (segment == 0) {
                    segmentOffset = 0;
                } else {
                    segmentOffset = this.directory[segment - 1];
                }

                int count = Math.min(byteCount, segmentOffset + (this.directory[segment] - segmentOffset) - offset);
                int segmentPos = this.directory[this.segments.length + segment];
                if (!Util.rangesEqual(this.segments[segment], offset - segmentOffset + segmentPos, other, otherOffset, count)) {
                    return false;
                }

                offset += count;
                otherOffset += count;
                byteCount -= count;
                ++segment;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public ByteString reverse() {
        return this.toByteString().reverse();
    }

    @Override
    public ByteString toAsciiTrim() {
        return this.toByteString().toAsciiTrim();
    }

    @Override
    public int size() {
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        // Copies the whole string into a flat ByteString first, then takes the substring from
        // that.
        return this.toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String toString() {
        return this.toByteString().toString();
    }
}
