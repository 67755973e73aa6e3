/*
 * Shows a frameless dialog with four difficulty buttons, each of which reports a single number to
 * DifficultyListener and then closes. The numbers fall as the level rises (2.0, 4/3, 1.0, 2/3), so
 * normal is 1.0 and the listener receives a factor rather than an index. The dialog also closes on
 * a touch outside or when the host pauses.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;

public class PickDifficultyDialogFragment extends DialogFragment {

    DifficultyListener callback;
    Context ctx;

    public PickDifficultyDialogFragment() {
    }

    /**
     * Use this factory, since the click handlers need the callback it sets.
     */
    public static PickDifficultyDialogFragment newInstance(Context context, DifficultyListener listener) {
        PickDifficultyDialogFragment fragment = new PickDifficultyDialogFragment();
        fragment.ctx = context;
        fragment.callback = listener;

        fragment.setStyle(STYLE_NO_FRAME, 0);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_pick_difficulty, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes on pause, so no choice is reported after the host leaves the
        // foreground.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.PickDifficultyDialogFragment_VeryLow)
    public void onVeryLowClick() {
        // Very low gives the largest factor, twice the normal value.
        callback.onDifficultyPicked(2.0);
        dismiss();
    }

    @OnClick(R.id.PickDifficultyDialogFragment_Low)
    public void onLowClick() {
        // The 4.0 makes this floating-point division, giving about 1.333. With 4 / 3 it would be
        // integer division and give 1, the same as normal.
        callback.onDifficultyPicked(4.0 / 3);
        dismiss();
    }

    @OnClick(R.id.PickDifficultyDialogFragment_Normal)
    public void onNormalClick() {
        // Normal is the neutral factor 1.0.
        callback.onDifficultyPicked(1.0);
        dismiss();
    }

    @OnClick(R.id.PickDifficultyDialogFragment_High)
    public void onHighClick() {
        // Again 2.0 keeps double arithmetic and gives about 0.667, whereas 2 / 3 would be 0.
        callback.onDifficultyPicked(2.0 / 3);
        dismiss();
    }

    public interface DifficultyListener {
        void onDifficultyPicked(double difficulty);
    }
}
