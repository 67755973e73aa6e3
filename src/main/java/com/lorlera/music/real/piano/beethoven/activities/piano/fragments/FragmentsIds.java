/*
 * Distinct integer ids, 1001 through 1008, one for each of eight fragments; interface fields are
 * implicitly public, static and final.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments;

public interface FragmentsIds {
    int FRAG_PLAYBACK_PLAYER = 1001;
    int FRAG_PICK_INSTRUMENT = 1002;
    int FRAG_PICK_SONG = 1003;
    int FRAG_PICK_BACKGROUND_MUSIC = 1004;
    int FRAG_CREDITS = 1005;
    int FRAG_COMMERCIAL = 1006;
    int FRAG_RATE_US = 1007;
    int FRAG_COMPOSER = 1008;
}
