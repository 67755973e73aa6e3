/*
 * Lists recorded tracks and plays one at a time through a single MediaPlayer. The list is filled
 * asynchronously by PlaybackPlayerLoader, whose adapter reports play and delete taps back through
 * ElementListener. A play tap swaps the tapped row's image between play and stop, and either
 * starts or stops mMP. The player is released and set to null whenever playback stops, completes
 * or fails to load, so mMP is either null or the active player. A delete tap opens
 * DeleteSongDialogFragment, and its confirmation removes the file and reloads the whole list.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.PianoApplication;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.DeleteSongDialogFragment;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;

public class PlaybackPlayerFragment extends Fragment implements TracksAdapter.ElementListener, DeleteSongDialogFragment.DeletedListener {

    @Bind(R.id.PlaybackPlayerFragment_TracksList) RecyclerView mTracksList;
    @Bind(R.id.PlaybackPlayerFragment_CashBalance) TextView mCashBalanceTV;
    @Bind(R.id.Toolbar_PlaybackBtn) ImageButton playbackButton;
    /**
     * Set in onCreate, which runs before onCreateView, so it already holds the activity when the
     * list and balance are set up.
     */
    private Context ctx;
    private MediaPlayer mMP;
    private FileInputStream fis;
    private TracksAdapter adapter;
    /**
     * Image button of the row last tapped to play, and the one whose image togglePlaybacker
     * switches between play and stop.
     */
    ImageButton playButton;
    private boolean buttonClicked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback_player, container, false);
        ButterKnife.bind(this, view);
        // ctx is used as the layout manager's context, which is why onCreate must have set it
        // first.
        mTracksList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        initTracksList();
        // The balance text is produced by the shared Cash instance for this text view.
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
        playbackButton.setAlpha(0.3f);
        ((PianoActivity)getActivity()).buttonClicked = false;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("Playbacker Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any running player when the screen leaves the foreground, so no audio
        // plays behind another screen.
        stopPlaybacker();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initTracksList() {
        // An AsyncTask instance runs only once, so each reload creates a new loader. The loader
        // builds its own adapter and sets it on mTracksList.
        new PlaybackPlayerLoader(ctx, adapter, this, mTracksList).execute();
    }

    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.Toolbar_PickSongBtn)
    public void openPickSongFragment() {
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PICK_SONG);
    }

    @OnClick(R.id.Toolbar_PickInstrumentBtn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PICK_INSTRUMENT);
    }

    @OnClick(R.id.Toolbar_BackgroundMusicBtn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
    }

    /**
     * Toggles on the player's state: if the current player is playing it is stopped, released and
     * set to null, otherwise a fresh file is loaded and started on it.
     */
    public void togglePlaybacker(File file)  {
        if(mMP == null) {
            mMP = new MediaPlayer();
        }
        // After a completion or failure mMP is null, so a fresh player is created above and is not
        // playing, which makes this tap take the start branch.
        if(mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
            Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
        } else {
            try {
                fis = new FileInputStream(file);
                // The source is the open file descriptor rather than a path, and prepare reads it
                // before the finally block closes the stream.
                mMP.setDataSource(fis.getFD());
                mMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so start can follow at once. An unreadable or invalid
                // file throws here and lands in the catch.
                mMP.prepare();
                mMP.start();

                // On natural end, the player frees itself and the row returns to the play image.
                // Because mMP is left null, the next tap starts from a new player.
                mMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mMP = null;
                        Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
                    }
                });
            } catch(Exception e) {
                e.printStackTrace();
                // A player that failed to load takes no new source: it is let go, and the row keeps
                // its play image.
                mMP.release();
                mMP = null;
                return;
            } finally {
                if(fis != null) {
                    try {
                        fis.close();
                    } catch(Exception e) {}
                }
            }
            // Reached only after start succeeded, because the catch returns early.
            Picasso.with(ctx).load(R.drawable.stop).placeholder(R.drawable.stop).into(playButton);
        }
    }

    public void removeTrack(String filePath) {
        // Stops whatever is playing, not only the track being deleted, before the file is removed.
        if(mMP != null && mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
        }
        File f = new File(filePath);
        f.delete();
        // Reloading shows the progress dialog again and rebuilds the adapter from the directory
        // contents.
        initTracksList();
    }

    public void stopPlaybacker() {
        if(mMP != null && mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
        }
    }

    @Override
    public void onSongPickedToPlay(File file, ImageButton button) {
        // Trace: A is playing and B is tapped, so A's player is stopped, A gets the play image, B
        // becomes playButton and togglePlaybacker starts B. If A is tapped again, nothing is
        // stopped here, and togglePlaybacker sees the player running and stops it.
        if(playButton != null) {
            if(playButton != button) {
                if(mMP != null && mMP.isPlaying()) {
                    mMP.stop();
                    mMP.release();
                    mMP = null;
                }
            }
            Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
        }
        playButton = button;
        togglePlaybacker(file);
    }

    @Override
    public void onSongPickedToDelete(File file, String name) {
        // Passing this fragment as the DeletedListener routes the dialog's confirmation back
        // through onSongDeleted.
        DeleteSongDialogFragment deleteSongDialogFragment = DeleteSongDialogFragment.newInstance(ctx, name, file.getPath(), this);
        deleteSongDialogFragment.show(((PianoActivity)ctx).getSupportFragmentManager(), "DeleteSongDialog");
    }

    @Override
    public void onSongDeleted(String filePath) {
        removeTrack(filePath);
    }
}
