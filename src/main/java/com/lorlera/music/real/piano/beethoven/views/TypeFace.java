/*
 * Caches typefaces by asset path in a static map, so each asset is loaded once per process and
 * then shared. get is synchronized, so two callers cannot load the same asset at once.
 */
package com.lorlera.music.real.piano.beethoven.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces read from the assets, each loaded once and then reused.
 */
public class TypeFace {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface get(Context ctx, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            // The context only supplies the asset manager. The result is stored under the path and
            // returned to every later caller, whatever context it passes.
            typeface = Typeface.createFromAsset(ctx.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
