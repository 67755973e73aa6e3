/*
 * Robolectric test of the instrument picker. open() taps the toolbar, then checks the shown cash
 * and, for every instrument in Global.INSTRUMENTS, that the lock overlay is hidden exactly for
 * owned ones and the check mark is shown only on the current one. The test walks one purchase flow
 * end to end: a refused buy with no cash, a cancelled dialog, cash earned from the rate-us dialog,
 * a successful buy that switches the keyboard's instrument, and a restart showing that ownership
 * and the chosen program persist.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import static com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivityTest.entry;
import static org.junit.Assert.*;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.AppRun;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.*;
import com.lorlera.music.real.piano.beethoven.keyboard.Keyboard;
import com.lorlera.music.real.piano.beethoven.preferences.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PickInstrumentFragmentTest {

    /**
     * Clicks a view inside the dialog of the DialogFragment registered under tag.
     */
    static void click(PianoActivity a, String tag, int id) {
        AppRun.click(((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id));
    }

    /**
     * Gives the program of the instrument the on-screen keyboard is using, read through its tag.
     */
    static int program(PianoActivity a) {
        return ((Keyboard) a.findViewById(R.id.PianoActivity_Keyboard)).getInstrument().getTag();
    }

    /** Opens the picker and checks its balance, locks and check. */
    static void open(PianoActivity a, int cash, int current) {
        AppRun.click(a.findViewById(R.id.Toolbar_PickInstrumentBtn));
        // The balance label shows the cash followed by two spaces, e.g. "0  " for 0.
        assertEquals(cash + "  ", ((TextView) a.findViewById(R.id.PickInstrumentFragment_CashBalance)).getText().toString());
        Set<Integer> owned = InstrumentsOwned.getInstance(a).getInstruments();
        for (InstrumentCategory c : Global.INSTRUMENTS)
            for (Instrument in : c.getInstruments()) {
                assertEquals(owned.contains(in.key) ? View.GONE : View.VISIBLE, entry(a, R.id.InstrumentPickEntry_Blockade, in.key).getVisibility());
                assertEquals(in.key == current ? View.VISIBLE : View.GONE, entry(a, R.id.InstrumentPickEntry_CheckRl, in.key).getVisibility());
            }
    }

    @Test
    public void lockedInstrumentIsBoughtOnlyWithEnoughEarnedCashAndStaysBought() throws Exception {
        PianoActivity a = AppRun.start();
        // A new start owns only instrument 0 and has no cash.
        open(a, 0, 0);
        assertEquals(Set.of(0), InstrumentsOwned.getInstance(a).getInstruments());
        AppRun.click(entry(a, R.id.InstrumentPickEntry_Blockade, 1));
        // Buying instrument 1 with 0 cash shows the no-funds toast and changes neither ownership
        // nor the session's program.
        click(a, Global.BUY_TAG, R.id.BuyDialogFragment_YesButton);
        assertEquals(a.getString(R.string.BIDF_NoFunds), ShadowToast.getTextOfLatestToast());
        assertEquals(Set.of(0), InstrumentsOwned.getInstance(a).getInstruments());
        assertEquals(0, Session.getInstance(a).getInstrumentProgram());
        // After the refusal and after a cancel the picker still takes taps.
        AppRun.click(entry(a, R.id.InstrumentPickEntry_Blockade, 1));
        ((DialogFragment) a.getFragmentManager().findFragmentByTag(Global.BUY_TAG)).getDialog().cancel();
        AppRun.runAll();
        // Tapping the already owned instrument 0 closes the picker.
        AppRun.click(entry(a, R.id.InstrumentPickEntry_Button, 0));
        assertNull(a.findViewById(R.id.PickInstrumentFragment_CashBalance));

        a.openRateUsDialogIfPossible();
        AppRun.runAll();
        // Choosing never in the rate-us dialog credits Global.CASH_FOR_RATING, which open() then
        // expects as the balance.
        click(a, Global.RATE_US_TAG, R.id.rate_us_dialog_never_button);
        // the closed picker is not brought back after the dialog
        assertNull(a.findViewById(R.id.PickInstrumentFragment_CashBalance));
        open(a, Global.CASH_FOR_RATING, 0);
        // Harpsichord: price 100, the whole balance
        AppRun.click(entry(a, R.id.InstrumentPickEntry_Blockade, 6));
        click(a, Global.BUY_TAG, R.id.BuyDialogFragment_YesButton);
        // A successful buy takes the price, closes the picker and switches the keyboard to the new
        // program.
        assertEquals(0, Cash.getInstance(a).getCash());
        assertNull(a.findViewById(R.id.PickInstrumentFragment_CashBalance));
        assertEquals(6, program(a));

        // Restarting the activity shows that the purchase and the chosen program were stored.
        a = AppRun.start();
        assertEquals(6, program(a));
        assertEquals(Set.of(0, 6), InstrumentsOwned.getInstance(a).getInstruments());
        open(a, 0, 6);
        // Tapping the check of the current instrument only closes the picker.
        AppRun.click(entry(a, R.id.InstrumentPickEntry_CheckRl, 6));
        assertNull(a.findViewById(R.id.PickInstrumentFragment_CashBalance));
        assertEquals(6, program(a));
    }
}
