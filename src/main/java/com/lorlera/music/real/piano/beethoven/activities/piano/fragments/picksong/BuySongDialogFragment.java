/*
 * Shows a frameless dialog that asks whether to buy a song. newInstance hands it the context, the
 * name, a data string and a listener through plain fields. onCreateView splits the data into a
 * song id and a price, then shows the question and the price followed by a note icon. Yes spends
 * Cash and records the song in SongsOwned when the balance suffices, then tells the listener.
 * Every path ends in dismiss, and the dialog also closes on pause.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.SongsOwned;

public class BuySongDialogFragment extends DialogFragment {

    @Bind(R.id.BuyDialogFragment_Price) TextView mPriceTV;
    @Bind(R.id.BuyDialogFragment_Question) TextView mQuestionTv;
    BoughtListener callback;
    String songName;
    String songData;
    Context ctx;
    int price;
    String songId;

    public BuySongDialogFragment() {}

    /**
     * Use this factory instead of the empty constructor, because onCreateView and the click
     * handlers need ctx, songData and callback set here.
     */
    public static BuySongDialogFragment newInstance(Context context, String songName, String data, BoughtListener boughtListener) {
        BuySongDialogFragment fragment = new BuySongDialogFragment();
        fragment.ctx = context;
        fragment.songName = songName;
        fragment.songData = data;
        fragment.callback = boughtListener;

        fragment.setStyle(STYLE_NO_FRAME, 0);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // songData has the form id_price. For example, "12_300" gives songId "12" and price 300.
        // Anything after a second underscore is ignored, a missing underscore makes parts[1] out
        // of range, and a non-numeric price throws NumberFormatException.
        String[] parts = songData.split("_");
        price = Integer.valueOf(parts[1]);
        songId = parts[0];

        mQuestionTv.setText(getResources().getString(R.string.LSA_Question));
        fillTV();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever its host pauses, so it does not come back when the screen
        // resumes.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void fillTV() {

        Drawable noteImg = ctx.getResources().getDrawable(R.drawable.cash_note);
        // Sizing the icon to a square of one line height makes it match the price text.
        noteImg.setBounds(0, 0, mPriceTV.getLineHeight(), mPriceTV.getLineHeight());

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(String.valueOf(price));
        text.append("  ");
        // For price 300 the text is "300  " with length 5, so the span covers index 3 to 4. The
        // icon replaces the first space, and the second space stays as a gap after it.
        text.setSpan(new ImageSpan(noteImg, ImageSpan.ALIGN_BASELINE), text.length() - 2, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPriceTV.setText(text);
    }

    @OnClick(R.id.BuyDialogFragment_YesButton)
    public void onYesClick() {
        // A balance equal to the price is enough. The cash is deducted and the song recorded
        // before onSongBought runs, so the listener already sees the updated state.
        if(Cash.getInstance(ctx).getCash() >= price) {
            Cash.getInstance(ctx).addCash(-price);
            new SongsOwned(ctx).addSong(songId);

            callback.onSongBought();

            dismiss();
        } else {
            // When funds are short, nothing is charged and the listener is not called. The user
            // only sees a toast before the dialog closes.
            Toast.makeText(ctx, R.string.LSA_NoFunds, Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    @OnClick(R.id.BuyDialogFragment_NoButton)
    public void onNoClick() {
        dismiss();
    }

    public interface BoughtListener {
        void onSongBought();
    }
}
