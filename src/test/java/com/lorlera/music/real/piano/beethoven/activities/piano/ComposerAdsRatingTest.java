/*
 * Exercises the piano screen's side features: the composer and credits pages, interstitial ad
 * cover and restore, the idle timer's choice between the ad and the rating dialog, the rating
 * buttons' rewards, and the screen-view and event lines sent to the Tracker log. Each test starts
 * the app into the shared field a, which every helper reads. idle backdates the activity's
 * lastActivityTime instead of moving a clock, and openRating then calls the same method the idle
 * timer calls, so rating checks run without waiting.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorlera.music.real.piano.beethoven.AppRun;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.commercial.CommercialFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.composer.ComposerFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits.CreditsFragment;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 13: composer and credits, ads, rating, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ComposerAdsRatingTest {
    /**
     * Set by each test from AppRun.start; shown, rateUs, openRating, idle and back all act on it.
     */
    private PianoActivity a;

    @Test
    public void composerAndCredits() throws Exception {
        a = AppRun.start();
        AppRun.click(a.findViewById(R.id.PianoActivity_CreditsBtn));
        // The credits button opens the composer page first; its description is styled text with at
        // least one StyleSpan.
        assertTrue(shown() instanceof ComposerFragment);
        assertNotNull(((ImageView) a.findViewById(R.id.composer_fragment_picture)).getDrawable());
        Spanned d = (Spanned) ((TextView) a.findViewById(R.id.composer_fragment_description)).getText();
        assertTrue(d.toString().startsWith("Ludwig") && d.getSpans(0, d.length(), StyleSpan.class).length > 0);
        AppRun.click(a.findViewById(R.id.composer_fragment_credits_link));
        assertTrue(shown() instanceof CreditsFragment);
        // One credits row per file under CREDITS_ROOT, in the order the asset listing gives.
        String[] files = a.getAssets().list(Global.CREDITS_ROOT);
        ViewGroup rv = a.findViewById(R.id.CreditsFragment_CreditsRV);
        ViewGroup list = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        assertEquals(files.length, list.getChildCount());
        for (int i = 0; i < files.length; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.CreditsEntry_Title);
            TextView c = list.getChildAt(i).findViewById(R.id.CreditsEntry_Content);
            // Each title is its file name with ".txt" removed.
            assertEquals(files[i].replace(".txt", ""), title.getText().toString());
            // Content must hold at least one URLSpan and use LinkMovementMethod so the links can
            // be tapped.
            assertTrue(c.getMovementMethod() instanceof LinkMovementMethod);
            assertTrue(((Spanned) c.getText()).getSpans(0, c.length(), URLSpan.class).length > 0);
        }

        // Credits left while their files are still being read
        back();
        AppRun.click(a.findViewById(R.id.PianoActivity_CreditsBtn));
        // performClick without runAll, and only the main looper idled, leaves the credits files
        // still being read when back is pressed.
        a.findViewById(R.id.composer_fragment_credits_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        back();
        assertNull(shown());
        // After that back the container is empty and the last dialog shown has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adCoversAnOpenScreenAndGivesItBack() throws Exception {
        a = AppRun.start();
        AppRun.click(a.findViewById(R.id.Toolbar_PickSongBtn));
        // The ad screen replaces the pick-song screen in the container.
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        assertTrue(shown() instanceof CommercialFragment);
        // The rating waits while the ad screen is up; the covered screen is back when the ad closes.
        idle(181000);
        assertNull(openRating());
        // Closing the ad brings back the screen it covered.
        a.onAdClosed();
        AppRun.runAll();
        assertTrue(shown() instanceof PickSongFragment);
        // An ad left with back leaves nothing for a later ad to bring back.
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        // Back removes the ad screen, and the later ad's close must not bring anything back.
        back();
        assertNull(shown());
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        a.onAdClosed();
        AppRun.runAll();
        assertNull(shown());
    }

    @Test
    public void idleKeyboardGetsCommercial() throws Exception {
        a = AppRun.start();
        ViewGroup bar = a.findViewById(R.id.PianoActivity_ADMOB);
        AdView banner = (AdView) bar.getChildAt(0);
        // The banner inside the ADMOB bar has been laid out with a height.
        assertTrue(banner.getHeight() > 0);
        // Idle over 3 min, but no ad was shown yet: the timer offers the ad, not the rating.
        idle(200000);
        // The idle timer runs in real time, so this polls every 100 ms for up to 40 s, running
        // pending tasks each time.
        long end = System.currentTimeMillis() + 40000;
        while (!(shown() instanceof CommercialFragment) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            AppRun.runAll();
        }
        assertTrue(shown() instanceof CommercialFragment);
        // No ad had been shown before, so the timer must offer the ad screen and not the rating
        // dialog.
        assertNull(rateUs());
        assertSame(bar, banner.getParent());
        // Opening the ad pays the commercial reward and logs exactly one InterstitialAd line.
        AppRun.click(a.findViewById(R.id.CommercialFragment_OpenAdBtn));
        assertEquals(Global.CASH_FOR_COMMERCIAL, Cash.getInstance(a).getCash());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        back();
        assertNull(shown());
        assertFalse(a.buttonClicked);
    }

    @Test
    public void ratingOnceAfterAnAd() throws Exception {
        a = AppRun.start();
        Session s = Session.getInstance(a);
        Cash cash = Cash.getInstance(a);
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        // Showing an ad records it in Session, which opening the rating dialog below depends on.
        assertTrue(s.getAdWasShown());
        back();
        idle(181000);
        DialogFragment rating = openRating();
        assertTrue(((TextView) rating.getView().findViewById(R.id.rate_us_dialog_thank_you)).getText().toString()
                .endsWith(" " + Global.CASH_FOR_RATING + "  "));
        // Later marks the rating as shown but keeps showRating on and pays nothing, so the dialog
        // can open again.
        press(rating, R.id.rate_us_dialog_later_button);
        assertTrue(s.getRatingWasShown());
        assertNull(rateUs());
        assertTrue(s.getShowRating());
        assertEquals(0, cash.getCash());
        // Rate opens the store page for this package and pays the reward; after it the dialog no
        // longer opens.
        press(openRating(), R.id.rate_us_dialog_rate_button);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(Global.CASH_FOR_RATING, cash.getCash());
        assertNull(openRating());
        // showRating is switched back on by hand so Never can be checked too; it also pays,
        // doubling the balance.
        s.setShowRating(true);
        press(openRating(), R.id.rate_us_dialog_never_button);
        assertEquals(2 * Global.CASH_FOR_RATING, cash.getCash());
        assertNull(openRating());
    }

    @Test
    public void screenViewsAndRatingEventsReachTracker() throws Exception {
        a = AppRun.start();
        AppRun.click(a.findViewById(R.id.PianoActivity_CreditsBtn));
        AppRun.click(a.findViewById(R.id.composer_fragment_credits_link));
        back();
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        back();
        idle(181000);
        press(openRating(), R.id.rate_us_dialog_later_button);
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Tracker")) hits.append(l.msg).append('\n');
        // (?s) lets .* span lines: the three screen views must come first and in this order,
        // followed somewhere by the Opened event and, on the final line, the RateLater event.
        assertTrue(hits.toString(), hits.toString().matches("(?s)screen=Composer Fragment \\{type=screenview}\n"
                + "screen=Credits Fragment \\{type=screenview}\nscreen=Commercial Fragment \\{type=screenview}\n"
                + ".*action=Opened}\n.*action=RateLater}\n"));
    }

    private Fragment shown() {
        // The fragment in the piano screen's container, or null when the container is empty.
        return a.getFragmentManager().findFragmentById(R.id.PianoActivity_FragmentContainer);
    }

    private DialogFragment rateUs() {
        return (DialogFragment) a.getFragmentManager().findFragmentByTag(Global.RATE_US_TAG);
    }

    /** What the timer does after 3 idle minutes. */
    private DialogFragment openRating() {
        a.openRateUsDialogIfPossible();
        AppRun.runAll();
        return rateUs();
    }

    private void press(DialogFragment d, int id) {
        AppRun.click(d.getDialog().findViewById(id));
    }

    private void idle(long ms) {
        // Moves the last-activity time back by ms without touching any clock.
        ReflectionHelpers.setField(a, "lastActivityTime", System.currentTimeMillis() - ms);
    }

    private void back() {
        a.onBackPressed();
        // Running pending tasks lets the fragment changes from back take effect before the next
        // check.
        AppRun.runAll();
    }
}
