package com.lorlera.music.real.piano.beethoven.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keyboard for learning mode: shows the keys to be pressed and tells the listener, once per group
 * of keys, when a press makes the keys held match them. The lesson clears the keys from its worker
 * thread, so they are kept in a concurrent set.
 */
public class LearningModeKeyboard extends Keyboard {

    public interface LearningKeyboardListener {
        void onMatchingPressed();
    }

    /**
     * Set once onMatchingPressed was called; the lesson clears it for the next group of keys.
     */
    public boolean called;

    private LearningKeyboardListener mLearningListener;
    private final Set<Integer> mKeysToBePressed = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public LearningModeKeyboard(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setLearningKeyboardListener(LearningKeyboardListener listener) {
        mLearningListener = listener;
    }

    /**
     * Uses invalidate, so call it from the UI thread; clearKeysToBePressed is the one meant for
     * other threads.
     */
    public void addKeyToBePressed(int keyPos) {
        mKeysToBePressed.add(keyPos);
        invalidate();
    }

    public void removeKeyToBePressed(int keyPos) {
        mKeysToBePressed.remove(keyPos);
        invalidate();
    }

    /**
     * Called from the lesson's worker thread.
     */
    public void clearKeysToBePressed() {
        mKeysToBePressed.clear();
        // postInvalidate, since invalidate may only be called on the UI thread.
        postInvalidate();
    }

    @Override
    protected boolean isKeyToBePressed(int position) {
        return mKeysToBePressed.contains(position);
    }

    @Override
    protected void afterKeyPressed() {
        // Checked on presses only: the held keys must equal the targets exactly, with no extra key
        // held, and an empty target never matches.
        if (!called && !mKeysToBePressed.isEmpty() && getPressedKeys().equals(mKeysToBePressed)) {
            // Stays set until the lesson clears it, so each group is reported once.
            called = true;
            if (mLearningListener != null) mLearningListener.onMatchingPressed();
        }
    }
}
