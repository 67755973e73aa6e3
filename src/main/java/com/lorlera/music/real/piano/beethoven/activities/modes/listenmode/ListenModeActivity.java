/*
 * Plays a song back on an on-screen keyboard in listen mode. onCreate binds the views and reads
 * the song file name and difficulty from the launching intent. Once the keyboard reports it
 * exists, a background task loads the song and its instrument. Back on the UI thread, the task
 * sizes the keyboard to the song's range and hands tempo, notes and background music to the keys
 * dispenser. Starting the dispenser makes its callbacks mark keys on the keyboard to be pressed
 * and released. Pausing, finishing the song and going back all tear down through onPause, which
 * also finishes the activity.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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
import com.lorlera.music.real.piano.beethoven.keyboard.ListenModeKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser.KeysDispenser;
import com.lorlera.music.real.piano.beethoven.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

public class ListenModeActivity extends AppCompatActivity implements Keyboard.KeyboardListener, ListenModeKeyboard.ListenKeyboardListener, KeysDispenser.KeysDispenserListener {

    @Bind(R.id.ListenModeActivity_ADMOB)
    RelativeLayout mADMOB;
    @Bind(R.id.ListenModeActivity_Keyboard)
    ListenModeKeyboard mKeyboard;
    @Bind(R.id.ListenModeActivity_KeysDispenser)
    KeysDispenser mKeysDispenser;

    @Bind(R.id.ListenModeActivity_StartButtonLayout)
    RelativeLayout mButtonLayout;
    @Bind(R.id.ListenModeActivity_StartButton)
    Button mStartButton;


    /**
     * Kept so that the anonymous loading task and loadSong can use the activity as a Context.
     */
    private Context ctx;
    private Song mSong;
    private String filePath;
    /**
     * Stays 0.0 if the intent carries no difficulty; passed both to the song loader and to the
     * dispenser.
     */
    private double difficulty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_mode);
        ButterKnife.bind(this);

        // Keeps the display awake while the song plays without any touches.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ctx = this;

        // Runs before the keyboard listener is registered below, so the load started from
        // onKeyboardCreated already sees filePath and difficulty.
        readBundle();

        mKeyboard.setKeyboardListener(this);
        mKeyboard.setListenKeyboardListener(this);
        mKeysDispenser.setKeysDispenserListener(this);

    }



    @Override
    protected void onResume() {
        super.onResume();
        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each step is null-checked because onPause can run more than once: onSongFinished and
        // onBackPressed call it directly, and the system calls it again as the activity finishes.
        if (mKeyboard != null){
            mKeyboard.clearInstrument();
        }
        if (mKeysDispenser != null){
            mKeysDispenser.stop();
            // Nulling the dispenser makes a second onPause skip stop().
            mKeysDispenser = null;
        }
        if (mLoadingATask != null){
            // cancel(true) interrupts the loading thread if it is still running, and makes the
            // task run onCancelled instead of onPostExecute.
            mLoadingATask.cancel(true);
        }
        if (progressDialog != null){
            progressDialog.dismiss();
        }

        // Leaving the screen for any reason ends listen mode rather than keeping it to resume
        // later.
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void readBundle(){
        // If a key is missing, filePath stays null and difficulty stays 0.0.
        Bundle b = getIntent().getExtras();
        if (b != null){
            if (b.containsKey(BundlesKeys.SONG_FILE_NAME)){
                filePath = b.getString(BundlesKeys.SONG_FILE_NAME);
            }
            if (b.containsKey(BundlesKeys.SONG_DIFFICULTY)){
                difficulty = b.getDouble(BundlesKeys.SONG_DIFFICULTY);
            }
        }
    }



    /**
     * Held so onPause can cancel the load; null until the keyboard has reported its creation.
     */
    AsyncTask mLoadingATask;

    ProgressDialog progressDialog;

    /**
     * Called by the keyboard once it exists, so the instrument that loadSong builds can be
     * attached to a ready keyboard.
     */
    @Override
    public void onKeyboardCreated() {

        mLoadingATask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                mStartButton.setVisibility(View.GONE);
                // The non-cancelable dialog covers the screen during the load; onPostExecute or
                // onPause dismisses it.
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread; loadSong fills mSong, which onPostExecute reads on the
                // UI thread after this returns.
                loadSong();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // If the activity finished while loading, the views are left alone; onPause has
                // dismissed the progress dialog.
                if (!ListenModeActivity.this.isFinishing()) {
                    setKeyboardRange();
                    mKeysDispenser.setDifficulty(difficulty);
                    mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
                    mKeysDispenser.setNotes(mSong.notes);
                    mKeysDispenser.setBackgroundMusic(mSong.background);
                    // Redraws the keyboard after setKeyboardRange changed its position and key
                    // count.
                    mKeyboard.invalidate();

                    mStartButton.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onCancelled() {
                // A load cancelled by onPause may still have set an instrument after onPause
                // cleared the keyboard.
                mKeyboard.clearInstrument();
            }
        }.execute();
    }

    @Override
    public void onKeyPressed(int pointer, int key) {

    }

    @Override
    public void onKeyUnpressed(int pointer, int key) {

    }

    @Override
    public void onSquaresPrepared() {
        // Starts playback without a tap: the button is made visible but its enclosing layout is
        // hidden, the same end state as onStartButtonClick. Skipped if the activity is already
        // finishing.
        if (!isFinishing()){
            mStartButton.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.GONE);
            mKeysDispenser.start();
        }
    }

    @Override
    public void onKeyTimeToBePressed(int keyPos) {
        // keyPos is passed on unchanged; the key stays marked on the keyboard until
        // onKeyTimeToBeUnpressed removes it.
        mKeyboard.addKeyToBePressed(keyPos);
    }

    @Override
    public void onKeyTimeToBeUnpressed(int keyPos) {
        mKeyboard.removeKeyToBePressed(keyPos);
    }

    @Override
    public void onCheckCorrectness() {
        //nothing here
    }

    @Override
    public void onSongFinished(double correctness) {
        // Reuses onPause as the teardown, which stops the dispenser and finishes the activity; any
        // exception from it is printed so the transition override below still runs.
        try{
            onPause();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Zero enter and exit animations, so the screen closes without a transition.
        overridePendingTransition(0, 0);
    }





    private void loadSong(){
        // Runs on the background thread, called from doInBackground.
        mSong = SongLoader.loadSong(ctx, filePath, difficulty);
        // The instrument is built for the lowest and highest pitches that getNotesMinAndMax finds
        // in the song, then started before the UI is updated.
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        mKeyboard.startInstrument();
    }


    private void setKeyboardRange(){
        // posAndCount[0] is the position and posAndCount[1] the key count, and the dispenser takes
        // them in the opposite order: for {40, 24} the keyboard moves to 40 and shows 24 keys,
        // then setKeysCountAndPosition(24, 40) is called.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);

        mKeyboard.changePosition(posAndCount[0]);
        mKeyboard.changeKeysCount(posAndCount[1]);

        mKeysDispenser.setKeysCountAndPosition(posAndCount[1], posAndCount[0]);
    }

    @OnClick(R.id.ListenModeActivity_StartButton)
    public void onStartButtonClick() {
        // Hides the whole start-button layout, not just the button.
        mButtonLayout.setVisibility(View.GONE);
        mKeysDispenser.start();
    }

    @Override
    public void onBackPressed() {
        // While Global.backButtonBlocked is set, back is ignored entirely.
        if (!Global.backButtonBlocked){
            onPause();
            // Same no-animation exit as onSongFinished.
            overridePendingTransition(0, 0);
        }
    }
}
