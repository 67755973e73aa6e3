/*
 * Shows a composer page inside PianoActivity, with a picture, an HTML-formatted description and a
 * link to the credits screen. On view creation it binds the views through the ViewBinder, loads
 * the picture with Picasso and fills the description from a string resource. The toolbar buttons
 * and the credits link each ask PianoActivity to switch to another fragment by id, and the menu
 * button acts as a back press. Views are unbound in onDestroyView, so the bound fields are null
 * between that call and the next onCreateView.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.composer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.PianoApplication;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.squareup.picasso.Picasso;

public class ComposerFragment extends Fragment {

    @Bind(R.id.composer_fragment_picture)
    ImageView composerImage;

    @Bind(R.id.composer_fragment_description)
    TextView composerDescription;

    @Bind(R.id.composer_fragment_credits_link)
    TextView creditsLink;

    /**
     * Holds the host activity captured in onCreate. onCreate runs before onCreateView, so this is
     * set by the time the picture and description use it.
     */
    private Context ctx;
    private ProgressDialog progressDialog;

    public ComposerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_composer, container, false);
        // Fills composerImage, composerDescription and creditsLink and wires the click handlers
        // below; those fields are null until this call.
        ButterKnife.bind(this, rootView);

        // The same drawable serves as placeholder and image, so the picture is visible while
        // Picasso completes the load.
        Picasso.with(ctx).load(R.drawable.beethoven)
                .placeholder(R.drawable.beethoven)
                .into(composerImage);

        ((PianoActivity) getActivity()).buttonClicked = false;

        // composer_info is parsed as HTML, so markup in the string resource becomes styled text.
        composerDescription.setText(Html.fromHtml(ctx.getString(R.string.composer_info)));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("Composer Fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not hold the destroyed views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu() {
        Log.i("COMPOSER FRAGMENT", "MENU BTN PRESSED");
        // Delegates to the activity's back handling, so where this leads depends on PianoActivity.
        getActivity().onBackPressed();
    }

    /**
     * Each of these handlers casts the host to PianoActivity, so this fragment works only inside
     * that activity; any other host makes the cast throw ClassCastException.
     */
    @OnClick(R.id.Toolbar_PickSongBtn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_SONG);
    }

    @OnClick(R.id.Toolbar_PickInstrumentBtn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_INSTRUMENT);
    }

    @OnClick(R.id.Toolbar_PlaybackBtn)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PLAYBACK_PLAYER);
    }

    @OnClick(R.id.Toolbar_BackgroundMusicBtn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_PICK_BACKGROUND_MUSIC);
    }

    @OnClick(R.id.composer_fragment_credits_link)
    public void onCreditsLinkClicked() {
        ((PianoActivity) getActivity()).switchFragment(FragmentsIds.FRAG_CREDITS);
    }
}
