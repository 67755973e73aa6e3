/*
 * A title-less dialog fragment asks the user to rate the app, shows a thank-you line ending in a
 * cash-note icon, and sends opened, rate, later and never events to an analytics tracker. The
 * hosting context must implement Listener, which onAttach checks. The tracker is created in
 * onCreateDialog, and onCreateView logs the opening with it, so the code relies on the fragment
 * calling onCreateDialog before onCreateView. Rating or choosing never turns the prompt off in the
 * session and grants Global.CASH_FOR_RATING cash. Every view teardown marks the rating as shown.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RateUsDialog extends DialogFragment {
    @Bind(R.id.rate_us_dialog_thank_you)
    TextView mInfo;

    private Listener callback;
    private Context ctx;
    private Session session;

    private Tracker mTracker;

    /**
     * A theme of 0 with STYLE_NO_TITLE lets DialogFragment pick its default theme for that style.
     */
    public static RateUsDialog newInstance() {
        RateUsDialog frag = new RateUsDialog();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement Listener fails at attach time with its own
            // description followed by Global.NO_LISTENER.
            this.callback = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mTracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.app_tracker);

        // Back is forwarded to the activity's onBackPressed, so pressing it does whatever the host
        // does on back instead of only cancelling the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored here and used later by fillTV and the button handlers for
        // resources, preferences and startActivity.
        this.ctx = getActivity();
        this.session = Session.getInstance(ctx);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory("OpenRating").setAction("Opened").build());
        View view = inflater.inflate(R.layout.dialog_rate_us, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        fillTV();
        Typeface.createFromAsset(ctx.getAssets(), Global.INFO_FONT);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, including after "later" or a configuration change, so
        // any of them counts as the rating having been shown.
        session.setRatingWasShown(true);
        ButterKnife.unbind(this);
    }

    private void fillTV() {
        Drawable cash_note = ctx.getResources().getDrawable(R.drawable.cash_note);
        // The icon is a square one text line high, so it matches the size of the surrounding text.
        cash_note.setBounds(0,0, mInfo.getLineHeight(), mInfo.getLineHeight());

        // The trailing spaces hold the cash note icon after the thanks text
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(ctx.getString(R.string.rate_us_dialog_thanks));
        sb.append("  ");
        // The span covers only the first of the two appended spaces. For example, a 10-character
        // thanks text gives length 12, so the icon replaces index 10 and the final space at index
        // 11 stays as padding.
        sb.setSpan(new ImageSpan(cash_note, ImageSpan.ALIGN_BASELINE), sb.length()-2, sb.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mInfo.setText(sb);
    }

    @OnClick(R.id.rate_us_dialog_rate_button)
    public void onRateUsButtonClicked() {
        mTracker.send(new HitBuilders.EventBuilder().setCategory("OpenRating").setAction("RateNow").build());
        // Dismissing first closes the dialog before the store opens; ctx is the activity saved in
        // onCreate, so the later calls do not depend on the dialog.
        dismiss();
        session.setShowRating(false);
        Cash.getInstance(ctx).addCash(Global.CASH_FOR_RATING);
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorlera.music.real.piano.beethoven")));
    }

    @OnClick(R.id.rate_us_dialog_later_button)
    public void onLaterButtonClicked() {
        dismiss();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("OpenRating").setAction("RateLater").build());
    }

    @OnClick(R.id.rate_us_dialog_never_button)
    public void onNeverButtonClicked() {
        // Never grants the same reward as rating and also turns off later prompts, but it opens no
        // store page.
        dismiss();
        session.setShowRating(false);
        Cash.getInstance(ctx).addCash(Global.CASH_FOR_RATING);
        mTracker.send(new HitBuilders.EventBuilder().setCategory("OpenRating").setAction("RateNever").build());
    }

    public interface Listener {
    }
}
