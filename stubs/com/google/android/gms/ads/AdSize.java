// Stand-in for the Google Mobile Ads SDK's ad size: a width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width with a height picked for the screen; -1 and -2 mark those here. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
