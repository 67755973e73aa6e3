package com.lorlera.music.real.piano.beethoven.instruments.midi;

/**
 * Maps MIDI notes to keys of the 88-key keyboard. A key position counts every key from 0 (A0, MIDI
 * note 21) to 87 (C8, note 108); a white index counts only the 52 white keys, from 0 (A0) to 51
 * (C8).
 */
public class MidiNotes {

    public static final int KEYS_COUNT = 88;
    public static final int WHITE_KEYS_COUNT = 52;
    public static final int MIN_WHITE_KEYS_SHOWN = 8;
    /**
     * Width of a black key, in white key widths.
     */
    public static final float BLACK_KEY_WIDTH = 0.6f;

    private static final int LOWEST_NOTE = 21;
    /**
     * White keys from C up to and including each pitch class of an octave.
     */
    private static final int[] WHITES_UP_TO = {1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7};
    private static final boolean[] BLACK_PITCHES = {false, true, false, true, false, false, true, false, true, false, true, false};
    /**
     * Pitch classes of the seven white keys of an octave, from C.
     */
    private static final int[] WHITE_PITCHES = {0, 2, 4, 5, 7, 9, 11};
    /**
     * White keys among MIDI notes 0 to 20, below A0.
     */
    private static final int WHITES_BELOW_A0 = 12;

    /**
     * Example: middle C, note 60, is position 39.
     */
    public static int getPositionForNote(int note) {
        return note - LOWEST_NOTE;
    }

    public static int getNoteForPosition(int position) {
        return position + LOWEST_NOTE;
    }

    /**
     * Expects a note of 0 or more: Java's remainder of a negative note is negative and falls
     * outside the table.
     */
    public static boolean isBlack(int position) {
        return BLACK_PITCHES[getNoteForPosition(position) % 12];
    }

    /**
     * The white index of a white key, or of the white key just left of a black key.
     */
    public static int getWhiteIndexForPosition(int position) {
        int note = getNoteForPosition(position);
        // Seven whites per full octave of notes, plus those up to this pitch class, less those
        // below A0, less one to count from zero. Example: note 60 gives 35 + 1 - 12 - 1 = 23; C#4,
        // note 61, gives 23 as well.
        return note / 12 * 7 + WHITES_UP_TO[note % 12] - WHITES_BELOW_A0 - 1;
    }

    public static int getPositionForWhiteIndex(int whiteIndex) {
        int whites = whiteIndex + WHITES_BELOW_A0;
        // Example: white index 23 gives 35 whites, so octave 5 and pitch class 0, note 60,
        // position 39.
        return getPositionForNote(whites / 7 * 12 + WHITE_PITCHES[whites % 7]);
    }

    /**
     * Left edge of a key, in white key widths from the left edge of A0. A black key is centred on
     * the border between its two white neighbours.
     */
    public static float getKeyLeft(int position) {
        int whiteIndex = getWhiteIndexForPosition(position);
        // Example: C#4, position 40, right of white 23, starts at 24 - 0.3 = 23.7.
        return isBlack(position) ? whiteIndex + 1 - BLACK_KEY_WIDTH / 2 : whiteIndex;
    }

    /**
     * The white keys that show every note from minNote to maxNote, as {white index of the first,
     * count}: at least {@link #MIN_WHITE_KEYS_SHOWN}, widened around the notes when fewer, and kept
     * on the keyboard.
     */
    public static int[] getWhiteKeysSpan(int minNote, int maxNote) {
        int minPosition = getPositionForNote(minNote);
        int maxPosition = getPositionForNote(maxNote);
        int first = Math.max(0, getWhiteIndexForPosition(minPosition));
        // A black top key reaches into the next white key, so that white key is shown too.
        int last = getWhiteIndexForPosition(maxPosition) + (isBlack(maxPosition) ? 1 : 0);
        last = Math.min(WHITE_KEYS_COUNT - 1, last);

        int count = last - first + 1;
        if (count < MIN_WHITE_KEYS_SHOWN) {
            // Half the shortfall goes left, rounded down. Example: notes 60 to 64 span whites 23
            // to 25, count 3, so first moves 2 left to 21 and whites 21 to 28 are shown.
            first -= (MIN_WHITE_KEYS_SHOWN - count) / 2;
            // Keeps first plus eight within the 52 whites.
            first = Math.max(0, Math.min(first, WHITE_KEYS_COUNT - MIN_WHITE_KEYS_SHOWN));
            count = MIN_WHITE_KEYS_SHOWN;
        }
        return new int[]{first, count};
    }
}
