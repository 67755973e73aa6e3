package com.lorlera.music.real.piano.beethoven.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The on-screen keyboard: shows mKeysCount white keys from the white index mPosition, each an equal
 * share of the width, with the black keys over the borders between them in the upper part of the
 * view. Every pointer plays the key under it through the instrument.
 */
public class Keyboard extends View {

    public interface KeyboardListener {
        /**
         * Called once, the first time the view has a nonzero width and height.
         */
        void onKeyboardCreated();

        /**
         * pointer is the MotionEvent pointer id; key is a key position.
         */
        void onKeyPressed(int pointer, int key);

        void onKeyUnpressed(int pointer, int key);
    }

    /**
     * Height of the black keys, as a share of the view's height.
     */
    private static final float BLACK_KEY_HEIGHT = 0.6f;
    private static final int PRESSED_COLOR = 0xFF2196F3;
    private static final int TO_BE_PRESSED_COLOR = 0xFF8BC34A;

    private KeyboardListener mListener;
    /**
     * Set and started from background threads, played from the UI thread.
     */
    private volatile MidiInstrument mInstrument;
    private boolean mCreated;
    private int mKeysCount = 15;
    /**
     * The first white key asked for. The one shown is moved left when the count would not fit.
     */
    private int mPosition = 16;
    /**
     * The key position under each pointer that holds a key.
     */
    private final Map<Integer, Integer> mPointers = new HashMap<>();

    private final Paint mFill = new Paint();
    private final Paint mBorder = new Paint();

    public Keyboard(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setColor(Color.GRAY);
        mBorder.setStrokeWidth(2);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }

    public MidiInstrument getInstrument() {
        return mInstrument;
    }

    public void setInstrument(MidiInstrument instrument) {
        mInstrument = instrument;
    }

    public void startInstrument() {
        // Reads the volatile field once, so a concurrent clearInstrument cannot null it between
        // the check and the call.
        MidiInstrument instrument = mInstrument;
        if (instrument != null) instrument.start();
    }

    /**
     * Silences the held notes.
     */
    public void stopInstrument() {
        MidiInstrument instrument = mInstrument;
        if (instrument != null) instrument.stop();
    }

    /**
     * Stops the instrument and lets it go: getInstrument() is null afterwards.
     */
    public void clearInstrument() {
        stopInstrument();
        mInstrument = null;
    }

    /**
     * Shows this many white keys, from 8 to 52.
     */
    public void changeKeysCount(int count) {
        // mPosition is not clamped again here; getFirstWhiteShown moves the shown start left when
        // the new count no longer fits.
        mKeysCount = Math.max(MidiNotes.MIN_WHITE_KEYS_SHOWN, Math.min(count, MidiNotes.WHITE_KEYS_COUNT));
        invalidate();
    }

    /**
     * Starts the keys shown at this white index, kept so that the keys shown stay on the keyboard.
     */
    public void changePosition(int position) {
        // The upper bound fits the smallest count; the current count is applied in
        // getFirstWhiteShown.
        mPosition = Math.max(0, Math.min(position, MidiNotes.WHITE_KEYS_COUNT - MidiNotes.MIN_WHITE_KEYS_SHOWN));
        invalidate();
    }

    /**
     * The size bar's max: the instrument's white keys beyond the 8 always shown.
     */
    public int getKeysCountRange() {
        MidiInstrument instrument = mInstrument;
        int whiteKeys = instrument != null ? instrument.getWhiteKeysCount() : MidiNotes.WHITE_KEYS_COUNT;
        // Example: with no instrument, 52 - 8 = 44.
        return whiteKeys - MidiNotes.MIN_WHITE_KEYS_SHOWN;
    }

    /**
     * The position bar's max: the last white index that can start the keys shown.
     */
    public int getKeysPositionRange() {
        return MidiNotes.WHITE_KEYS_COUNT - mKeysCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mCreated makes this fire only once, whatever later resizes come.
        if (!mCreated && w > 0 && h > 0) {
            mCreated = true;
            if (mListener != null) mListener.onKeyboardCreated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float whiteWidth = getWidth() / (float) mKeysCount;
        int first = getFirstWhiteShown();

        // Whites are drawn first so the black keys of the next loop paint over them.
        for (int w = first; w < first + mKeysCount; w++) {
            int position = MidiNotes.getPositionForWhiteIndex(w);
            float left = (w - first) * whiteWidth;
            mFill.setColor(getKeyColor(position, Color.WHITE));
            canvas.drawRect(left, 0, left + whiteWidth, getHeight(), mFill);
            canvas.drawRect(left, 0, left + whiteWidth, getHeight(), mBorder);
        }

        // The black key right of the white key before the first one shown peeks in at the left.
        for (int w = Math.max(0, first - 1); w < first + mKeysCount; w++) {
            int position = MidiNotes.getPositionForWhiteIndex(w) + 1;
            // Nothing follows C8, the last key, and a white followed by a white has no black key
            // here.
            if (position >= MidiNotes.KEYS_COUNT || !MidiNotes.isBlack(position)) continue;
            // getKeyLeft counts white widths from A0, so subtracting first gives widths from the
            // view's left edge.
            float left = (MidiNotes.getKeyLeft(position) - first) * whiteWidth;
            mFill.setColor(getKeyColor(position, Color.BLACK));
            canvas.drawRect(left, 0, left + MidiNotes.BLACK_KEY_WIDTH * whiteWidth, getHeight() * BLACK_KEY_HEIGHT, mFill);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While no instrument is set, touches are consumed but play nothing.
        if (mInstrument == null) return true;

        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int key = getKeyAt(event.getX(index), event.getY(index));
                if (key >= 0) press(event.getPointerId(index), key);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pointer = event.getPointerId(i);
                    int newKey = getKeyAt(event.getX(i), event.getY(i));
                    Integer oldKey = mPointers.get(pointer);
                    // A pointer still on its key keeps holding it; sliding to another key releases
                    // the old one and plays the new one.
                    if (oldKey != null && oldKey == newKey) continue;
                    if (oldKey != null) release(pointer);
                    // Off the view newKey is -1, so the key is only released; sliding back on
                    // presses again.
                    if (newKey >= 0) press(pointer, newKey);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                release(event.getPointerId(index));
                break;
            case MotionEvent.ACTION_CANCEL:
                // Iterates over a copy, because release removes entries from the map being
                // iterated.
                for (int pointer : new HashSet<>(mPointers.keySet())) {
                    release(pointer);
                }
                break;
        }
        // Returning true for ACTION_DOWN is what keeps the gesture's later events coming to this
        // view.
        return true;
    }

    /**
     * The key positions held by pointers now.
     */
    protected Set<Integer> getPressedKeys() {
        // A set: a key held by two pointers counts once, and callers get a copy, not mPointers
        // itself.
        return new HashSet<>(mPointers.values());
    }

    /**
     * Whether a key shows pressed; subclasses that press keys themselves override it.
     */
    protected boolean isKeyPressed(int position) {
        return mPointers.containsValue(position);
    }

    /**
     * Whether a key shows the hint colour; subclasses with keys to be pressed override it.
     */
    protected boolean isKeyToBePressed(int position) {
        return false;
    }

    /**
     * Called after a pointer pressed a key.
     */
    protected void afterKeyPressed() {
    }

    private void press(int pointer, int key) {
        MidiInstrument instrument = mInstrument;
        if (instrument == null) return;
        // Recorded before afterKeyPressed, so getPressedKeys already includes the new key.
        mPointers.put(pointer, key);
        instrument.playKey(key);
        if (mListener != null) mListener.onKeyPressed(pointer, key);
        afterKeyPressed();
        invalidate();
    }

    private void release(int pointer) {
        // Removed first, so the containsValue check below sees only the other pointers.
        Integer key = mPointers.remove(pointer);
        if (key == null) return;
        MidiInstrument instrument = mInstrument;
        // A key held by another pointer as well keeps sounding.
        if (instrument != null && !mPointers.containsValue(key)) instrument.stopKey(key);
        if (mListener != null) mListener.onKeyUnpressed(pointer, key);
        invalidate();
    }

    private int getFirstWhiteShown() {
        // Example: 20 keys asked from white 40 start at 52 - 20 = 32 instead.
        return Math.min(mPosition, MidiNotes.WHITE_KEYS_COUNT - mKeysCount);
    }

    /**
     * The key position under a point of the view, or -1 off the view. In the upper part a black
     * key wins over the white keys it covers.
     */
    private int getKeyAt(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return -1;

        // x in white key widths from the left edge of A0
        float u = getFirstWhiteShown() + x * mKeysCount / getWidth();
        if (y < getHeight() * BLACK_KEY_HEIGHT) {
            // Rounding finds the nearest border between whites; the white left of it owns the
            // black key there, if any. Example: u = 23.8 rounds to 24, white 23, whose C#4 spans
            // 23.7 to 24.3, so the touch hits C#4.
            int leftWhite = Math.round(u) - 1;
            // Near A0's left edge the nearest border is 0 and no white lies left of it.
            if (leftWhite >= 0) {
                int black = MidiNotes.getPositionForWhiteIndex(leftWhite) + 1;
                if (black < MidiNotes.KEYS_COUNT && MidiNotes.isBlack(black)) {
                    float left = MidiNotes.getKeyLeft(black);
                    if (u >= left && u < left + MidiNotes.BLACK_KEY_WIDTH) return black;
                }
            }
        }
        // Keeps the index on the keyboard at the right edge.
        int white = Math.min((int) u, MidiNotes.WHITE_KEYS_COUNT - 1);
        return MidiNotes.getPositionForWhiteIndex(white);
    }

    private int getKeyColor(int position, int color) {
        // Pressed wins over the hint colour when a key is both.
        if (isKeyPressed(position)) return PRESSED_COLOR;
        if (isKeyToBePressed(position)) return TO_BE_PRESSED_COLOR;
        return color;
    }
}
