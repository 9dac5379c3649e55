/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the size a banner asks for. */
package com.cleversolutions.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
