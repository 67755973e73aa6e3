/*
 * Stores bought song ids as a string set in a private preferences file. isOwned treats a price of
 * 0 as owned without looking at the set. Unlike the other preference classes, each caller builds
 * its own instance.
 */
package com.lorlera.music.real.piano.beethoven.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the songs the player bought. A song whose price is 0 is owned without buying.
 */
public class SongsOwned {
    private static final String PREFERENCES = "songs_owned";
    private static final String IDS = "ids";

    private final SharedPreferences preferences;

    public SongsOwned(Context ctx) {
        preferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void addSong(String id) {
        // A copy is changed and written back rather than the set getStringSet returned. A
        // duplicate id leaves the stored set as it was.
        Set<String> ids = new HashSet<>(preferences.getStringSet(IDS, new HashSet<String>()));
        ids.add(id);
        preferences.edit().putStringSet(IDS, ids).commit();
    }

    public boolean isOwned(String id, int price) {
        return price == 0 || preferences.getStringSet(IDS, new HashSet<String>()).contains(id);
    }
}
