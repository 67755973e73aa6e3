package com.lorlera.music.real.piano.beethoven.globals;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;
import com.lorlera.music.real.piano.beethoven.instruments.InstrumentCategory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values shared across the app: folders and file names, rewards, dialog tags and the instruments
 * on offer.
 */
public class Global {
    /**
     * Folder under the app's files directory that holds the recordings.
     */
    public static final String RECORD_FILE_DIRECTORY = "recordings";
    public static final String DOWNLOAD_MIDI_DIRECTORY = "downloads";
    /**
     * Includes the dot. Matches against it are case-sensitive.
     */
    public static final String MIDI_NOTES_EXTENSION = ".mid";
    /**
     * Asset folders of the shipped songs and of the credits files.
     */
    public static final String SONGS_ROOT = "songs";
    /**
     * Asset folder, relative like SONGS_ROOT.
     */
    public static final String CREDITS_ROOT = "credits";
    /**
     * Song files are named id_price_track-Title, e.g. "1_0_1-Ode to Joy".
     */
    public static final String BACKGROUND_PREFIX_REG_EXP = ".*[0-9]+_[0-9]+_[0-9]+-.+";

    /**
     * Paths inside the assets.
     */
    public static final String INFO_FONT = "fonts/info.ttf";
    public static final String TITLE_FONT = "fonts/title.ttf";

    /**
     * Rewards counted in notes, the unit of Instrument prices.
     */
    public static final int CASH_FOR_COMMERCIAL = 20;
    public static final int CASH_FOR_LESSON = 30;
    public static final int CASH_FOR_PERFECT_PLAY = 50;
    public static final int CASH_FOR_RATING = 100;

    /**
     * Both pick screens use this tag for every dialog they show, not only the buy dialog.
     */
    public static final String BUY_TAG = "BuyDialog";
    public static final String RATE_US_TAG = "RateUsDialog";
    public static final String LEARN_COMPLETED_TAG = "LessonCompletedDialog";
    public static final String PLAY_COMPLETED_TAG = "PlayCompletedDialog";
    /**
     * Appended to the host's toString in the listener checks.
     */
    public static final String NO_LISTENER = " must implement Listener";

    /**
     * Set while an interstitial is on screen; the mode screens ignore the back key meanwhile.
     */
    public static boolean backButtonBlocked = false;

    /**
     * General MIDI families, each with a few of its programs. The piano is free.
     */
    public static final ArrayList<InstrumentCategory> INSTRUMENTS = new ArrayList<>(Arrays.asList(
            new InstrumentCategory("Piano", R.drawable.category_piano,
                    new Instrument(0, 0, "Grand Piano"),
                    new Instrument(1, 50, "Bright Piano"),
                    new Instrument(4, 80, "Electric Piano"),
                    new Instrument(6, 100, "Harpsichord")),
            new InstrumentCategory("Chromatic Percussion", R.drawable.category_chromatic_percussion,
                    new Instrument(8, 80, "Celesta"),
                    new Instrument(11, 100, "Vibraphone"),
                    new Instrument(12, 100, "Marimba")),
            new InstrumentCategory("Organ", R.drawable.category_organ,
                    new Instrument(16, 120, "Drawbar Organ"),
                    new Instrument(19, 150, "Church Organ"),
                    new Instrument(21, 120, "Accordion")),
            new InstrumentCategory("Guitar", R.drawable.category_guitar,
                    new Instrument(24, 120, "Nylon Guitar"),
                    new Instrument(25, 120, "Steel Guitar"),
                    new Instrument(27, 150, "Clean Guitar")),
            new InstrumentCategory("Strings", R.drawable.category_strings,
                    new Instrument(40, 150, "Violin"),
                    new Instrument(42, 150, "Cello"),
                    new Instrument(46, 200, "Harp"))));
}
