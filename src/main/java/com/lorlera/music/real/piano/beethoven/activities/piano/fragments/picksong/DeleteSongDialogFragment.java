/*
 * Shows a frameless confirmation dialog for removing a song, reusing the buy dialog's layout with
 * the price row hidden. It deletes nothing itself. Yes passes the stored file path to
 * DeletedListener and closes, while No, a touch outside, or the host pausing only close it. The
 * constructor data arrives through newInstance fields, not through fragment arguments.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.R;

import java.io.File;

public class DeleteSongDialogFragment extends DialogFragment {

    @Bind(R.id.BuyDialogFragment_Question) TextView mQuestionTV;
    @Bind(R.id.BuyDialogFragment_Price) TextView mPriceTV;
    DeletedListener callback;
    String songName;
    String filePath;
    Context ctx;
    File file;
    String songId;
    Boolean recorder;
    int price;

    public DeleteSongDialogFragment() {
    }

    /**
     * recorder starts false here, and the other fields are set only by this factory, which
     * onCreateView and onYesClick rely on.
     */
    public static DeleteSongDialogFragment newInstance(Context context, String songName, String filePath, DeletedListener deletedListener) {
        DeleteSongDialogFragment fragment = new DeleteSongDialogFragment();
        fragment.ctx = context;
        fragment.songName = songName;
        fragment.filePath = filePath;
        fragment.recorder = false;
        fragment.callback = deletedListener;

        fragment.setStyle(STYLE_NO_FRAME, 0);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The buy layout is reused, which is why the bound ids are the BuyDialogFragment ones.
        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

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
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void fillTV() {
        // GONE removes the price row from the layout entirely, so the question takes its space.
        mPriceTV.setVisibility(View.GONE);
        // The question is two string resources joined around songName, with one space on each
        // side.
        mQuestionTV.setText(getString(R.string.PSF_DeleteQuestion_1) + " " + songName + " " + getString(R.string.PSF_DeleteQuestion_2));
    }

    @OnClick(R.id.BuyDialogFragment_YesButton)
    public void onYesClick() {
        // The path reaches the listener unchanged before the dialog closes, so any removal work
        // happens in the listener.
        callback.onSongDeleted(filePath);
        dismiss();
    }

    @OnClick(R.id.BuyDialogFragment_NoButton)
    public void onNoClick() {
        dismiss();
    }

    public interface DeletedListener {
        void onSongDeleted(String filePath);
    }
}
