package com.lorlera.music.real.piano.beethoven.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * Keyboard for play mode: the keys due now show in the hint colour, and isCorrect tells whether
 * the player holds exactly them.
 */
public class PlayModeKeyboard extends Keyboard {

    public interface PlayKeyboardListener {
    }

    private PlayKeyboardListener mPlayListener;
    private final Set<Integer> mKeysToBePressed = new HashSet<>();

    public PlayModeKeyboard(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setPlayKeyboardListener(PlayKeyboardListener listener) {
        mPlayListener = listener;
    }

    public void addKeyToBePressed(int keyPos) {
        mKeysToBePressed.add(keyPos);
        invalidate();
    }

    public void removeKeyToBePressed(int keyPos) {
        mKeysToBePressed.remove(keyPos);
        invalidate();
    }

    /**
     * True when the keys held are exactly the keys to be pressed.
     */
    public boolean isCorrect() {
        // With nothing due and nothing held both sets are empty, which counts as correct; a key
        // held by two pointers counts once.
        return getPressedKeys().equals(mKeysToBePressed);
    }

    @Override
    protected boolean isKeyToBePressed(int position) {
        // A key that is also held shows pressed instead, as pressed wins in getKeyColor.
        return mKeysToBePressed.contains(position);
    }
}
