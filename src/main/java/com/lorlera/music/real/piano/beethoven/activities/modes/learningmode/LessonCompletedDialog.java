/*
 * Shows a frameless, titleless dialog after a lesson is finished, with an info text that ends in
 * an inline cash icon. The hosting Activity must implement Listener, which is checked on attach.
 * The buttons call back to restart the lesson or switch to play mode.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.learningmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class LessonCompletedDialog extends DialogFragment {

    private Context ctx;

    private Listener callback;

    @Bind(R.id.LessonCompOrPlayletedDialog_Info) TextView mInfo;

    public static LessonCompletedDialog newInstance() {
        LessonCompletedDialog frag = new LessonCompletedDialog();

        // Drops the default dialog frame.
        frag.setStyle(STYLE_NO_FRAME, 0);

        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement Listener fails here with its own description plus the
            // global message.
            callback = (Listener)context;
        }catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses on the dialog go to the Activity's onBackPressed, which respects the global
        // back block and closes the screen.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed(){
                getActivity().onBackPressed();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);
        ButterKnife.bind(this, view);

        // Hides the title bar. The window feature has to be requested before the dialog's content
        // is shown.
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
        ButterKnife.unbind(this);
    }

    private void fillTV() {
        // Needs ctx, so this must run after onCreate has set it.
        Drawable drawable = ctx.getResources().getDrawable(R.drawable.cash_note);

        // Sizes the icon to a square one text line high.
        drawable.setBounds(0, 0, mInfo.getLineHeight(), mInfo.getLineHeight());

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(ctx.getString(R.string.LCF_Info));
        builder.append("  ");

        // The span covers the first of the two appended spaces. For example, with text "abc" the
        // string becomes "abc  " of length 5, and the icon replaces index 3 to 4.
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mInfo.setText(builder);
    }

    @OnClick(R.id.LessonOrPlayCompletedDialog_GoBackButton)
    public void onRestartLessonButtonClick() {
        // Dismisses before the callback, because the host reloads the song and clears its back
        // stack.
        dismiss();

        callback.onLessonRestartAfterFinished();
    }

    @OnClick(R.id.LessonOrPlayCompletedDialog_OkButton)
    public void onPlayModeButtonClick() {
        // The dialog is not dismissed here, since the host starts play mode and finishes itself.
        callback.onPlayModeAfterFinished();
    }

    public interface Listener {
        void onLessonRestartAfterFinished();

        void onPlayModeAfterFinished();
    }
}
