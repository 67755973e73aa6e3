package com.lorlera.music.real.piano.beethoven.keyboard.utils;

import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;

import java.util.ArrayList;

/**
 * Finds which part of the keyboard a song needs. Rows are {note, on/off, tick, duration}.
 */
public class RangeDeterminerForMidiSynth {

    /**
     * The song's lowest and highest MIDI notes, as {min, max}.
     */
    public static int[] getNotesMinAndMax(ArrayList<int[]> rows) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // Off rows repeat the notes of their on rows, so counting them changes nothing. With no
        // rows the result stays {Integer.MAX_VALUE, Integer.MIN_VALUE}.
        for (int[] row : rows) {
            min = Math.min(min, row[0]);
            max = Math.max(max, row[0]);
        }
        return new int[]{min, max};
    }

    /**
     * The white keys that show all of the song's notes, as {white index of the first, count}; at
     * least 8, widened around the notes when fewer and kept on the keyboard.
     */
    public static int[] getKeysPositionAndCount(ArrayList<int[]> rows) {
        // rows must hold at least one row for min and max to be notes.
        int[] minAndMax = getNotesMinAndMax(rows);
        return MidiNotes.getWhiteKeysSpan(minAndMax[0], minAndMax[1]);
    }
}
