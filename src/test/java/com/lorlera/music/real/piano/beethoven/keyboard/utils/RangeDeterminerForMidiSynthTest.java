/*
 * Checks the note range and the visible keyboard window that RangeDeterminerForMidiSynth derives
 * from note rows.
 */
package com.lorlera.music.real.piano.beethoven.keyboard.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RangeDeterminerForMidiSynthTest {

    /**
     * Each note becomes an on row at tick 0 with length 10 and an off row at tick 10.
     */
    private static ArrayList<int[]> rows(int... notes) {
        ArrayList<int[]> rows = new ArrayList<>();
        for (int n : notes) {
            rows.add(new int[]{n, 1, 0, 10});
            rows.add(new int[]{n, 0, 10, 0});
        }
        return rows;
    }

    @Test
    public void coversTheNotesWithAtLeastEightWhiteKeys() {
        // Min and max are the extreme notes regardless of order, and the window for 60..84 runs
        // from white 23 to white 37, 15 keys. For 60 and 70 the span 23..29 has 7 whites, so one
        // more is added on the right to reach the minimum of 8. For 60 and 62 the 2 whites are
        // widened by 3 on each side, to 20..27.
        assertArrayEquals(new int[]{60, 84}, RangeDeterminerForMidiSynth.getNotesMinAndMax(rows(72, 60, 84)));
        // C4 (white 23) to C6 (white 37)
        assertArrayEquals(new int[]{23, 15}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(rows(72, 60, 84)));
        // up to the black A#4: its right neighbour B4 is shown
        assertArrayEquals(new int[]{23, 8}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(rows(60, 70)));
        // C4 and D4 only: widened around them
        assertArrayEquals(new int[]{20, 8}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(rows(60, 62)));
        // Widening at the bottom stops at white 0, so the eight keys are 0..7.
        assertArrayEquals(new int[]{0, 8}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(rows(21, 23)));
        // Note 108 is the last white, index 51, so the window ends there and starts at 44.
        assertArrayEquals(new int[]{44, 8}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(rows(108)));
    }
}
