/*
 * Runs one play-through of a song. When the keyboard reports it was created, the song and its MIDI
 * instrument load on a background task behind a modal progress dialog. After that, the keyboard
 * range, tempo, notes and background music go to the keys dispenser and the start button appears.
 * During play the dispenser says when each key should be pressed or released, which is forwarded
 * to the keyboard, and asks for the keyboard's correctness. At the end, cash scaled by correctness
 * is added and a completion dialog offers restart or exit; onPause always finishes the activity.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.playmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.admob.AdMobLoader;
import com.lorlera.music.real.piano.beethoven.globals.BundlesKeys;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;
import com.lorlera.music.real.piano.beethoven.keyboard.Keyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.PlayModeKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser.KeysDispenser;
import com.lorlera.music.real.piano.beethoven.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

public class PlayModeActivity extends AppCompatActivity implements Keyboard.KeyboardListener, PlayModeKeyboard.PlayKeyboardListener
        , KeysDispenser.KeysDispenserListener, PlayCompletedDialog.Listener{

    @Bind(R.id.PlayModeActivity_ADMOB) RelativeLayout mADMOB;
    @Bind(R.id.PlayModeActivity_Keyboard) PlayModeKeyboard mKeyboard;
    @Bind(R.id.PlayModeActivity_KeysDispenser) KeysDispenser mKeysDispenser;
    @Bind(R.id.PlayModeActivity_StartButtonLayout) RelativeLayout mButtonLayout;
    @Bind(R.id.PlayModeActivity_StartButton) Button mStartButton;

    /**
     * Kept so onPause can dismiss a dialog still shown by an unfinished load.
     */
    ProgressDialog progressDialog;
    private Context ctx;

    /**
     * Written on the background thread by loadSongAndInstrument. It is read on the UI thread in
     * onPostExecute and on restart.
     */
    private Song mSong;
    private FragmentManager mFragmentManager;

    /**
     * Both come from the launching intent. difficulty defaults to 1 when only that extra is
     * missing, and stays 0.0 when the intent has no extras at all.
     */
    private     String filePath;
    private     double difficulty;

    /**
     * Stops a second completion dialog if onSongFinished fires again before a restart resets the
     * flag.
     */
    private boolean dialogCreated = false;


    /**
     * Kept so onPause can cancel a load that is still running.
     */
    AsyncTask mLoadingATask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_mode);
        ButterKnife.bind(this);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        ctx = this;

        mFragmentManager = getSupportFragmentManager();

        // filePath and difficulty have to be set before the keyboard can report creation, because
        // that report starts loadSong, which reads them.
        readBundle();

        mKeyboard.setKeyboardListener(this);
        mKeyboard.setPlayKeyboardListener(this);
        mKeysDispenser.setKeysDispenserListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    /**
     * Ends the screen rather than pausing it: sound is cleared, the dispenser stopped, any load
     * cancelled and its dialog dismissed, then finish() is called. Leaving to the background
     * therefore never resumes a half-played song.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mKeyboard != null) {
            mKeyboard.clearInstrument();
        }
        if(mKeysDispenser != null) {
            mKeysDispenser.stop();
        }

        if(mLoadingATask != null) {
            mLoadingATask.cancel(true);
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readBundle() {
        Bundle b = getIntent().getExtras();
        if(b != null) {

            if( b.containsKey(BundlesKeys.SONG_FILE_NAME) ) {
                filePath = b.getString(BundlesKeys.SONG_FILE_NAME);
            }

            if( b.containsKey(BundlesKeys.SONG_DIFFICULTY) ) {
                difficulty = b.getDouble(BundlesKeys.SONG_DIFFICULTY);
            } else {
                difficulty = 1;
            }
        }
    }

    //*****************************************
    //PlayModeKeyboard listeners
    //*****************************************
    @Override
    public void onKeyboardCreated() {
        loadSong();
    }

    @Override
    public void onKeyPressed(int pointer, int key) {
    }

    @Override
    public void onKeyUnpressed(int pointer, int key) {

    }


    //*****************************************
    //Keys Dispenser listeners
    //*****************************************
    @Override
    public void onSquaresPrepared() {
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyTimeToBePressed(int keyPos) {
        mKeyboard.addKeyToBePressed( keyPos );
    }

    @Override
    public void onKeyTimeToBeUnpressed(int keyPos) {
        mKeyboard.removeKeyToBePressed( keyPos );
    }

    @Override
    public void onCheckCorrectness() {
        // The dispenser asks, the keyboard answers whether the pressed keys match the expected
        // ones, and the answer goes back to the dispenser.
        mKeysDispenser.updateCorrectness(mKeyboard.isCorrect());
    }

    @Override
    public void onSongFinished(double correctness) {
        if(mKeyboard != null) {
            mKeyboard.stopInstrument();
        }

        // Truncates toward zero. If CASH_FOR_PERFECT_PLAY were 100, a correctness of 0.75 gives 75
        // and 0.999 gives 99.
        int cash = (int)(correctness * Global.CASH_FOR_PERFECT_PLAY);
        Cash.getInstance(ctx).addCash(cash);

        if(!dialogCreated) {
            PlayCompletedDialog.newInstance(correctness, cash).show(getSupportFragmentManager(), Global.PLAY_COMPLETED_TAG);
            dialogCreated = true;
        }
    }

    //*****************************************	
    //PlayCompletedDialog listeners
    //*****************************************
    @Override
    public void onPlayRestartAfterFinished() {
        // Undoes the end-of-song state: sound restarts, the dialog is popped and the button layout
        // returns with the start button hidden until onSquaresPrepared shows it. The keyboard
        // range and background music from the first load are reused as they are.
        dialogCreated = false;
        if(mKeyboard != null) {
            mKeyboard.startInstrument();
        }
        mFragmentManager.popBackStack();
        mButtonLayout.setVisibility(View.VISIBLE);
        mStartButton.setVisibility(View.GONE);
        mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
        mKeysDispenser.setDifficulty(difficulty);
        mKeysDispenser.setNotes(mSong.notes);
    }

    @Override
    public void onFinishAfterFinished() {
        finish();
        overridePendingTransition(0, 0);
    }

    private void loadSong() {
        // onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
        // thread.
        mLoadingATask = new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                mStartButton.setVisibility(View.GONE);

                // Not cancelable, so only onPostExecute or onPause dismisses it.
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                loadSongAndInstrument();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // When the screen is already finishing, onPause has dismissed the dialog and the
                // start button stays hidden.
                if( !isFinishing() ) {
                    // The keyboard is redrawn before its range and key count change. The dispenser
                    // then gets difficulty, tempo and notes from the loaded song.
                    mKeyboard.invalidate();
                    setKeyboardRange();

                    mKeysDispenser.setDifficulty(difficulty);
                    mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
                    mKeysDispenser.setNotes(mSong.notes);
                    mKeysDispenser.setBackgroundMusic(mSong.background);

                    progressDialog.dismiss();
                    mStartButton.setVisibility(View.VISIBLE);
                }
            }

            // Runs on the UI thread in place of onPostExecute once cancel has been called, after
            // doInBackground returns.
            @Override
            protected void onCancelled() {
                // A load cancelled by onPause may still have set an instrument after onPause
                // cleared the keyboard.
                mKeyboard.clearInstrument();
            }
        }.execute();
    }

    private void loadSongAndInstrument() {
        mSong = SongLoader.loadSong(ctx, filePath, difficulty);
        // The instrument is built for the lowest and highest notes of this song. It is started at
        // once, still on the worker thread.
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        mKeyboard.startInstrument();
    }

    private void setKeyboardRange() {
        // Index 0 is the first key position and index 1 the key count. The dispenser takes them in
        // the opposite order, and both views must agree so that dispensed positions match the keys
        // drawn.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);
        mKeyboard.changePosition(posAndCount[0]);
        mKeyboard.changeKeysCount(posAndCount[1]);
        mKeysDispenser.setKeysCountAndPosition(posAndCount[1], posAndCount[0]);
    }

    @OnClick(R.id.PlayModeActivity_StartButton)
    public void onStartButtonClick() {

        mButtonLayout.setVisibility(View.GONE);
        mKeysDispenser.start();
    }

    @Override
    public void onBackPressed() {
        if(!Global.backButtonBlocked) {
            try {
                this.onPause();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            overridePendingTransition(0, 0);
        }
    }
}
