/*
 * String keys shared across the app for bundle extras and the favourites shared-preferences store.
 */
package com.lorlera.music.real.piano.beethoven.globals;

public interface BundlesKeys {
    String SONG_FILE_NAME = "song_file_name";
    String CASH_FOR_PLAY = "cash_for_play";

    String SONG_DIFFICULTY = "song_difficulty";

    String CORRECTNESS = "correctness";

    // Shared favourites keys
    String SHARED_PREFERENCES_FAVOURITES = "favourites";
    String SHARED_PREFERENCES_SIZE = "size";
}
