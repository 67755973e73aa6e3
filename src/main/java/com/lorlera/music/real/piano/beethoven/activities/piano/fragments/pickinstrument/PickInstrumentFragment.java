/*
 * Runs the instrument picker screen. It shows the cash balance and a vertical list of instrument
 * categories. A picked instrument's tag goes to the session and then the host's Listener; a buy
 * request opens BuyInstrumentDialogFragment. The host must implement Listener, checked in
 * onAttach. While dialogCreated is true, picks, buy requests and repeat picks are all ignored. The
 * dialog's onInstrumentBought and onNoClicked clear the flag, and a finished purchase then runs
 * through onInstrumentPick like an ordinary pick. Toolbar handlers cast the activity to
 * PianoActivity to switch fragments.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.Session;

public class PickInstrumentFragment extends Fragment implements BuyInstrumentDialogFragment.BoughtListener, PickInstrumentsAdapter.ElementListener {
    /**
     * Set in onAttach to the hosting activity, so the callback methods below can use it.
     */
    Listener callback;
    private Context ctx;

    @Bind(R.id.PickInstrumentFragment_CashBalance)
    TextView mCashBalanceTV;
    @Bind(R.id.EntryPickCategory_InstrumentsRV)
    RecyclerView mInstrumentsRV;
    @Bind(R.id.Toolbar_PickInstrumentBtn)
    ImageButton pickInstrumentButton;

    public interface Listener {
        void onInstrumentPicked();
        void onInstrumentPickedAgain();
    }

    /**
     * True from opening a purchase dialog until that dialog reports back. It blocks a second
     * dialog and any pick made meanwhile.
     */
    private boolean dialogCreated = false;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        try{
            callback = (Listener) ctx;
        }catch(ClassCastException e){
            // The rethrow names the activity via toString, followed by Global.NO_LISTENER.
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_instrument, container, false);

        ButterKnife.bind(this, view);

        // Vertical scrolling for the category rows; each row scrolls its own instruments
        // horizontally.
        mInstrumentsRV.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        populateData();

        // Dims the pick-instrument button to 30% opacity. This fragment attaches no click handler
        // to it.
        pickInstrumentButton.setAlpha(0.3f);

        ((PianoActivity)getActivity()).buttonClicked = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen as "PickInstrument Fragment" on every resume.
        PianoApplication.getInstance().trackScreenView("PickInstrument Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void populateData(){

        // Passing this as the ElementListener routes taps from every category's inner list to the
        // callbacks below.
        mInstrumentsRV.setAdapter(new PickCategoryAdapter(ctx, this));

        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
    }

    /////////////////////
    //      MENU       //
    /////////////////////
    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu(){
        getActivity().onBackPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.Toolbar_PickSongBtn)
    public void openPickSongFragment(){
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PICK_SONG);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.Toolbar_PlaybackBtn)
    public void openPlaybackFragment(){
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PLAYBACK_PLAYER);
    }

    @OnClick(R.id.Toolbar_BackgroundMusicBtn)
    public void onBackgroundMusicBtnClick(){
        ((PianoActivity)getActivity()).switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
    }

    /////////////////////
    //     CALLBACK    //
    /////////////////////
    @Override
    public void onInstrumentPick(final int tag) {
        // Example: with a purchase dialog open, dialogCreated is true and a tap on another
        // instrument does nothing.
        if(!dialogCreated){
            Session.getInstance(ctx).setInstrumentProgram(tag);
            callback.onInstrumentPicked();
        }
    }

    @Override
    public void onInstrumentBuy(Instrument instrument) {
        if(!dialogCreated){
            // The flag is set right after show, so a second buy request before the dialog reports
            // back is dropped. ctx must be a PianoActivity for the cast.
            BuyInstrumentDialogFragment
                    .newInstance(ctx, instrument, this)
                    .show(((PianoActivity)ctx).getSupportFragmentManager(), Global.BUY_TAG);
            dialogCreated = true;
        }
    }

    @Override
    public void onInstrumentPickedAgain() {
        if(!dialogCreated){
            callback.onInstrumentPickedAgain();
        }
    }

    /**
     * Tag is passed by BuyInstrumentDialog.
     *
     * @param tag
     */
    @Override
    public void onInstrumentBought(final int tag) {
        // The flag must be cleared first, or onInstrumentPick would ignore the bought instrument.
        dialogCreated = false;
        onInstrumentPick(tag);
    }

    @Override
    public void onNoClicked() {
        // Also reached after a successful purchase and possibly twice per dialog. Clearing the
        // flag again is harmless.
        dialogCreated = false;
    }
}
