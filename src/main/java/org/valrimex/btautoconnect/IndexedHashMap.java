/*
 * Adds position lookups to an insertion-ordered map. indexOf returns the position of the first
 * value that is equal, or -1; get(int) walks to that position and returns null when it is past the
 * end.
 */
package org.valrimex.btautoconnect;

import java.util.LinkedHashMap;

class IndexedHashMap<K, O> extends LinkedHashMap<K, O> {
    private static final long serialVersionUID = 1L;

    public int indexOf(O value) {
        int i=0;
        for(O current : values()) {
            if (current.equals(value)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public O get(int index) {
        int i=0;
        for(O current : values()) {
            if (i == index) {
                return current;
            }
            i++;
        }
        return null;
    }
}
