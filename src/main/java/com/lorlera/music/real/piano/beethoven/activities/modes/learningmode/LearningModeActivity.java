/*
 * Runs a learning lesson for a song whose file name arrives in the intent extras. Once the
 * keyboard reports it is created, an AsyncTask loads the song and starts the instrument off the UI
 * thread. It then fits the keyboard range to the song's notes and appends a {-1} end marker. The
 * start button launches LearningTask on its own thread. That thread shows the keys to press and
 * waits until onMatchingPressed flips wasMatched. When the marker is reached, it pays the lesson
 * reward and shows LessonCompletedDialog, which can restart the lesson or open play mode.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.learningmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.modes.playmode.PlayModeActivity;
import com.lorlera.music.real.piano.beethoven.admob.AdMobLoader;
import com.lorlera.music.real.piano.beethoven.globals.BundlesKeys;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;
import com.lorlera.music.real.piano.beethoven.keyboard.Keyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.LearningModeKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

public class LearningModeActivity extends AppCompatActivity
        implements Keyboard.KeyboardListener, LearningModeKeyboard.LearningKeyboardListener, LessonCompletedDialog.Listener {

    @Bind(R.id.LearningModeActivity_Keyboard) LearningModeKeyboard mKeyboard;
    @Bind(R.id.LearningModeActivity_StartRefreshButton) Button startRefreshBtn;
    @Bind(R.id.LearningModeActivity_ADMOB) RelativeLayout mADMOB;

    private Context ctx;

    private Song mSong;
    private String filePath;

    /**
     * Volatile because the UI thread clears it to stop LearningTask, whose loop checks it every
     * pass.
     */
    private volatile boolean isLearning;
    private Thread learningThread;

    private ProgressDialog progressDialog;

    private FragmentManager mFragmentManager;

    Handler mHandler = new Handler();
    /**
     * wasMatched is written by the keyboard callback on the UI thread and read by the learning
     * thread, so it is volatile; firstTime is only touched on the UI thread.
     */
    volatile boolean wasMatched;
    boolean firstTime;

    /**
     * Milliseconds slept per loop pass, so each song row takes at least this long to apply.
     */
    private static final int THREAD_SLEEP_TIME = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_mode);

        ButterKnife.bind(this);

        ctx = this;

        mFragmentManager = getSupportFragmentManager();

        // filePath stays null if the extras lack the song key.
        readBundle();

        // Both listeners must be set before the keyboard reports onKeyboardCreated, which starts
        // song loading.
        mKeyboard.setKeyboardListener(this);
        mKeyboard.setLearningKeyboardListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mKeyboard != null) {
            // Releases the instrument while the screen is hidden.
            mKeyboard.clearInstrument();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a lesson left without the back button, and its pending completion dialog.
        isLearning = false;
        // Drops pending keyboard updates and the delayed completion dialog, so none run after the
        // Activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void readBundle() {
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            if(bundle.containsKey(BundlesKeys.SONG_FILE_NAME)) {
                filePath = bundle.getString(BundlesKeys.SONG_FILE_NAME);
            }
        }
    }

    @Override
    public void onKeyboardCreated() {
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a worker thread; mSong is read in onPostExecute only after this returns.
                loadSong();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                setKeyboardRange();

                // The {-1} row is the end marker LearningTask looks for. Each reload builds a
                // fresh song, so only one marker is ever present.
                mSong.notes.add(new int[]{-1});

                mKeyboard.invalidate(); // redraw keyboard

                progressDialog.dismiss();
            }
        }.execute();
    }

    @Override
    public void onKeyPressed(int pointer, int key) {

    }

    @Override
    public void onKeyUnpressed(int pointer, int key) {

    }

    private void loadSong() {
        // Loaded with a null third argument.
        mSong = SongLoader.loadSong(ctx, filePath, null);

        if(mKeyboard.getInstrument() == null) {
            // The instrument is built only once per keyboard, sized to the song's lowest and
            // highest notes; later loads just restart it.
            mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        }

        mKeyboard.startInstrument();
    }

    private void setKeyboardRange() {
        // Index 0 holds the keyboard's start position and index 1 holds how many keys to show.
        int[] posAndKeysCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);

        mKeyboard.changePosition(posAndKeysCount[0]);
        mKeyboard.changeKeysCount(posAndKeysCount[1]);
    }

    @OnClick(R.id.LearningModeActivity_StartRefreshButton)
    public void onStartRefreshBtnClick() {
        startRefreshBtn.setText(getString(R.string.LMA_Refresh));

        // Clearing the flag before the join lets the old thread leave its loop within about one
        // sleep, so the join does not hang.
        if(isLearning){
            isLearning = false;

            stopLearningThread();
        }

        startLearning();
    }

    public void startLearning() {
        // firstTime makes the first wait of this run redraw the keyboard once.
        firstTime = true;
        isLearning = true;

        learningThread = new Thread(new LearningTask());
        learningThread.start();
    }

    @Override
    public void onLessonRestartAfterFinished() {
        // Removes the completion dialog before the song is reloaded.
        mFragmentManager.popBackStack();

        startRefreshBtn.setText(getString(R.string.LMA_Start));

        // Reloads the song and re-adds the end marker, since the finished run consumed the
        // previous load.
        onKeyboardCreated();
    }

    @Override
    public void onPlayModeAfterFinished() {
        Intent playModeIntent = new Intent(ctx, PlayModeActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(BundlesKeys.SONG_FILE_NAME, filePath);

        playModeIntent.putExtras(bundle);

        startActivity(playModeIntent);
        overridePendingTransition(0, 0);

        finish();
    }

    @Override
    public void onMatchingPressed() {
        // Lets LearningTask move past the current timestamp.
        wasMatched = true;
    }

    private void stopLearningThread() {
        try {
            // Waits for the thread to finish; callers clear isLearning first, so the loop ends on
            // its next check.
            learningThread.join();
        } catch (Exception e) {e.printStackTrace();}
        learningThread.interrupt();

        learningThread = null;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the global block flag is set.
        if(!Global.backButtonBlocked) {
            if(isLearning){
                isLearning = false;

                stopLearningThread();
            }

            if(mKeyboard != null) {
                mKeyboard.clearInstrument();
            }

            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Song rows hold [midi note, 1 for key down or anything else for key up, time]. All rows that
     * share a timestamp are applied at once; the task then waits for a match before moving to the
     * next time. Keyboard changes are posted to the UI thread through mHandler.
     */
    public class LearningTask implements Runnable {
        @Override
        public void run() {
            // Cleared so keys from an earlier run are not still shown.
            mKeyboard.clearKeysToBePressed();

            int j = 0;
            int touchCount = 0;
            // Starting at the first row's time lets the opening chord be shown without a wait.
            int currentTime = mSong.notes.get(j)[2];
            // Starts as true so the first rows are applied without waiting for a press.
            wasMatched = true;

            while(isLearning) {
                try{
                    Thread.sleep(THREAD_SLEEP_TIME);
                }catch(Exception ignored){}

                // One row is handled per pass. While wasMatched is false, the loop only sleeps
                // until the user presses the right keys.
                if(wasMatched) {
                    // Every song row has three elements, but the end marker has only one, so it
                    // must be caught before index 2 is read.
                    if(mSong.notes.get(j)[0] != -1) {
                        int[] notes = mSong.notes.get(j);

                        // Rows sharing the current time are applied one per pass. Example: for
                        // rows [60,1,0], [60,0,480], [62,1,480], the first pass shows key 60 and
                        // sets touchCount to 1. The next pass sees time 480, switches to it and
                        // waits for a match.
                        if(notes[2] == currentTime) {
                            if(notes[1] == 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.addKeyToBePressed(MidiNotes.getPositionForNote(notes[0]));
                                    }
                                });

                                // touchCount tracks how many keys are currently held down in the
                                // song.
                                touchCount++;
                            }else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.removeKeyToBePressed(MidiNotes.getPositionForNote(notes[0]));
                                    }
                                });

                                touchCount--;
                            }

                            j++;
                        }else {
                            // j is not advanced here, so the same row is applied on a later pass,
                            // once its time matches.
                            currentTime = notes[2];

                            // A wait is needed only if some key is down. If touchCount is 0, the
                            // next rows apply at once.
                            if(touchCount > 0) {
                                wasMatched = false;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.called = false;

                                        if(firstTime) {
                                            mKeyboard.invalidate();

                                            firstTime = false;
                                        }
                                    }
                                });
                            }
                        }
                    }else {
                        // Ends the loop without waiting for a match on the last applied rows.
                        isLearning = false;

                        // The completion dialog and the cash reward come one second later on the
                        // UI thread. onDestroy removes them if the Activity closes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mKeyboard.stopInstrument();

                                LessonCompletedDialog mDialog = LessonCompletedDialog.newInstance();
                                mDialog.show(getSupportFragmentManager(), Global.LEARN_COMPLETED_TAG);

                                Cash.getInstance(ctx).addCash(Global.CASH_FOR_LESSON);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }
}
