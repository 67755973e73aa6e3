/*
 * Robolectric tests of the song list opened from the piano toolbar, covering bundled songs and
 * recordings made on the keyboard. Helpers find the rows inside the list, click a row's button,
 * check and click the dialog the list opens under Global.BUY_TAG, and read the next Activity start
 * to check its mode class and the song_file_name extra. Play and listen go through a difficulty
 * dialog whose choice becomes song_difficulty, while learn starts at once without it. A locked
 * song must be bought first, and a recording can be deleted after a confirmation.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.*;
import com.lorlera.music.real.piano.beethoven.activities.modes.learningmode.LearningModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.listenmode.ListenModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.playmode.PlayModeActivity;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.recording.Recorder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PickSongFragmentTest {
    private Activity a;

    private void openList() {
        AppRun.click(a.findViewById(R.id.Toolbar_PickSongBtn));
    }

    private List<View> rows() {
        ViewGroup rv = a.findViewById(R.id.PickSongFragment_SongsList);
        // The entry rows sit two levels below the list view's first child and are returned in
        // screen order.
        ViewGroup list = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Rows: 0 Ode to Joy, 1 Twinkle Twinkle, 2 Fur Elise, 3 Frere Jacques, 4 a recording. */
    private void click(int row, int id) {
        AppRun.click(rows().get(row).findViewById(id));
    }

    /** Checks the type of the dialog open (tag Global.BUY_TAG) and clicks its button id. */
    private void dialog(Class<?> type, int id) {
        android.app.Fragment f = a.getFragmentManager().findFragmentByTag(Global.BUY_TAG);
        assertEquals(type, f.getClass());
        // The button is looked up in the fragment's own view.
        AppRun.click(f.getView().findViewById(id));
    }

    private Intent started(Class<?> mode, String song) {
        // Takes the next Activity start recorded by Robolectric, so each call consumes one start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(mode.getName(), i.getComponent().getClassName());
        assertEquals(song, i.getStringExtra("song_file_name"));
        return i;
    }

    @Test
    public void listsSongsAndRecordingsAndStartsTheModes() throws Exception {
        a = AppRun.start();
        View kb = a.findViewById(R.id.PianoActivity_Keyboard), rec = a.findViewById(R.id.Toolbar_ToggleRecordingBtn);
        // Records a 300 ms press at 80% of the keyboard's height, so the list gains a recording as
        // its fifth row.
        AppRun.click(rec);
        AppRun.touch(kb, ACTION_DOWN, 10, kb.getHeight() * .8f);
        AppRun.advance(300);
        AppRun.touch(kb, ACTION_UP, 10, kb.getHeight() * .8f);
        AppRun.click(rec);
        openList();
        // The banner stays in sight above the list's screen.
        View banner = ((ViewGroup) a.findViewById(R.id.PianoActivity_ADMOB)).getChildAt(0);
        int[] bannerAt = new int[2], listAt = new int[2];
        banner.getLocationOnScreen(bannerAt);
        a.getFragmentManager().findFragmentById(R.id.PianoActivity_FragmentContainer).getView().getLocationOnScreen(listAt);
        // The list fragment's top must be at or below the banner's bottom edge, and the banner
        // must have a height.
        assertTrue(banner.getHeight() > 0 && listAt[1] >= bannerAt[1] + banner.getHeight());

        List<View> rows = rows();
        assertEquals(5, rows.size());
        String[] titles = {"Ode to Joy", "Twinkle Twinkle", "Fur Elise", "Frere Jacques", "Recording "};
        for (int i = 0; i < 5; i++) {
            assertTrue(((TextView) rows.get(i).findViewById(R.id.PickSongEntry_Title)).getText().toString().startsWith(titles[i]));
            // Of the five rows, only Fur Elise shows a lock and only the recording shows a delete
            // button.
            assertEquals(i == 2, shows(rows.get(i), R.id.PickSongEntry_Lock));
            assertEquals(i == 4, shows(rows.get(i), R.id.PickSongEntry_DeleteButton));
        }

        click(1, R.id.PickSongEntry_PlayButton);
        // Choosing High puts a difficulty of 2/3 in the PlayModeActivity intent.
        dialog(PickDifficultyDialogFragment.class, R.id.PickDifficultyDialogFragment_High);
        Intent i = started(PlayModeActivity.class, "songs/2_0_1-Twinkle Twinkle.mid");
        assertEquals(2 / 3.0, i.getDoubleExtra("song_difficulty", 0), 1e-9);

        click(3, R.id.PickSongEntry_LearnButton);
        // Learn starts LearningModeActivity on the .bpb file right after the click, with no dialog
        // and no difficulty extra.
        assertFalse(started(LearningModeActivity.class, "songs/4_0_0-Frere Jacques.bpb").hasExtra("song_difficulty"));
    }

    @Test
    public void aLockedSongIsBoughtOnlyWithEnoughCash() throws Exception {
        a = AppRun.start();
        openList();
        // With no cash, confirming the purchase of the locked song only shows the no-funds toast.
        click(2, R.id.PickSongEntry_PlayButton);
        dialog(BuySongDialogFragment.class, R.id.BuyDialogFragment_YesButton);
        assertEquals(a.getString(R.string.LSA_NoFunds), ShadowToast.getTextOfLatestToast());

        // With 160 added, the purchase leaves 10, so Fur Elise costs 150; its lock then goes away.
        Cash.getInstance(a).addCash(160);
        click(2, R.id.PickSongEntry_ListenButton);
        dialog(BuySongDialogFragment.class, R.id.BuyDialogFragment_YesButton);
        assertEquals(10, Cash.getInstance(a).getCash());
        assertFalse(shows(rows().get(2), R.id.PickSongEntry_Lock));

        // Once the song is bought, listen goes through the difficulty dialog, and Normal gives 1.
        click(2, R.id.PickSongEntry_ListenButton);
        dialog(PickDifficultyDialogFragment.class, R.id.PickDifficultyDialogFragment_Normal);
        assertEquals(1, started(ListenModeActivity.class, "songs/3_150_1-Fur Elise.mid").getDoubleExtra("song_difficulty", 0), 0);
    }

    @Test
    public void aRecordingIsPlayedAndDeletedAfterTheDialog() throws Exception {
        a = AppRun.start();
        // Makes a recording directly with Recorder, one press and release of position 39, saved in
        // the recordings directory.
        Recorder r = new Recorder(a);
        r.startRecording(0);
        r.recordPressed(0, 39);
        r.recordUnpressed(0, 39);
        r.stopRecording();
        File f = new File(a.getFilesDir(), Global.RECORD_FILE_DIRECTORY).listFiles()[0];
        openList();

        click(4, R.id.PickSongEntry_ListenButton);
        // Listening to a recording passes its file path as the song, and VeryLow gives 2.
        dialog(PickDifficultyDialogFragment.class, R.id.PickDifficultyDialogFragment_VeryLow);
        assertEquals(2, started(ListenModeActivity.class, f.getPath()).getDoubleExtra("song_difficulty", 0), 0);

        click(4, R.id.PickSongEntry_DeleteButton);
        // Answering no keeps the file; answering yes deletes it and the list drops to four rows.
        dialog(DeleteSongDialogFragment.class, R.id.BuyDialogFragment_NoButton);
        assertTrue(f.exists());
        click(4, R.id.PickSongEntry_DeleteButton);
        dialog(DeleteSongDialogFragment.class, R.id.BuyDialogFragment_YesButton);
        assertFalse(f.exists());
        assertEquals(4, rows().size());
    }
}
