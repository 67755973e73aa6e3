/*
 * Robolectric tests that drive keyboards with hand-made MotionEvents. This class records the
 * listener callbacks, and MidiDriver captures the MIDI messages sent. prepare() lays a keyboard
 * out at 800×200 px with 8 keys starting at white index 23, then clears the captured messages so
 * message indexes count from the test's first touch. The second test runs one touch sequence
 * through a play-mode and a learning-mode keyboard that expect the same keys, and compares how
 * each reacts.
 */
package com.lorlera.music.real.piano.beethoven.keyboard;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest implements Keyboard.KeyboardListener {

    private final List<String> mCalls = new ArrayList<>();
    private int mMatches;

    public void onKeyboardCreated() { mCalls.add("created"); }
    public void onKeyPressed(int pointer, int key) { mCalls.add("down " + pointer + " " + key); }
    public void onKeyUnpressed(int pointer, int key) { mCalls.add("up " + pointer + " " + key); }

    /** 8 white keys of 100 px from C4 (white 23); black keys in y < 120. */
    private <K extends Keyboard> K prepare(K kb) {
        kb.setKeyboardListener(this);
        kb.layout(0, 0, 800, 200);
        kb.setInstrument(new MidiInstrument(RuntimeEnvironment.getApplication(), 0));
        kb.startInstrument();
        kb.changeKeysCount(8);
        kb.changePosition(23);
        MidiDriver.getMessages().clear();
        return kb;
    }

    /** Pointer ids 0.. at the (x, y) pairs; the action's pointer index is p. */
    private static MotionEvent ev(int action, int p, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index is packed into the action above ACTION_POINTER_INDEX_SHIFT, as Android
        // does for POINTER_DOWN and POINTER_UP.
        return obtain(0, 0, action | p << ACTION_POINTER_INDEX_SHIFT, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static String msg(int i) {
        byte[] m = MidiDriver.getMessages().get(i);
        // Reads the status byte unsigned, then note and velocity: 144 is note-on and 128 is
        // note-off on channel 0.
        return (m[0] & 0xFF) + " " + m[1] + " " + m[2];
    }

    @Test
    public void multiTouchPlaysTheKeysUnderThePointers() {
        Keyboard kb = prepare(new DefaultKeyboard(RuntimeEnvironment.getApplication(), null));
        // A touch at y 180 lies below the black keys and hits the first white key, position 39,
        // note 60; (100, 50) is on the black key between the first two whites, position 40, note
        // 61.
        kb.onTouchEvent(ev(ACTION_DOWN, 0, 50, 180));
        kb.onTouchEvent(ev(ACTION_POINTER_DOWN, 1, 50, 180, 100, 50));
        kb.onTouchEvent(ev(ACTION_POINTER_UP, 0, 50, 180, 100, 50));
        assertEquals(List.of("created", "down 0 39", "down 1 40", "up 0 39"), mCalls);
        assertEquals(3, MidiDriver.getMessages().size());
        assertEquals("144 60 100", msg(0));
        assertEquals("144 61 100", msg(1));
        assertEquals("128 60 0", msg(2));

        // Cancelling releases the key still held by the remaining pointer.
        kb.onTouchEvent(ev(ACTION_CANCEL, 0, 100, 50));
        assertEquals("128 61 0", msg(3));
        // With 16 keys each white is 50 px wide, so x 60 falls on the second white from index 30,
        // white 31, which is note 74.
        kb.changePosition(30);
        kb.changeKeysCount(16);
        kb.onTouchEvent(ev(ACTION_DOWN, 0, 60, 180));
        assertEquals("144 74 100", msg(4));
        // Position 100 is past the range: the key hit at x 30 is note 83, the first white when the
        // view starts at white 36, the last start that still shows 16 of the 52 whites. Index 6 is
        // checked because the move sends another message, at index 5, before this note-on.
        kb.changePosition(100);
        kb.onTouchEvent(ev(ACTION_MOVE, 0, 30, 180));
        assertEquals("144 83 100", msg(6));
    }

    @Test
    public void playAndLearningKeyboardsMatchTheHeldKeys() {
        PlayModeKeyboard pk = prepare(new PlayModeKeyboard(RuntimeEnvironment.getApplication(), null));
        LearningModeKeyboard lk = prepare(new LearningModeKeyboard(RuntimeEnvironment.getApplication(), null));
        lk.setLearningKeyboardListener(() -> mMatches++);
        // Both keyboards expect positions 39 and 41, the first and second white keys, at x 50 and
        // 150.
        for (int key : new int[]{39, 41}) {
            pk.addKeyToBePressed(key);
            lk.addKeyToBePressed(key);
        }
        MotionEvent[] touches = {ev(ACTION_DOWN, 0, 50, 180), ev(ACTION_POINTER_DOWN, 1, 50, 180, 150, 180),
                ev(ACTION_POINTER_UP, 1, 50, 180, 150, 180), ev(ACTION_POINTER_DOWN, 1, 50, 180, 150, 180)};
        for (int i = 0; i < touches.length; i++) {
            pk.onTouchEvent(touches[i]);
            lk.onTouchEvent(touches[i]);
            // The play keyboard is correct only while both keys are held, after touches 1 and 3.
            // The learning keyboard reports a match once, the first time both are held, and not
            // again after the release and re-press.
            assertEquals(i % 2 == 1, pk.isCorrect());
            assertEquals(i == 0 ? 0 : 1, mMatches);
        }
        assertTrue(lk.called);
        // A third pointer on an unexpected key makes the held set wrong again.
        pk.onTouchEvent(ev(ACTION_POINTER_DOWN, 2, 50, 180, 150, 180, 250, 180));
        assertFalse(pk.isCorrect());
    }
}
