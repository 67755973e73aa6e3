/*
 * Shows a screen that pays cash for watching an ad. When the view is created, it writes the reward
 * amount with a note icon after it and records in the session that an ad was shown. A tap on the
 * button shows the preloaded interstitial, if there is one, and credits
 * Global.CASH_FOR_COMMERCIAL. The shared Global.backButtonBlocked flag, which PlayModeActivity
 * checks before handling back, is raised before the ad is shown. It is lowered at the end of the
 * click handler and by the ad listener on load or load failure.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.commercial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.PianoApplication;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.admob.AdMobLoader;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.Session;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class CommercialFragment extends Fragment {

    public interface Listener {
    }

    @Bind(R.id.CommercialFragment_NotesValue) TextView mNotesValueTV;

    private Context ctx;
    private Listener callback;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commercial, container, false);

        ButterKnife.bind(this, view);

        Drawable note = ctx.getResources().getDrawable(R.drawable.cash_note);
        // A square one text line high, so the icon matches the height of the digits.
        note.setBounds(0, 0, mNotesValueTV.getLineHeight(), mNotesValueTV.getLineHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(Global.CASH_FOR_COMMERCIAL));
        builder.append("  ");
        // Two spaces are appended and the span covers only the first. If the reward were 50, the
        // text "50  " has length 4, so the span covers index 2 up to 3: the icon replaces that
        // space and one trailing space remains.
        builder.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE), builder.length()-2, builder.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNotesValueTV.setText(builder);

        // Recorded when the view is created, before any tap on the button.
        Session.getInstance(ctx).setAdWasShown(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("Commercial Fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mNotesValueTV so the view it held is not kept after the fragment's view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.CommercialFragment_OpenAdBtn)
    public void onOpenAdBtnClick() {
        // Null when the loader has no interstitial. In that case no ad is shown, but the cash
        // below is still added.
        InterstitialAd ad = AdMobLoader.getInstance().getInterstitialAd();
        if(ad != null) {

            Global.backButtonBlocked = true;

            ad.show();
            // The listener is attached after show() has been called.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Global.backButtonBlocked = false;
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Global.backButtonBlocked = false;
                    super.onAdFailedToLoad(i);
                }
            });
        }

        Cash.getInstance(ctx).addCash(Global.CASH_FOR_COMMERCIAL);

        Global.backButtonBlocked = false;
    }
}
