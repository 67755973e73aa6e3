/*
 * Confirms the purchase of one instrument. It shows the price; on yes it deducts that price from
 * the stored cash, records the instrument's key as owned and reports the key to a BoughtListener.
 * Instances must come from newInstance, because onCreateView and the click handlers read the
 * context, instrument and callback it sets. Any way of closing reaches onDismiss, which calls
 * onNoClicked. The listener therefore hears onNoClicked after a purchase too, and can hear it
 * twice from onNoClick. The dialog also dismisses itself when paused.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.InstrumentsOwned;
import com.lorlera.music.real.piano.beethoven.views.InfoTextView;

public class BuyInstrumentDialogFragment extends DialogFragment{
    Context ctx;
    Instrument instrument;
    BoughtListener callback;

    @Bind(R.id.BuyDialogFragment_Price)
    InfoTextView mPriceTV;
    @Bind(R.id.BuyDialogFragment_YesButton)
    Button mYesButton;
    @Bind(R.id.BuyDialogFragment_NoButton)
    Button mNoButton;


    public interface BoughtListener{
        void onInstrumentBought(final int instrumentTag);
        void onNoClicked();
    }

    public static BuyInstrumentDialogFragment newInstance(Context ctx, Instrument instrument, BoughtListener callback){
        BuyInstrumentDialogFragment f = new BuyInstrumentDialogFragment();
        // Theme 0 lets DialogFragment pick the default theme for the frameless style.
        f.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        f.ctx = ctx;
        f.instrument = instrument;
        f.callback = callback;

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_buy, container, false);

        ButterKnife.bind(this, view);

        // Done here because requestFeature must precede content, and DialogFragment sets the
        // dialog's content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        mPriceTV.setText(instrument.getPriceString(ctx, mPriceTV));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause sends onNoClicked through onDismiss. The caller's busy flag is
        // cleared even when the screen is left mid-purchase.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // However the dialog closes (no funds, cancel, pause), the picker takes taps again.
        callback.onNoClicked();
    }

    @OnClick(R.id.BuyDialogFragment_YesButton)
    public void onYesClick(){
        // The balance must be at least the price, equality included. With 500 cash and price 300,
        // addCash(-300) leaves 200. The listener gets onInstrumentBought before dismiss triggers
        // onDismiss.
        if(Cash.getInstance(ctx).getCash() >= instrument.price){
            //update cash
            Cash.getInstance(ctx).addCash(-instrument.price);
            //add instrument to owned in prefs
            InstrumentsOwned.getInstance(ctx).addInstrument(instrument.key);
            //callback + dismiss
            callback.onInstrumentBought(instrument.key);
            dismiss();
        }else{
            // With too little cash the dismissal alone tells the listener (see onDismiss).
            Toast.makeText(ctx, R.string.BIDF_NoFunds, Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    @OnClick(R.id.BuyDialogFragment_NoButton)
    public void onNoClick(){
        dismiss();
        // Reached after dismiss has already routed through onDismiss. Listeners must tolerate a
        // repeated onNoClicked.
        callback.onNoClicked();
    }
}
