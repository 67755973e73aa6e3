/*
 * Runs KeysDispenser on Robolectric's main looper with this class as its listener, advancing time
 * by hand to check when each note row is announced. The listener answers every third correctness
 * check with true and counts its answers, so the reported correctness can be compared with the
 * exact share of true answers.
 */
package com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeysDispenserTest implements KeysDispenser.KeysDispenserListener {

    private final List<String> mCalls = new ArrayList<>();
    private KeysDispenser mDispenser;
    private int mAsked;
    private int mTrue;
    private double mCorrectness = -1;

    public void onSquaresPrepared() { mCalls.add("prepared"); }
    public void onKeyTimeToBePressed(int keyPos) { mCalls.add("on " + keyPos); }
    public void onKeyTimeToBeUnpressed(int keyPos) { mCalls.add("off " + keyPos); }
    public void onCheckCorrectness() {
        // Answers true on asks 0, 3, 6, …, counting the true ones in mTrue.
        boolean answer = mAsked++ % 3 == 0;
        if (answer) mTrue++;
        mDispenser.updateCorrectness(answer);
    }
    public void onSongFinished(double correctness) { mCorrectness = correctness; }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void announcesRowsOnTimeAndReportsTheShareOfCorrectAnswers() {
        mDispenser = new KeysDispenser(RuntimeEnvironment.getApplication(), null);
        mDispenser.setKeysDispenserListener(this);
        // Rows are note, on flag, tick and length. Tick 480, at 480 per quarter and 500000 µs per
        // quarter, is 500 ms, doubled by difficulty 2.0 to 1000 ms; the off at tick 960 comes at
        // 2000 ms.
        mDispenser.setDifficulty(2.0);
        mDispenser.setTempo(500000, 480);
        ArrayList<int[]> rows = new ArrayList<>();
        rows.add(new int[]{60, 1, 480, 480});
        rows.add(new int[]{60, 0, 960, 0});
        mDispenser.setNotes(rows);
        idle(0);
        mDispenser.start();
        // Nothing is announced at 999 ms, and the note-on for position 39 arrives at exactly 1000
        // ms.
        idle(999);
        assertEquals(List.of("prepared"), mCalls);
        idle(1);
        assertEquals(List.of("prepared", "on 39"), mCalls);
        idle(3000);
        assertEquals(List.of("prepared", "on 39", "off 39"), mCalls);
        assertTrue(mAsked > 5);
        // The finished song's correctness equals true answers divided by checks asked.
        assertEquals(mTrue / (double) mAsked, mCorrectness, 1e-9);
    }
}
