/*
 * Drives the keyboard from the song instead of touches: adding a key marks it and starts its note
 * when an instrument is set, removing it unmarks it and stops the note, and drawing reads the
 * marked keys.
 */
package com.lorlera.music.real.piano.beethoven.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;

import java.util.HashSet;
import java.util.Set;

/**
 * Keyboard that plays the song by itself: the keys it is given sound and show pressed, and touches
 * are ignored.
 */
public class ListenModeKeyboard extends Keyboard {

    public interface ListenKeyboardListener {
    }

    private ListenKeyboardListener mListenListener;
    /**
     * A set, so a key added twice is marked once, and one removal unmarks it and stops its note.
     */
    private final Set<Integer> mKeysToBePressed = new HashSet<>();

    public ListenModeKeyboard(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setListenKeyboardListener(ListenKeyboardListener listener) {
        mListenListener = listener;
    }

    public void addKeyToBePressed(int keyPos) {
        mKeysToBePressed.add(keyPos);
        MidiInstrument instrument = getInstrument();
        if (instrument != null) instrument.playKey(keyPos);
        invalidate();
    }

    public void removeKeyToBePressed(int keyPos) {
        mKeysToBePressed.remove(keyPos);
        MidiInstrument instrument = getInstrument();
        if (instrument != null) instrument.stopKey(keyPos);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining every gesture keeps the base class from tracking pointers, so no touch plays
        // or presses a key.
        return false;
    }

    @Override
    protected boolean isKeyPressed(int position) {
        // Replaces the pointer check, so the pressed colour follows the song's keys.
        return mKeysToBePressed.contains(position);
    }
}
