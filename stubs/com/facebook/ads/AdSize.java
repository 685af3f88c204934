// Stand-in for the ad service's banner size: only the size the app asks for.
package com.facebook.ads;

public class AdSize {
    /**
     * Keeps only the height, unlike the real AdSize, which also holds a width.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
