/*
 * Shows the result after a play: one line with the correctness as a whole percentage and the cash
 * earned, ending in a cash icon, plus again and done buttons. newInstance packs both values into
 * the fragment arguments. onAttach requires the host to implement Listener, and onCreateView binds
 * the views, reads the arguments and fills the text. Restart dismisses the dialog and then
 * notifies the host, while done only notifies; back inside the dialog is passed to the host's
 * onBackPressed.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.playmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.BundlesKeys;
import com.lorlera.music.real.piano.beethoven.globals.Global;

public class PlayCompletedDialog extends DialogFragment {

    @Bind(R.id.LessonCompOrPlayletedDialog_Info)
    TextView mInfo;

    @Bind(R.id.LessonOrPlayCompletedDialog_GoBackButton)
    Button restartButton;
    @Bind(R.id.LessonOrPlayCompletedDialog_OkButton)
    Button doneButton;


    /**
     * Display strings already formatted by readArguments for fillTV to append.
     */
    String correctness;
    String cash;

    private Context ctx;
    private Listener callback;

    public interface Listener{
        void onPlayRestartAfterFinished();
        void onFinishAfterFinished();
    }

    public static PlayCompletedDialog newInstance(double correctness, int cashForPlay){
        PlayCompletedDialog frag = new PlayCompletedDialog();
        // STYLE_NO_FRAME drops the dialog frame so the inflated layout draws itself; theme 0 keeps
        // the default theme for that style.
        frag.setStyle(STYLE_NO_FRAME, 0);
        Bundle b = new Bundle();
        b.putDouble(BundlesKeys.CORRECTNESS, correctness);
        b.putInt(BundlesKeys.CASH_FOR_PLAY, cashForPlay);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host context must implement Listener; otherwise the cast failure is rethrown
            // with the context's text and Global.NO_LISTENER as its message.
            callback = (Listener) context;
        } catch(ClassCastException e){
            //if activity doesn't implement the interface
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The anonymous Dialog overrides back so the hosting activity decides what back does,
        // instead of the dialog simply closing.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed(){
                getActivity().onBackPressed();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);
        ButterKnife.bind(this, view);


        // Window.requestFeature only works before the window's content is set, which the
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        readArguments();

        fillTV();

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
        ButterKnife.unbind(this);
    }

    private void readArguments(){
        Bundle b = getArguments();
        if (b.containsKey(BundlesKeys.CORRECTNESS)){
            // Truncates rather than rounds: 0.876 gives (int) 87.6 = 87, shown as "87%".
            correctness = (int) (100 * b.getDouble(BundlesKeys.CORRECTNESS)) + "%";
        }
        if (b.containsKey(BundlesKeys.CASH_FOR_PLAY)){
            cash = "" + b.getInt(BundlesKeys.CASH_FOR_PLAY);
        }
    }

    private void fillTV(){
        Drawable drawable = ctx.getResources().getDrawable(R.drawable.cash_note);
        // Sizes the icon to a square one text line high, so it fits the line.
        drawable.setBounds(0, 0, mInfo.getLineHeight(), mInfo.getLineHeight());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ctx.getString(R.string.PCF_Info1));
        ssb.append(" ");
        ssb.append(correctness);
        ssb.append(" ");
        ssb.append(ctx.getString(R.string.PCF_Info2));
        ssb.append(" ");
        ssb.append(cash);
        // Two trailing spaces: the span below puts the icon over the first and the second leaves a
        // gap after it, so a 30-character text gets the icon at index 28 to 29.
        ssb.append("  ");

        ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), ssb.length()-2, ssb.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfo.setText(ssb);

        restartButton.setText(getResources().getString(R.string.again));
        doneButton.setText(getResources().getString(R.string.done));
    }


    @OnClick(R.id.LessonOrPlayCompletedDialog_GoBackButton)
    public void onRestartButtonClick(){
        dismiss();
        // Dismisses before notifying, so the dialog is already closing when the host restarts
        // play.
        callback.onPlayRestartAfterFinished();
    }

    @OnClick(R.id.LessonOrPlayCompletedDialog_OkButton)
    public void onDoneButtonClick(){
        // Unlike restart, this does not dismiss the dialog; only the host is notified.
        callback.onFinishAfterFinished();
    }
}
