/*
 * Keeps the player's settings between starts in a private preferences file, one key per value, and
 * each setter commits at once. While a key has never been written, the getters return defaults:
 * program 0, rating and ad not yet shown, and the rating prompt still allowed. getInstance shares
 * one instance per application context.
 */
package com.lorlera.music.real.piano.beethoven.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept between starts: the instrument picked and the state of the rating prompt.
 */
public class Session {
    private static final String PREFERENCES = "session";
    private static final String INSTRUMENT_PROGRAM = "instrument_program";
    private static final String RATING_WAS_SHOWN = "rating_was_shown";
    private static final String AD_WAS_SHOWN = "ad_was_shown";
    private static final String SHOW_RATING = "show_rating";

    private static Session instance;

    private final Context ctx;
    private final SharedPreferences preferences;

    public static synchronized Session getInstance(Context ctx) {
        // The instance is replaced when none exists or the application context differs, so the
        // preferences always come from the current application.
        if (instance == null || instance.ctx != ctx.getApplicationContext())
            instance = new Session(ctx);
        return instance;
    }

    private Session(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        // The application context is kept rather than the caller's, so the shared instance is not
        // tied to one activity's lifetime.
        preferences = this.ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * MIDI program of the keyboard's instrument, the piano (0) at first.
     */
    public int getInstrumentProgram() {
        return preferences.getInt(INSTRUMENT_PROGRAM, 0);
    }

    public void setInstrumentProgram(int program) {
        // commit writes synchronously before returning, and each setter touches only its own key.
        preferences.edit().putInt(INSTRUMENT_PROGRAM, program).commit();
    }

    public boolean getRatingWasShown() {
        return preferences.getBoolean(RATING_WAS_SHOWN, false);
    }

    public void setRatingWasShown(boolean shown) {
        preferences.edit().putBoolean(RATING_WAS_SHOWN, shown).commit();
    }

    public boolean getAdWasShown() {
        return preferences.getBoolean(AD_WAS_SHOWN, false);
    }

    public void setAdWasShown(boolean shown) {
        preferences.edit().putBoolean(AD_WAS_SHOWN, shown).commit();
    }

    /**
     * False once the player rated the app or asked never to be asked again.
     */
    public boolean getShowRating() {
        // The default is true, so the prompt stays allowed until setShowRating(false) is called.
        return preferences.getBoolean(SHOW_RATING, true);
    }

    public void setShowRating(boolean show) {
        preferences.edit().putBoolean(SHOW_RATING, show).commit();
    }
}
