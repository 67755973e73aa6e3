/*
 * calculateAll stores the longer display side in pixels, so SCREEN_WIDTH is the landscape width
 * whatever the current orientation; it stays 0 until called.
 */
package com.lorlera.music.real.piano.beethoven.globals;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class GPXSet {
    public static int    SCREEN_WIDTH         = 0;
    public static double BLACK_TO_WHITE_RATIO = 0.9;

    public static void calculateAll(){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    }
}
