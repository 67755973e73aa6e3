/*
 * Shows the shipped MIDI songs in a list. Picking a song to play turns its accompaniment into a
 * background file at the song's own speed. Picking one to edit first opens the speed dialog, then
 * does the same at the chosen difficulty. An AsyncTask builds the file behind a non-cancelable
 * progress dialog, and the processing flag blocks new picks until onPostExecute hands the file to
 * the host's Listener. The host must implement Listener and be a PianoActivity, since the toolbar
 * and dialog code cast to it.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.PianoApplication;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.PickDifficultyDialogFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the shipped MIDI songs; a song's accompaniment, made into a background file off the UI
 * thread, is handed to the host to loop behind the keyboard. Edit asks for the speed first.
 */
public class PickBackgroundMusicFragment extends Fragment implements PickBackgroundMusicListAdapter.ElementListener, PickDifficultyDialogFragment.DifficultyListener {

    /**
     * The host activity receives the finished background file through this.
     */
    public interface Listener {
        void onBackgroundMusicPicked(File file);
    }

    @Bind(R.id.PickBackgroundMusicFragment_SongsList)
    RecyclerView mSongsList;
    @Bind(R.id.Toolbar_BackgroundMusicBtn)
    ImageButton backgroundMusicButton;

    private Context ctx;
    private Listener callback;
    private ProgressDialog progressDialog;
    private PickDifficultyDialogFragment mDialog;
    /**
     * Song waiting for the speed dialog's answer.
     */
    private String mEditedSong;
    /**
     * Set in onPreExecute and cleared in onPostExecute, both on the UI thread; it is also exposed
     * through isProcessing.
     */
    private boolean processing = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that lacks Listener fails here at attach time, with its own name in the
            // message, rather than later when a file is ready.
            callback = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context from onCreate on; the dialog code later casts it to
        // PianoActivity.
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_background_music, container, false);
        ButterKnife.bind(this, view);

        mSongsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        // The .mid filter runs each time the view is built; only the asset listing itself is
        // cached, by getShippedSongs.
        mSongsList.setAdapter(new PickBackgroundMusicListAdapter(ctx, this, getMidiSongs()));

        // Dims this screen's own toolbar button to mark it as the current one.
        backgroundMusicButton.setAlpha(0.3f);

        ((PianoActivity) getActivity()).buttonClicked = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("PickBackgroundMusic Fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The MIDI files among the shipped songs.
     */
    private ArrayList<String> getMidiSongs() {
        ArrayList<String> result = new ArrayList<>();
        for (String song : PickSongFragment.getShippedSongs(ctx)) {
            // endsWith is case-sensitive, so "songs/3_150_1-Fur Elise.mid" is kept while a name
            // ending in ".MID" is skipped.
            if (song.endsWith(Global.MIDI_NOTES_EXTENSION)) result.add(song);
        }
        return result;
    }

    /**
     * True while a background file is being made.
     */
    public boolean isProcessing() {
        return processing;
    }

    /**
     * Closes the speed dialog when it is open.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isAdded()) {
            mDialog.dismiss();
        }
        // Cleared in both cases, so a dialog that is already gone is not dismissed again later.
        mDialog = null;
    }

    /**
     * Makes the song's background file at the given difficulty (null: the song's own speed) and
     * hands it to the host.
     */
    private void makeBackgroundMusic(final String songPath, final Double difficulty) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected void onPreExecute() {
                processing = true;
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                // The dialog cannot be cancelled, so it covers the list until onPostExecute
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected File doInBackground(Void... params) {
                // Runs off the UI thread; only the background file of the loaded song is used
                // here.
                return SongLoader.loadSong(ctx, songPath, difficulty).background;
            }

            @Override
            protected void onPostExecute(File file) {
                processing = false;
                progressDialog.dismiss();
                // A null file means no background was made; the host is then not called and
                // nothing else is shown.
                if (file != null) callback.onBackgroundMusicPicked(file);
            }
        }.execute();
    }

    /////////////////////
    //      MENU       //
    /////////////////////
    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.Toolbar_PickSongBtn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_SONG);
    }

    @OnClick(R.id.Toolbar_PickInstrumentBtn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_INSTRUMENT);
    }

    @OnClick(R.id.Toolbar_PlaybackBtn)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PLAYBACK_PLAYER);
    }

    /////////////////////
    //     CALLBACK    //
    /////////////////////
    @Override
    public void onSongPickedToPlay(String songPath) {
        // A pick that arrives while a file is being made is dropped, not queued.
        if (!processing) makeBackgroundMusic(songPath, null);
    }

    @Override
    public void onSongPickedToEdit(String songPath) {
        if (!processing) {
            // Stored because the dialog's answer reaches onDifficultyPicked without the song.
            mEditedSong = songPath;
            mDialog = PickDifficultyDialogFragment.newInstance(ctx, this);
            // Shown with the buy dialog's tag; dismissDialog finds it through mDialog, not through
            // the tag.
            mDialog.show(((PianoActivity) ctx).getSupportFragmentManager(), Global.BUY_TAG);
        }
    }

    @Override
    public void onDifficultyPicked(double difficulty) {
        // The reference is dropped so that a later dismissDialog does not act on this dialog.
        mDialog = null;
        // Uses the song stored by onSongPickedToEdit; the boxed Double lets the play path pass
        // null for the song's own speed.
        makeBackgroundMusic(mEditedSong, difficulty);
    }
}
