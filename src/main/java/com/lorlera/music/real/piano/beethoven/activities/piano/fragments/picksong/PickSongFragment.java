/*
 * Builds the song list from the asset songs, cached in AssetsFilesIndex, followed by the
 * recordings in the app's files directory, and reacts to the row buttons that PickSongListAdapter
 * reports. A song that is not owned opens the buy dialog and learning mode starts at once. Listen
 * and play first open the difficulty dialog, and mPickedSong with mPickedMode carry the choice
 * until onDifficultyPicked starts the mode activity. Buying or deleting rebuilds the list. Only
 * one dialog is tracked, in mDialog, and each dialog callback clears it.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.lorlera.music.real.piano.beethoven.activities.modes.learningmode.LearningModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.globals.BundlesKeys;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.SongsOwned;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the songs shipped in the assets and the recordings. An owned song or a recording starts
 * listen, learning or play mode; a locked song opens the buy dialog and a recording can be deleted.
 */
public class PickSongFragment extends Fragment implements PickSongListAdapter.ElementListener, BuySongDialogFragment.BoughtListener,
        DeleteSongDialogFragment.DeletedListener, PickDifficultyDialogFragment.DifficultyListener {

    @Bind(R.id.PickSongFragment_SongsList)
    RecyclerView mSongsList;
    @Bind(R.id.PickSongFragment_CashBalance)
    TextView mCashBalanceTV;
    @Bind(R.id.Toolbar_PickSongBtn)
    ImageButton pickSongButton;

    /**
     * Set in onCreate from the activity; used for assets, files, preferences and dialogs.
     */
    private Context ctx;
    /**
     * The buy, delete or difficulty dialog now open, so that dismissDialog can close it.
     */
    private DialogFragment mDialog;
    /**
     * Song and mode waiting for the difficulty dialog's answer.
     */
    private String mPickedSong;
    /**
     * Activity class of the listen or play mode that is waiting for the difficulty.
     */
    private Class<?> mPickedMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_song, container, false);
        ButterKnife.bind(this, view);

        mSongsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        populateData();

        pickSongButton.setAlpha(0.3f);

        ((PianoActivity) getActivity()).buttonClicked = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("PickSong Fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Paths of the songs shipped in the assets; the asset list is read once and then kept in the
     * index.
     */
    public static ArrayList<String> getShippedSongs(Context ctx) {
        // Only the first call lists the assets; later calls from either list screen read the
        // index.
        if (!AssetsFilesIndex.containsList(Global.SONGS_ROOT)) {
            ArrayList<String> assets = new ArrayList<>();
            try {
                String[] names = ctx.getAssets().list(Global.SONGS_ROOT);
                // Names are compared character by character, so "10_..." sorts before "2_...".
                Arrays.sort(names);
                for (String name : names) {
                    assets.add(Global.SONGS_ROOT + File.separator + name);
                }
            } catch (Exception e) {
                // On failure the list built so far, possibly empty, is still put in the index
                // below.
                e.printStackTrace();
            }
            AssetsFilesIndex.putList(Global.SONGS_ROOT, assets);
        }
        return AssetsFilesIndex.getList(Global.SONGS_ROOT);
    }

    /**
     * Shows the shipped songs, then the recordings, and the balance.
     */
    private void populateData() {
        // The list is copied so that adding recordings leaves the cached asset list untouched.
        ArrayList<String> songs = new ArrayList<>(getShippedSongs(ctx));

        File[] recordings = new File(ctx.getFilesDir(), Global.RECORD_FILE_DIRECTORY).listFiles();
        // listFiles returns null when the folder does not exist yet, for example before the first
        // recording.
        if (recordings != null) {
            Arrays.sort(recordings);
            for (File f : recordings) {
                // getFilesDir is absolute, so this path begins with the separator, which is what
                // isRecording relies on.
                if (f.getName().endsWith(Global.MIDI_NOTES_EXTENSION)) songs.add(f.getPath());
            }
        }

        mSongsList.setAdapter(new PickSongListAdapter(ctx, this, songs));
        // The balance is reread here too, so after onSongBought it shows the new value.
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
    }

    /**
     * A recording has an absolute path; a shipped song lies in the assets.
     */
    static boolean isRecording(String songPath) {
        // Asset paths begin with "songs", so only files-directory paths start with the separator.
        return songPath.startsWith(File.separator);
    }

    /**
     * The id and price part of a shipped song's name, e.g. "3_150" for "songs/3_150_1-Fur Elise.mid".
     */
    static String getSongData(String songPath) {
        // Takes the part before the first "-" and splits it on "_": "3_150_1-Fur Elise.mid" gives
        // ["3","150","1"], which returns "3_150". It needs at least two fields there, or prefix[1]
        // throws.
        String[] prefix = new File(songPath).getName().split("-")[0].split("_");
        return prefix[0] + "_" + prefix[1];
    }

    /**
     * Strips the extension, and for a shipped song also everything up to the first "-":
     * "songs/3_150_1-Fur Elise.mid" gives "Fur Elise". A recording keeps its whole file name
     * without the extension.
     */
    static String getTitle(String songPath) {
        String name = new File(songPath).getName();
        name = name.substring(0, name.lastIndexOf("."));
        return isRecording(songPath) ? name : name.substring(name.indexOf("-") + 1);
    }

    /**
     * A recording is always owned. A shipped song is checked by id and price, so "3_150" asks
     * SongsOwned about "3" and 150.
     */
    static boolean isOwned(Context ctx, String songPath) {
        if (isRecording(songPath)) return true;
        String[] data = getSongData(songPath).split("_");
        return new SongsOwned(ctx).isOwned(data[0], Integer.valueOf(data[1]));
    }

    private void showDialog(DialogFragment dialog) {
        mDialog = dialog;
        // All three dialogs share the buy tag; this screen reaches them through mDialog.
        mDialog.show(((PianoActivity) ctx).getSupportFragmentManager(), Global.BUY_TAG);
    }

    /**
     * Closes whichever dialog of this screen is open.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isAdded()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void startMode(Class<?> mode, String songPath, Double difficulty) {
        Intent intent = new Intent(ctx, mode);
        intent.putExtra(BundlesKeys.SONG_FILE_NAME, songPath);
        // The extra is left out when difficulty is null, so learning mode receives no difficulty
        // key at all.
        if (difficulty != null) intent.putExtra(BundlesKeys.SONG_DIFFICULTY, difficulty.doubleValue());
        startActivity(intent);
    }

    /////////////////////
    //      MENU       //
    /////////////////////
    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.Toolbar_PickInstrumentBtn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_INSTRUMENT);
    }

    @OnClick(R.id.Toolbar_PlaybackBtn)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PLAYBACK_PLAYER);
    }

    @OnClick(R.id.Toolbar_BackgroundMusicBtn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
    }

    /////////////////////
    //     CALLBACK    //
    /////////////////////
    @Override
    public void onSongPicked(String songPath, Class<?> mode) {
        // Ownership is checked before the mode, so on a locked row any of the three buttons opens
        // the buy dialog.
        if (!isOwned(ctx, songPath)) {
            showDialog(BuySongDialogFragment.newInstance(ctx, getTitle(songPath), getSongData(songPath), this));
        } else if (mode == LearningModeActivity.class) {
            startMode(mode, songPath, null);
        } else {
            // Listen and play mode ask for the difficulty first.
            mPickedSong = songPath;
            // Kept because onDifficultyPicked receives only the difficulty.
            mPickedMode = mode;
            showDialog(PickDifficultyDialogFragment.newInstance(ctx, this));
        }
    }

    @Override
    public void onSongPickedToDelete(String songPath) {
        // Only recordings show the delete button, so only absolute paths arrive here.
        showDialog(DeleteSongDialogFragment.newInstance(ctx, getTitle(songPath), songPath, this));
    }

    @Override
    public void onDifficultyPicked(double difficulty) {
        // The reference is dropped so that a later dismissDialog does not act on the dialog that
        // just answered.
        mDialog = null;
        startMode(mPickedMode, mPickedSong, difficulty);
    }

    @Override
    public void onSongBought() {
        mDialog = null;
        // The list is rebuilt so the bought song loses its lock and the balance is reread.
        populateData();
    }

    @Override
    public void onSongDeleted(String filePath) {
        mDialog = null;
        // The result of delete is ignored; the list is rebuilt from the folder either way, so a
        // file that was not removed stays listed.
        new File(filePath).delete();
        populateData();
    }
}
