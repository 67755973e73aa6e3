/*
 * Hosts the playable keyboard and routes toolbar actions to overlay screens placed in a single
 * fragment container. The keyboard reports its creation and key presses: creation triggers an
 * asynchronous instrument load that then sizes the two seek bars, and presses are forwarded to the
 * Recorder. Opening any overlay goes through switchFragment, which silences the instrument, the
 * recording and the background music and sets the buttonClicked gate. Picker callbacks, onAdClosed
 * and onBackPressed pop the overlay, restart the instrument and reopen the gate. A Timer posts
 * inactivity checks to the main thread, and these may interrupt the current overlay with an
 * interstitial or the rating dialog, saving it in mTempFragment for onAdClosed to restore.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.commercial.CommercialFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.composer.ComposerFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits.CreditsFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.rating.RateUsDialog;
import com.lorlera.music.real.piano.beethoven.admob.AdMobLoader;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiInstrument;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;
import com.lorlera.music.real.piano.beethoven.keyboard.DefaultKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.Keyboard;
import com.lorlera.music.real.piano.beethoven.preferences.Session;
import com.lorlera.music.real.piano.beethoven.recording.Recorder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the listener interfaces so the keyboard, the pickers and the rating dialog call back
 * straight into this activity.
 */
public class PianoActivity extends FragmentActivity implements Keyboard.KeyboardListener, PickInstrumentFragment.Listener, PickBackgroundMusicFragment.Listener, RateUsDialog.Listener {

    @Bind(R.id.PianoActivity_ADMOB)
    RelativeLayout mADMOB;

    @Bind(R.id.PianoActivity_Keyboard)
    DefaultKeyboard mKeyboard;

    @Bind(R.id.PianoActivity_SizeSeekBar)
    SeekBar mSizeSeekBar;

    @Bind(R.id.PianoActivity_PositionSeekBar)
    SeekBar mPositionSeekBar;

    @Bind(R.id.Toolbar_BackgroundMusicBtn)
    ImageButton backgroundMusic;

    @Bind(R.id.Toolbar_PauseRecordingBtn)
    ImageButton mPauseRecordingBtn;

    @Bind(R.id.Toolbar_ToggleRecordingBtn)
    ImageButton mToggleRecordingBtn;

    @Bind(R.id.Toolbar_MenuBtn)
    ImageButton mMenuBtn;

    private Context ctx;
    private Session mSession;

    private FragmentManager mFragmentManager;
    /**
     * Overlay currently in the container, or null when the keyboard is showing; the back key, the
     * credits button and the ad and rating logic branch on its class.
     */
    private Fragment mFragment;
    /**
     * Overlay that was open when an interstitial or the rating dialog interrupted it; onAdClosed
     * puts it back and clears this field.
     */
    private Fragment mTempFragment;
    private Recorder mRecorder;
    private AudioManager mAudioManager;
    private MediaPlayer backgroundMP;
    private FileInputStream fis;
    private Timer inactivityTimer;
    /**
     * True between onPause and onResume; onBackgroundMusicPicked ignores picks that arrive in this
     * window.
     */
    private boolean isPaused;
    /**
     * Wall-clock millis of the last touch or key, compared by the inactivity check. It starts at
     * 0, so with no interaction yet the first check already sees a large gap.
     */
    private long lastActivityTime;
    private ProgressDialog progressDialog;
    /**
     * Applied to both the left and the right channel of the background player, which keeps it
     * below full scale (1.0).
     */
    private final float BACKGROUND_VOLUME = 0.6f;
    private boolean isBackgroundMusicPlaying = false;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the Timer
     * thread run where views may be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Gate for overlay switches: switchFragment sets it and refuses to run while it is true. It is
     * cleared when an overlay is closed by a picker callback, onAdClosed or onBackPressed.
     */
    public boolean buttonClicked;
    /**
     * pauseClickable is true only while a recording is active; pauseClicked tracks whether that
     * recording is paused, and both are reset when recording stops.
     */
    boolean pauseClickable = false;
    boolean pauseClicked = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_piano);
        // Binding must come before every use of the annotated fields below, since they are null
        // until ButterKnife.bind fills them.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ctx = this;
        mSession = Session.getInstance(ctx);

        // The instrument is not loaded here; the keyboard calls onKeyboardCreated when it is
        // ready, and that starts loadInstrument.
        mKeyboard.setKeyboardListener(this);

        mFragmentManager = getSupportFragmentManager();
        mRecorder = new Recorder(ctx);
        mPauseRecordingBtn.setVisibility(View.VISIBLE);
        mToggleRecordingBtn.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPaused = false;

        AdMobLoader.getInstance().loadAdBanner(mADMOB);

        // Started here and stopped in onPause, so inactivity checks only fire while the activity
        // is in the foreground.
        startInactivityTimer();

        // The instrument is restarted only when one is already loaded and no overlay sits on the
        // back stack, since overlays keep it stopped. getInstrument is null before the first load
        // finishes.
        if (mKeyboard != null && mKeyboard.getInstrument() != null && mFragmentManager.getBackStackEntryCount() == 0) {
            mKeyboard.startInstrument();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Coming back while the ad screen is current means the interstitial was shown and left, so
        // onAdClosed restores what it covered. With any other overlay open, an interstitial is
        // offered right away if one is loaded.
        if (mFragment != null) {
            if (mFragment.getClass() == CommercialFragment.class) {
                onAdClosed();
            } else {
                openInterstitialAdIfAvailable();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isPaused = true;

        // The background-music button goes back to its plain icon because playback is stopped
        // below.
        Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);

        if (mKeyboard != null) mKeyboard.stopInstrument();

        // toggleRecording stops an active recording, so leaving the activity ends it rather than
        // pausing it.
        if (mRecorder.isRecording()) {
            toggleRecording();
        }

        // The player is reset and not released; the next pick in onBackgroundMusicPicked releases
        // it and builds a new MediaPlayer.
        if (backgroundMP != null && backgroundMP.isPlaying()) {
            backgroundMP.stop();
            backgroundMP.reset();
        }

        stopInactivityTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources; onPause and switchFragment only stop and reset
        // it.
        if (backgroundMP != null) backgroundMP.release();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = true;

        // Volume keys change STREAM_MUSIC, the stream the background player uses, and return true
        // so the key is consumed here. FLAG_SHOW_UI shows the system volume panel.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            // When the ad screen is showing, its onOpenAdBtnClick runs before the default
            // handling; in every other case the back key goes to the framework's default handling.
            case KeyEvent.KEYCODE_BACK:
                if (mFragment != null) {
                    if (mFragment.getClass() == CommercialFragment.class) {
                        ((CommercialFragment) mFragment).onOpenAdBtnClick();
                        ret = super.onKeyDown(keyCode, event);
                    } else {
                        ret = super.onKeyDown(keyCode, event);
                    }
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    @Override
    public void onKeyboardCreated() {
        loadInstrument();
    }

    @Override
    public void onKeyPressed(final int pointer, final int key) {
        // Every press and release is forwarded to the Recorder with its pointer id, whether or not
        // a recording is running.
        mRecorder.recordPressed(pointer, key);
    }

    @Override
    public void onKeyUnpressed(final int pointer, final int key) {
        mRecorder.recordUnpressed(pointer, key);
    }

    /**
     * Runs the instrument setup off the main thread behind a non-cancelable progress dialog. Back
     * on the main thread it redraws the keyboard and configures the seek bars, which need the new
     * instrument's default sizes.
     */
    private void loadInstrument() {
        new AsyncTask<Void, Boolean, Boolean>() {

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // The MidiInstrument is built and started on the worker thread; onPostExecute does
                // not use the returned value.
                startInstrument();

                return null;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                progressDialog.dismiss();
                mKeyboard.invalidate();

                prepareSeekBars();
                super.onPostExecute(b);
            }

        }.execute();
    }

    private void startInstrument() {
        // Reads the program number saved in the Session on each call, so a choice stored before
        // onInstrumentPicked is applied by the next load.
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSession.getInstrumentProgram()));
        mKeyboard.startInstrument();
    }

    private void prepareSeekBars() {
        // Listeners are removed first so that setMax and setProgress below do not fire the
        // previous listeners while the bars are being reset.
        mSizeSeekBar.setOnSeekBarChangeListener(null);
        mPositionSeekBar.setOnSeekBarChangeListener(null);

        // The size seek bar's progress is offset by the minimum of 8 visible keys
        mSizeSeekBar.setMax(mKeyboard.getKeysCountRange());
        // Example: if the instrument's default is 15 white keys, the progress becomes 15 minus
        // MIN_WHITE_KEYS_SHOWN, and the next line adds the minimum back, so the keyboard shows 15.
        mSizeSeekBar.setProgress(mKeyboard.getInstrument().getDefaultWhiteKeysCountToShow() - MidiNotes.MIN_WHITE_KEYS_SHOWN);
        // Applied by hand because no listener is attached yet. It must come before the position
        // bar's max is read, since the position range depends on how many keys are shown.
        mKeyboard.changeKeysCount(mSizeSeekBar.getProgress() + MidiNotes.MIN_WHITE_KEYS_SHOWN);
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mKeyboard.changeKeysCount(progress + MidiNotes.MIN_WHITE_KEYS_SHOWN);
                // Changing the number of visible keys changes how far the view can be shifted, so
                // the position bar's range is recomputed on every size change.
                mPositionSeekBar.setMax(mKeyboard.getKeysPositionRange());
            }
        });

        mPositionSeekBar.setMax(mKeyboard.getKeysPositionRange());
        // Position progress maps straight to the keyboard offset, with no added minimum.
        mPositionSeekBar.setProgress(mKeyboard.getInstrument().getDefaultPosition());
        mKeyboard.changePosition(mPositionSeekBar.getProgress());
        mPositionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mKeyboard.changePosition(progress);
            }
        });
    }

    @OnClick(R.id.Toolbar_PickSongBtn)
    public void openPickSongFragment() {
        // Toolbar handlers open their overlay only while the gate is open; switchFragment checks
        // the gate again.
        if (!buttonClicked) {
            switchFragment(FragmentsIds.FRAG_PICK_SONG);
        }
    }

    @OnClick(R.id.Toolbar_PickInstrumentBtn)
    public void onPickInstrumentButtonClick() {
        if (!buttonClicked) {
            switchFragment(FragmentsIds.FRAG_PICK_INSTRUMENT);
        }
    }

    @OnClick(R.id.Toolbar_ToggleRecordingBtn)
    public void toggleRecording() {
        // Starting tags the recording with the current instrument and enables the pause button.
        // Stopping also clears both pause flags, so the next recording starts unpaused. onPause
        // and switchFragment call this to end a recording.
        if (!mRecorder.isRecording()) {
            // The recording will start
            Picasso.with(getApplicationContext()).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into(mPauseRecordingBtn);

            mRecorder.startRecording(mKeyboard.getInstrument().getTag());
            pauseClickable = true;
        } else {
            // The recording will stop
            Picasso.with(getApplicationContext()).load(R.drawable.pause_not_active).placeholder(R.drawable.pause_not_active).into(mPauseRecordingBtn);

            mRecorder.stopRecording();
            pauseClicked = false;
            pauseClickable = false;
        }
    }

    @OnClick(R.id.Toolbar_PauseRecordingBtn)
    public void pauseRecording() {
        // Ignored unless a recording is active. Each accepted tap flips pauseClicked, swaps the
        // icon to match and toggles the Recorder, so the icon and the Recorder stay in step from
        // an unpaused start.
        if (pauseClickable) {
            if (pauseClicked) {
                pauseClicked = false;
                Picasso.with(getApplicationContext()).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into(mPauseRecordingBtn);
            } else {
                pauseClicked = true;
                Picasso.with(getApplicationContext()).load(R.drawable.pause_true).placeholder(R.drawable.pause_true).into(mPauseRecordingBtn);
            }
            mRecorder.togglePause();
        }
    }

    @OnClick(R.id.Toolbar_PlaybackBtn)
    public void openPlaybackFragment() {
        if (!buttonClicked) {
            switchFragment(FragmentsIds.FRAG_PLAYBACK_PLAYER);
        }
    }

    @OnClick(R.id.Toolbar_BackgroundMusicBtn)
    public void onBackgroundMusicBtnClick() {
        if (!buttonClicked) {
            // Works as an on/off switch: a tap while music plays stops and resets the player, and
            // otherwise opens the picker. A new pick builds a fresh player in
            // onBackgroundMusicPicked.
            if (isBackgroundMusicPlaying) {
                isBackgroundMusicPlaying = false;
            }
            if (backgroundMP != null) {
                if (backgroundMP.isPlaying()) {
                    backgroundMP.stop();
                    backgroundMP.reset();
                } else {
                    switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
                }
            } else {
                switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
            }

            // The plain icon is shown either way, because music is stopped here or by
            // switchFragment.
            Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
        }
    }

    @OnClick(R.id.PianoActivity_CreditsBtn)
    public void onCreditsBtnClick() {
        if (!buttonClicked) {
            // Does nothing when the composer is already the current overlay.
            if (mFragment != null) {
                if (mFragment.getClass() != ComposerFragment.class) {
                    // The credits button opens the composer, not the credits screen.
                    switchFragment(FragmentsIds.FRAG_COMPOSER);
                }
            } else
                switchFragment(FragmentsIds.FRAG_COMPOSER);
        }
    }

    @Override
    public void onInstrumentPicked() {
        // Closes the picker and reloads the instrument asynchronously from the newly saved
        // program, which also resets both seek bars to that instrument's defaults.
        buttonClicked = false;
        mFragment = null;
        mFragmentManager.popBackStack();
        loadInstrument();
    }

    @Override
    public void onInstrumentPickedAgain() {
        // The picker closes and the existing instrument restarts without a reload or a seek-bar
        // reset.
        buttonClicked = false;
        mFragment = null;
        mFragmentManager.popBackStack();
        mKeyboard.startInstrument();
    }

    @Override
    public void onBackgroundMusicPicked(File file) {
        // Picks that arrive while paused are dropped, so playback does not start behind a
        // backgrounded activity.
        if (!isPaused) {
            isBackgroundMusicPlaying = true;
            Picasso.with(ctx).load(R.drawable.backgroundmusic_crossed).placeholder(R.drawable.backgroundmusic_crossed).into(backgroundMusic);

            // The picker is closed and the keyboard restored before playback is set up, so a file
            // that fails to play still leaves the keyboard usable and the gate open.
            mFragmentManager.popBackStack();
            mKeyboard.startInstrument();
            buttonClicked = false;
            mFragment = null;

            try {

                fis = new FileInputStream(file);

                // Any earlier player, possibly stopped and reset by onPause or switchFragment, is
                // released before a new one is built.
                if (backgroundMP != null) backgroundMP.release();
                backgroundMP = new MediaPlayer();
                backgroundMP.setDataSource(fis.getFD());

                backgroundMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                backgroundMP.setVolume(BACKGROUND_VOLUME, BACKGROUND_VOLUME);

                backgroundMP.setLooping(true);

                // prepare blocks until the file is ready. Failures from opening, preparing or
                // starting are printed, and no background music plays afterwards.
                backgroundMP.prepare();
                backgroundMP.start();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // MediaPlayer leaves the descriptor to the caller, so the stream is closed here
                // after setup, whether it succeeded or not.
                if (fis != null) try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Called for each touch or key the activity dispatches, including touches on the keyboard
        // view, so playing counts as activity.
        refreshInactivity();
    }

    public void refreshInactivity() {
        lastActivityTime = System.currentTimeMillis();
    }

    public void startInactivityTimer() {
        // Cancels any running timer first so that one checker exists. The first check runs after
        // INTERSTITIAL_INACTIVITY_MINIMUM (D ms) and repeats every D ms. Example: after a touch
        // just past one tick, the next tick sees under D ms and skips, and the one after sees
        // nearly 2D and opens the ad. Ads therefore appear between D and 2D after the last touch.
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }

        inactivityTimer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the check is posted to mHandler to
                // reach fragments and views on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The rating branch needs an ad to have been shown already and the rating
                        // never shown; otherwise this tick can only open an interstitial.
                        Session mSession = Session.getInstance(ctx);

                        // Rating dialog after 3 minutes of inactivity, otherwise an ad after 25 seconds
                        if (!mSession.getRatingWasShown() && mSession.getAdWasShown() && System.currentTimeMillis() - lastActivityTime > 180000L) {
                            openRateUsDialogIfPossible();
                        } else {
                            if (System.currentTimeMillis() - lastActivityTime > AdMobLoader.INTERSTITIAL_INACTIVITY_MINIMUM) {
                                openInterstitialAdIfAvailable();
                            }
                        }
                    }
                });
            }
        };

        inactivityTimer.schedule(tt, AdMobLoader.INTERSTITIAL_INACTIVITY_MINIMUM, AdMobLoader.INTERSTITIAL_INACTIVITY_MINIMUM);
    }

    public void stopInactivityTimer() {
        if (inactivityTimer != null) {
            // Cancelling stops future ticks; a check already posted to mHandler can still run.
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }

    public void openRateUsDialogIfPossible() {
        // Waits while a switch is under way or the ad screen is up (buttonClicked), where
        // switchFragment would do nothing.
        if (Session.getInstance(ctx).getShowRating() && !buttonClicked) {
            if (mFragment != null) {
                if (mFragment.getClass() == RateUsDialog.class)
                    return;

                // The interrupted overlay is saved so onAdClosed can restore it, and any dialog
                // the song or background-music picker has open is dismissed.
                mTempFragment = mFragment;

                if (mFragment.getClass() == PickSongFragment.class) {
                    ((PickSongFragment) mFragment).dismissDialog();
                }

                if (mFragment.getClass() == PickBackgroundMusicFragment.class) {
                    ((PickBackgroundMusicFragment) mFragment).dismissDialog();
                }
            }

            switchFragment(FragmentsIds.FRAG_RATE_US);
        }
    }

    public void openInterstitialAdIfAvailable() {
        // Follows the same flow as the rating path but needs a loaded interstitial. It returns if
        // the ad screen is already current, so a second ad is not stacked on the first.
        if (AdMobLoader.getInstance().isInterstitialLoaded() && !buttonClicked) {
            if (mFragment != null) {
                if (mFragment.getClass() == CommercialFragment.class)
                    return;

                mTempFragment = mFragment;

                if (mFragment.getClass() == PickSongFragment.class) {
                    ((PickSongFragment) mFragment).dismissDialog();
                }

                if (mFragment.getClass() == PickBackgroundMusicFragment.class) {
                    ((PickBackgroundMusicFragment) mFragment).dismissDialog();
                }
            }

            switchFragment(FragmentsIds.FRAG_COMMERCIAL);
        }
    }

    /**
     * Called from onPostResume once the ad screen is left, and after the rating dialog is shown.
     * It asks AdMobLoader to refresh for the next interstitial, restarts the instrument and
     * reopens the gate.
     */
    public void onAdClosed() {
        AdMobLoader.getInstance().refreshAd();

        if (mTempFragment != null) {
            mFragment = mTempFragment;

            mTempFragment = null;
            if (mKeyboard != null) {
                mKeyboard.startInstrument();
            }

            buttonClicked = false;

            // The ad entry is popped and the saved overlay is re-added as a fresh back-stack
            // entry, leaving it current again with mFragment pointing at it.
            mFragmentManager.popBackStack();
            mFragmentManager.beginTransaction().replace(R.id.PianoActivity_FragmentContainer, mFragment).addToBackStack(null).commit();
        } else {
            if (mKeyboard != null) {
                mKeyboard.startInstrument();
            }
            // Nothing was interrupted, so the keyboard becomes the visible screen again.
            mFragment = null;
            buttonClicked = false;
            mFragmentManager.popBackStack();
        }
    }

    /**
     * Single entry point for opening overlays. The instrument, any active recording and the
     * background music are silenced and the gate is closed before the fragment is swapped; a call
     * while the gate is closed is ignored.
     */
    public void switchFragment(final int fragmentID) {
        if (!buttonClicked) {
            buttonClicked = true;
            mKeyboard.stopInstrument();
            if (mRecorder.isRecording()) {
                // Ends the recording rather than pausing it, which also resets the pause button.
                toggleRecording();
            }
            if (backgroundMP != null && backgroundMP.isPlaying()) {
                backgroundMP.stop();
                backgroundMP.reset();
            }
            Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
            switchToFragment(fragmentID);
        }
    }

    public void switchToFragment(int fragmentID) {
        // Pops the current entry first, so the container holds one overlay entry rather than a
        // growing stack; each ID creates a new fragment instance.
        if (mFragmentManager.getBackStackEntryCount() > 0) mFragmentManager.popBackStack();

        switch (fragmentID) {

            // Playback player
            case FragmentsIds.FRAG_PLAYBACK_PLAYER:
                mFragment = new PlaybackPlayerFragment();
                break;

            // Pick instrument
            case FragmentsIds.FRAG_PICK_INSTRUMENT:

                mFragment = new PickInstrumentFragment();
                break;

            // Pick song
            case FragmentsIds.FRAG_PICK_SONG:

                mFragment = new PickSongFragment();
                break;

            // Pick background music
            case FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC:

                mFragment = new PickBackgroundMusicFragment();
                break;

            // Credits
            case FragmentsIds.FRAG_CREDITS:

                mFragment = new CreditsFragment();
                break;

            // Interstitial ad
            case FragmentsIds.FRAG_COMMERCIAL:

                mFragment = new CommercialFragment();
                break;

            // Rate us dialog
            case FragmentsIds.FRAG_RATE_US:
                // The rating dialog is shown as a separate dialog under its own tag, not in the
                // container. Marking it shown in the Session keeps the inactivity check from
                // choosing it again. onAdClosed then restores any saved overlay or the keyboard,
                // and the method returns before the replace below.
                RateUsDialog.newInstance().show(getSupportFragmentManager(), Global.RATE_US_TAG);
                Session.getInstance(ctx).setRatingWasShown(true);
                onAdClosed();
                return;

            // Composer
            case FragmentsIds.FRAG_COMPOSER:

                mFragment = new ComposerFragment();
                break;
        }
        // Each overlay goes on the back stack, which onBackPressed and the picker callbacks pop to
        // return to the keyboard.
        mFragmentManager.beginTransaction().replace(R.id.PianoActivity_FragmentContainer, mFragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // With an overlay on the stack, back closes it and restarts the instrument. While the
        // background-music picker reports it is processing, back is ignored. With an empty stack,
        // the instrument is cleared before the default handling finishes the activity.
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            if (mFragment != null && mFragment.getClass() == PickBackgroundMusicFragment.class && ((PickBackgroundMusicFragment) mFragment).isProcessing())
                return;

            if (mKeyboard != null) {
                mKeyboard.startInstrument();
            }

            buttonClicked = false;

            mFragmentManager.popBackStack();
        } else if (mFragmentManager.getBackStackEntryCount() == 0) {
            if (mKeyboard != null) {
                mKeyboard.clearInstrument();
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

        // Both references are cleared after either path that reaches here, so no saved overlay
        // survives a back press.
        mFragment = null;
        mTempFragment = null;
    }
}
