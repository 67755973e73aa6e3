package com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The song's clock and the view above the keyboard where its notes fall as squares over their keys.
 * A square reaches the bottom edge when its note is due and is as tall as the note is long. Rows
 * are {note, on (1) / off (0), tick, duration}; a tick falls at
 * tick * tempo / resolution / 1000 * difficulty ms after start().
 */
public class KeysDispenser extends View {

    public interface KeysDispenserListener {
        void onSquaresPrepared();

        void onKeyTimeToBePressed(int keyPos);

        void onKeyTimeToBeUnpressed(int keyPos);

        void onCheckCorrectness();

        void onSongFinished(double correctness);
    }

    private static final long FRAME_MS = 16;
    /**
     * How long a square takes to fall from the top edge to the bottom edge.
     */
    private static final long FALL_MS = 2000;
    private static final long CHECK_INTERVAL_MS = 100;
    /**
     * Time after the last row before the song counts as finished.
     */
    private static final long TAIL_MS = 1000;
    private static final int SQUARE_COLOR = 0xFFFF9800;

    private KeysDispenserListener mListener;
    private double mDifficulty = 1;
    /**
     * With these defaults 480 ticks last 500000 microseconds, 500 ms at difficulty 1.
     */
    private long mTempo = 500000;
    private int mResolution = 480;
    private File mBackground;
    private MediaPlayer mPlayer;
    private int mKeysCount = 15;
    private int mPosition = 16;

    /**
     * The rows sorted by tick.
     */
    private ArrayList<int[]> mRows;
    /**
     * One square per on row: {key position, start tick, end tick}.
     */
    private final ArrayList<int[]> mSquares = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private long mStartTime;
    /**
     * Song time of the last frame, in ms.
     */
    private long mNow;
    private long mEndTime;
    private int mNextRow;
    /**
     * Notes between their on row and their off row.
     */
    private int mDueCount;
    private long mNextCheck;
    private int mAnswers;
    private int mCorrectAnswers;

    private final Paint mPaint = new Paint();
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public KeysDispenser(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mPaint.setColor(SQUARE_COLOR);
    }

    public void setKeysDispenserListener(KeysDispenserListener listener) {
        mListener = listener;
    }

    /**
     * Multiplies every row time: 2 plays the song at half speed.
     */
    public void setDifficulty(double difficulty) {
        mDifficulty = difficulty;
    }

    /**
     * @param tempo      microseconds per quarter note
     * @param resolution ticks per quarter note
     */
    public void setTempo(long tempo, int resolution) {
        mTempo = tempo;
        mResolution = resolution;
    }

    /**
     * The accompaniment played from start() until the song ends or stops; null for none.
     */
    public void setBackgroundMusic(File background) {
        mBackground = background;
    }

    /**
     * The white keys shown by the keyboard below: count of them from the white index position.
     */
    public void setKeysCountAndPosition(int count, int position) {
        // position should be the first white key the keyboard really shows, or the squares miss
        // their keys.
        mKeysCount = count;
        mPosition = position;
        invalidate();
    }

    /**
     * Stops a running song and prepares the squares of these rows. onSquaresPrepared is posted, so
     * the caller may finish setting the dispenser up before the listener starts it.
     */
    public void setNotes(ArrayList<int[]> rows) {
        stop();
        // Sorted on a copy, so the caller's list keeps its order. The sort is stable, so rows on
        // the same tick keep their given order.
        mRows = new ArrayList<>(rows);
        Collections.sort(mRows, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Integer.compare(a[2], b[2]);
            }
        });
        mSquares.clear();
        for (int[] row : mRows) {
            if (row[1] == 1) {
                // The square's length comes from the on row's duration; off rows draw nothing.
                mSquares.add(new int[]{MidiNotes.getPositionForNote(row[0]), row[2], row[2] + row[3]});
            }
        }
        mNow = 0;
        invalidate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Called without a null check: the listener must be set before this post runs.
                mListener.onSquaresPrepared();
            }
        });
    }

    /**
     * Starts the clock and the background music from the song's beginning. Does nothing while
     * running or before setNotes.
     */
    public void start() {
        if (mRunning || mRows == null) return;
        mNextRow = 0;
        mDueCount = 0;
        mAnswers = 0;
        mCorrectAnswers = 0;
        mNow = 0;
        // Example: a last row at 3000 ms ends the song at 4000 ms; with no rows it ends after 1000
        // ms.
        mEndTime = (mRows.isEmpty() ? 0 : toMs(mRows.get(mRows.size() - 1)[2])) + TAIL_MS;
        // uptimeMillis is the clock Handler.postAtTime uses, so frames land at song times.
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        startMusic();
        mHandler.post(mFrame);
    }

    /**
     * Stops the clock and the music. Safe at any time.
     */
    public void stop() {
        mRunning = false;
        // Drops a frame already posted, so no frame runs after stop.
        mHandler.removeCallbacks(mFrame);
        stopMusic();
    }

    /**
     * An answer to onCheckCorrectness: whether the keys held were the keys due.
     */
    public void updateCorrectness(boolean correct) {
        // Answers arriving after the song has stopped are not counted.
        if (!mRunning) return;
        mAnswers++;
        if (correct) mCorrectAnswers++;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float whiteWidth = getWidth() / (float) mKeysCount;
        float msToPixels = getHeight() / (float) FALL_MS;
        for (int[] square : mSquares) {
            // A square's bottom meets the bottom edge when its note is due and the top edge
            // FALL_MS before. Example: height 1000 gives 0.5 px per ms, so a 200 ms note due in
            // 500 ms spans 650 to 750.
            float bottom = getHeight() - (toMs(square[1]) - mNow) * msToPixels;
            float top = getHeight() - (toMs(square[2]) - mNow) * msToPixels;
            // Skips squares wholly below or above the view.
            if (bottom < 0 || top > getHeight()) continue;
            float left = (MidiNotes.getKeyLeft(square[0]) - mPosition) * whiteWidth;
            float width = (MidiNotes.isBlack(square[0]) ? MidiNotes.BLACK_KEY_WIDTH : 1) * whiteWidth;
            // The insets leave gaps between neighbouring squares and between the same note played
            // back to back.
            canvas.drawRect(left + 2, top + 1, left + width - 2, bottom - 1, mPaint);
        }
    }

    /**
     * Announces the rows that are due, asks for correctness while notes are due, redraws, and
     * schedules the next frame exactly at the next row's time when that comes first.
     */
    private void onFrame() {
        if (!mRunning) return;
        mNow = SystemClock.uptimeMillis() - mStartTime;

        // A late frame catches up on every row due so far, in tick order.
        while (mNextRow < mRows.size() && toMs(mRows.get(mNextRow)[2]) <= mNow) {
            int[] row = mRows.get(mNextRow++);
            int keyPos = MidiNotes.getPositionForNote(row[0]);
            if (row[1] == 1) {
                // The first check comes one interval after the note, giving the player time.
                if (mDueCount++ == 0) mNextCheck = mNow + CHECK_INTERVAL_MS;
                mListener.onKeyTimeToBePressed(keyPos);
            } else {
                // Clamped, so an off row with no earlier on row cannot push the count below zero.
                mDueCount = Math.max(0, mDueCount - 1);
                mListener.onKeyTimeToBeUnpressed(keyPos);
            }
        }

        if (mDueCount > 0 && mNow >= mNextCheck) {
            // Stepping from mNextCheck, not mNow, keeps checks on a 100 ms grid; a late frame runs
            // one check, and the next frame follows at once.
            mNextCheck += CHECK_INTERVAL_MS;
            mListener.onCheckCorrectness();
        }

        // Drawn before finishing, so the last frame shows.
        invalidate();

        if (mNow >= mEndTime) {
            finish();
            return;
        }

        // At most 16 ms ahead, but earlier for the end, the next row or the next check.
        long next = Math.min(mNow + FRAME_MS, mEndTime);
        if (mNextRow < mRows.size()) next = Math.min(next, toMs(mRows.get(mNextRow)[2]));
        if (mDueCount > 0) next = Math.min(next, mNextCheck);
        mHandler.postAtTime(mFrame, mStartTime + next);
    }

    private void finish() {
        // Stopped first, so the listener may call start again from onSongFinished.
        stop();
        // Example: 7 correct of 10 answers gives 0.7; no answers give 0.
        mListener.onSongFinished(mAnswers == 0 ? 0 : mCorrectAnswers / (double) mAnswers);
    }

    private long toMs(long tick) {
        // Example: tick 960 at 500000 microseconds and 480 ticks gives 1000 ms, 2000 ms at
        // difficulty 2.
        return Math.round(tick * mTempo / (double) mResolution / 1000 * mDifficulty);
    }

    private void startMusic() {
        if (mBackground == null) return;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mBackground.getPath());
            // prepare is synchronous, so start returns only once the music is ready and playing.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // The song goes on without its music.
            e.printStackTrace();
            stopMusic();
        }
    }

    private void stopMusic() {
        if (mPlayer != null) {
            // Released and dropped, so a second stop does nothing.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
