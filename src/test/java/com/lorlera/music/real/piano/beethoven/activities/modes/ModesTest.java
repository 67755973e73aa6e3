/*
 * Drives the listen, learning and play song modes the way a user reaches them: open walks from app
 * start through the song picker and difficulty dialog, then starts the chosen mode from the intent
 * the picker requested. Tests then move the main clock through AppRun.advance or until, read
 * private fields by reflection, and compare the synth's note-on messages, the drawn squares, the
 * cash balance and the completion dialogs with the song as SongLoader loads it. The pipe test
 * feeds a song through a FIFO so that a screen can be paused while its load still blocks.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.*;
import com.lorlera.music.real.piano.beethoven.activities.modes.learningmode.LearningModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.listenmode.ListenModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.playmode.PlayModeActivity;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;
import com.lorlera.music.real.piano.beethoven.keyboard.*;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.utils.songloader.*;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    /**
     * Asset path of the song in picker row 3, used both to load the expected notes and to check
     * the extra passed on to play mode.
     */
    private static final String FRERE = "songs/4_0_0-Frere Jacques.bpb";

    /** From the app's start: song row (0 Ode to Joy, 3 Frere Jacques), mode and difficulty (or 0). */
    private static <T extends Activity> T open(int row, int button, int difficulty, Class<T> mode) throws Exception {
        Activity a = AppRun.start();
        AppRun.click(a.findViewById(R.id.Toolbar_PickSongBtn));
        ViewGroup rv = a.findViewById(R.id.PickSongFragment_SongsList);
        // The list's first child holds another group whose children are the song rows; row picks
        // the song and button picks the mode button inside that row.
        AppRun.click(((ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getChildAt(row).findViewById(button));
        // A difficulty of 0 means no dialog is expected, which is the learning path; otherwise the
        // dialog tagged BUY_TAG must be showing.
        if (difficulty != 0) AppRun.click(tag(a, Global.BUY_TAG).getView().findViewById(difficulty));
        // Messages sent while picking are dropped so later checks see only those from the mode
        // screen.
        MidiDriver.getMessages().clear();
        // The picker only records the intent; the test starts the mode activity from it and hands
        // it back typed.
        return AppRun.start(mode, shadowOf(a).getNextStartedActivity());
    }

    private static Fragment tag(Activity a, String t) {
        return a.getFragmentManager().findFragmentByTag(t);
    }

    /** Touches the white key at this position. */
    private static void touch(Keyboard kb, int action, int pos) {
        int count = getField(kb, "mKeysCount");
        // The shown window is clamped so it never runs past the 52 white keys: with 15 keys shown
        // and mPosition 45, first is min(45, 37) = 37.
        int first = Math.min((int) getField(kb, "mPosition"), 52 - count);
        // x is the centre of the key's column among the count columns shown, for example white
        // index 40 with first 37 and count 15 gives 3.5 fifteenths of the width; y is at 80% of
        // the height, in the keys' lower band.
        AppRun.touch(kb, action, (MidiNotes.getWhiteIndexForPosition(pos) - first + .5f) * kb.getWidth() / count, kb.getHeight() * .8f);
    }

    /** Tops of the squares the view draws. */
    private static List<Float> squares(View v) {
        List<Float> r = new ArrayList<>();
        // The Canvas override only records the top of each drawRect call, in draw order; every
        // other drawing call is ignored.
        v.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float rr, float b, Paint p) { r.add(t); }
        });
        return r;
    }

    private static List<Integer> onNotes(Song s) {
        List<Integer> r = new ArrayList<>();
        // Column 1 equal to 1 marks a note-on row; its column 0 is kept in song order.
        for (int[] row : s.notes) if (row[1] == 1) r.add(row[0]);
        return r;
    }

    /** Moves the clock 10 ms a step, a real thread working, until c holds. */
    private static void until(BooleanSupplier c) throws InterruptedException {
        // The condition is checked before each step, so one that already holds returns at once;
        // the 1 ms sleep lets a real worker thread run, and the assert fails the test after 20 s
        // of wall time.
        for (long end = System.currentTimeMillis() + 20000; !c.getAsBoolean(); Thread.sleep(1)) {
            assertTrue(System.currentTimeMillis() < end);
            AppRun.advance(10);
        }
    }

    @Test
    public void listenPlaysTheSongByItselfAndClosesAtItsEnd() throws Exception {
        ListenModeActivity l = open(0, R.id.PickSongEntry_ListenButton, R.id.PickDifficultyDialogFragment_High, ListenModeActivity.class);
        // The difficulty the dialog put into the intent, used below both to load the song and to
        // scale its duration.
        double dif = l.getIntent().getDoubleExtra("song_difficulty", 0);
        Song s = SongLoader.loadSong(l, "songs/1_0_1-Ode to Joy.mid", dif);
        View d = l.findViewById(R.id.ListenModeActivity_KeysDispenser);
        // The dispenser's background player, read by reflection, must already be playing the
        // song's background file.
        MediaPlayer mp = getField(d, "mPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(DataSource.toDataSource(s.background.getPath()), shadowOf(mp).getDataSource());
        AppRun.advance(500);
        // After 500 ms the dispenser has drawn at least one falling square.
        assertFalse(squares(d).isEmpty());

        // the clock's time at the end: last row + 1 s (frames move the clock too)
        long end = (long) getField(d, "mStartTime") + Math.round(s.notes.get(s.notes.size() - 1)[2] * s.tempo / (double) s.resolution / 1000 * dif) + 1000;
        // Stops 100 ms short of that moment, where the screen must still be open; the next 200 ms
        // carry it past the end.
        AppRun.advance(end - 100 - SystemClock.uptimeMillis());
        assertFalse(l.isFinishing());
        AppRun.advance(200);
        assertTrue(l.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        List<Integer> on = new ArrayList<>();
        // Status 0x90 is a note-on on channel 0 and byte 1 is its note, so this list must match
        // the song's note-on rows one for one and in order.
        for (byte[] m : MidiDriver.getMessages()) if ((m[0] & 0xFF) == 0x90) on.add((int) m[1]);
        assertEquals(onNotes(s), on);
    }

    @Test
    public void learningWaitsForTheKeysAndPaysAtTheEnd() throws Exception {
        LearningModeActivity l = open(3, R.id.PickSongEntry_LearnButton, 0, LearningModeActivity.class);
        LearningModeKeyboard kb = l.findViewById(R.id.LearningModeActivity_Keyboard);
        // A live reference to the keyboard's set of keys the lesson is waiting for; it changes as
        // the lesson moves on.
        Set<Integer> due = getField(kb, "mKeysToBePressed");
        // keys shown, the lesson waiting for them
        BooleanSupplier waiting = () -> !due.isEmpty() && !kb.called && !(boolean) getField(l, "wasMatched");
        AppRun.click(l.findViewById(R.id.LearningModeActivity_StartRefreshButton));
        until(waiting);
        // The first due key is 39, and after 100 ms of real time plus every pending task it is
        // still the same key, so the lesson does not move on without a press.
        assertEquals(Set.of(39), due);
        Thread.sleep(100);
        AppRun.runAll();
        assertEquals(Set.of(39), due);

        List<Integer> pressed = new ArrayList<>();
        until(() -> {
            if (waiting.getAsBoolean()) {
                int k = due.iterator().next();
                // Key positions run 21 below the note numbers, so adding 21 lets the presses be
                // compared with the song's note-on rows.
                pressed.add(k + 21);
                touch(kb, ACTION_DOWN, k);
                touch(kb, ACTION_UP, k);
            }
            // Ends once the lesson-completed dialog is attached.
            return tag(l, Global.LEARN_COMPLETED_TAG) != null;
        });
        assertEquals(onNotes(SongLoader.loadSong(l, FRERE, null)), pressed);
        // Cash starts at 0 in each test, so the balance must equal exactly one lesson reward.
        assertEquals(Global.CASH_FOR_LESSON, Cash.getInstance(l).getCash());
        // The dialog text ends with the reward followed by two spaces.
        assertTrue(((TextView) tag(l, Global.LEARN_COMPLETED_TAG).getView().findViewById(R.id.LessonCompOrPlayletedDialog_Info))
                .getText().toString().endsWith(" " + Global.CASH_FOR_LESSON + "  "));

        // Ok finishes the lesson and starts play mode for the same song file.
        AppRun.click(tag(l, Global.LEARN_COMPLETED_TAG).getView().findViewById(R.id.LessonOrPlayCompletedDialog_OkButton));
        assertTrue(l.isFinishing());
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(FRERE, i.getStringExtra("song_file_name"));
        // without a difficulty: normal speed
        assertEquals(1.0, (double) getField(getField(AppRun.start(PlayModeActivity.class, i), "mKeysDispenser"), "mDifficulty"), 0);
    }

    @Test
    public void lessonThreadEndsWithItsScreen() throws Exception {
        // Only starts the app; the lesson screen is then built directly with just the song extra,
        // skipping the picker.
        Activity a = AppRun.start();
        ActivityController<LearningModeActivity> c = Robolectric.buildActivity(LearningModeActivity.class,
                new Intent(a, LearningModeActivity.class).putExtra("song_file_name", FRERE)).setup();
        AppRun.runAll();
        AppRun.click(c.get().findViewById(R.id.LearningModeActivity_StartRefreshButton));
        Thread t = getField(c.get(), "learningThread");
        // The whole teardown runs right after the lesson starts; its thread must then stop within
        // 2 s.
        c.pause().stop().destroy();
        t.join(2000);
        assertFalse(t.isAlive());
    }

    /** The screen is left while the song, from a pipe that is written only then, is still loading. */
    @Test
    public void leavingWhileTheSongLoadsLeavesNoInstrument() throws Exception {
        Activity a = AppRun.start();
        byte[] song;
        try (InputStream in = a.getAssets().open("songs/1_0_1-Ode to Joy.mid")) {
            song = in.readAllBytes();
        }
        // A FIFO in the recordings directory: a load blocks on it until bytes are written.
        File pipe = new File(a.getFilesDir(), Global.RECORD_FILE_DIRECTORY + "/slow.mid");
        pipe.getParentFile().mkdirs();
        // mkfifo must exit with 0, so the host needs that command.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        PausedExecutorService loads = new PausedExecutorService();
        // AsyncTask work is queued on the paused executor and runs only when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        for (Class<? extends Activity> mode : List.of(ListenModeActivity.class, PlayModeActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(mode,
                    new Intent(a, mode).putExtra("song_file_name", pipe.getPath()).putExtra("song_difficulty", 1.0)).setup();
            // Running the main looper lets setup queue the song load on the paused executor.
            shadowOf(Looper.getMainLooper()).idle();
            // The queued loads run on their own thread because reading the FIFO blocks until a
            // writer opens it.
            Thread load = new Thread(loads::runAll);
            load.start();
            // Opening a FIFO for writing blocks until a reader has it open, so the pause below
            // happens while the load is reading.
            try (OutputStream out = new FileOutputStream(pipe)) {   // opens once the load reads
                c.pause();
                out.write(song);
            }
            // Once the load thread has finished, idling the main looper delivers its results to
            // the paused screen.
            load.join();
            shadowOf(Looper.getMainLooper()).idle();
            // A screen paused mid-load must end with no instrument on its keyboard; the mode name
            // labels any failure.
            assertNull(mode.getSimpleName(), ((Keyboard) getField(c.get(), "mKeyboard")).getInstrument());
        }
    }

    /** Runs the started song to its end, holding the due keys if hold; gives the dialog's text. */
    private static String play(Activity p, Keyboard kb, Set<Integer> due, boolean hold) {
        // held is the key currently pressed, so only one key is ever held down.
        Integer held = null;
        // Frames of 16 ms up to 10 s; the loop stops as soon as the play-completed dialog appears.
        for (int t = 0; t < 10000 && tag(p, Global.PLAY_COMPLETED_TAG) == null; t += 16) {
            AppRun.advance(16);
            // With hold, the wanted key is the first due key; without it the key is null and
            // nothing is touched.
            Integer want = hold && !due.isEmpty() ? due.iterator().next() : null;
            // A change of wanted key releases the old one before pressing the new one.
            if (!Objects.equals(want, held)) {
                if (held != null) touch(kb, ACTION_UP, held);
                if (want != null) touch(kb, ACTION_DOWN, want);
                held = want;
            }
        }
        return ((TextView) tag(p, Global.PLAY_COMPLETED_TAG).getView().findViewById(R.id.LessonCompOrPlayletedDialog_Info)).getText().toString();
    }

    @Test
    public void playChecksThePressesAndPaysForCorrectness() throws Exception {
        PlayModeActivity p = open(3, R.id.PickSongEntry_PlayButton, R.id.PickDifficultyDialogFragment_High, PlayModeActivity.class);
        Keyboard kb = p.findViewById(R.id.PlayModeActivity_Keyboard);
        View d = p.findViewById(R.id.PlayModeActivity_KeysDispenser), start = p.findViewById(R.id.PlayModeActivity_StartButton);
        Set<Integer> due = getField(kb, "mKeysToBePressed");

        AppRun.click(start);
        // Top of the first square before the clock moves; 100 ms later it must be lower on the
        // screen.
        float top = squares(d).get(0);
        AppRun.advance(100);
        assertTrue(squares(d).get(0) > top);
        // No key is pressed on this run, so the score reads 0% and nothing is paid.
        String info = play(p, kb, due, false);
        assertTrue(info, info.contains(" 0% "));
        assertEquals(0, Cash.getInstance(p).getCash());
        AppRun.click(tag(p, Global.PLAY_COMPLETED_TAG).getView().findViewById(R.id.LessonOrPlayCompletedDialog_GoBackButton));
        // Going back from the dialog shows the start button again, so the same screen can be
        // played a second time.
        assertEquals(View.VISIBLE, start.getVisibility());

        AppRun.click(start);
        // This run holds every due key, which must score 100% and pay exactly the perfect-play
        // reward.
        info = play(p, kb, due, true);
        assertTrue(info, info.contains(" 100% ") && info.contains(" " + Global.CASH_FOR_PERFECT_PLAY));
        assertEquals(Global.CASH_FOR_PERFECT_PLAY, Cash.getInstance(p).getCash());
        AppRun.click(tag(p, Global.PLAY_COMPLETED_TAG).getView().findViewById(R.id.LessonOrPlayCompletedDialog_OkButton));
        assertTrue(p.isFinishing());
    }
}
