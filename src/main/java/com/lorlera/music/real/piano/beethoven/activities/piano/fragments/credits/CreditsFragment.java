/*
 * Shows the credits as a scrolling list built from text files in the app's assets. onCreateView
 * binds the views and starts loadCredits, which shows a non-cancelable progress dialog. A
 * background thread then reads every file in the credits asset folder into a list of title and
 * styled-content pairs. Back on the main thread, that list goes to a CreditsAdapter and the dialog
 * closes. The toolbar handlers switch PianoActivity to other fragments by id or perform a back
 * press.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlera.music.real.piano.beethoven.PianoApplication;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.activities.piano.fragments.FragmentsIds;
import com.lorlera.music.real.piano.beethoven.globals.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CreditsFragment extends Fragment {

    @Bind(R.id.CreditsFragment_CreditsRV)
    RecyclerView mCreditsList;

    /**
     * Created in onPreExecute and dismissed either when loading ends or in onDestroyView.
     */
    private ProgressDialog progressDialog;
    private Context ctx;

    private CreditsAdapter adapter;
    /**
     * Written only by the background task and read in onPostExecute, which runs after
     * doInBackground has returned.
     */
    private ArrayList<Pair<String, SpannableStringBuilder>> list;

    public CreditsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so that loadCredits and the task have a Context by the time onCreateView
        // runs.
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credits, container, false);
        ButterKnife.bind(this, rootView);

        // Runs after bind because loadCredits uses mCreditsList at once to set its layout manager.
        loadCredits();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("Credits Fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is created synchronously when the task starts, so it exists here, and closing
        // it keeps it from outliving a view removed mid-load.
        progressDialog.dismiss();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.Toolbar_MenuBtn)
    public void backToMenu() {
        Log.i("CREDITS FRAGMENT", "MENU BTN PRESSED");
        getActivity().onBackPressed();
    }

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

    private void loadCredits() {
        // Gives one credits entry per row, top to bottom, in the order the asset listing returns
        // the files.
        mCreditsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                // The user cannot dismiss it, so it stays until onPostExecute or onDestroyView
                // closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A fresh list for each run; if an exception cuts the loop short, the entries read
                // so far remain and are still shown.
                list = new ArrayList<>();
                BufferedReader bufferedReader = null;
                try {
                    String[] filesArray = ctx.getAssets().list(Global.CREDITS_ROOT);

                    String title;
                    for (String filename : filesArray) {
                        // Drops the last extension to form the title, e.g. "Piano.txt" gives
                        // "Piano" and "a.b.txt" gives "a.b"; a name with no dot makes lastIndexOf
                        // return -1, substring throws, and the catch below ends the loop.
                        title = filename.substring(0, filename.lastIndexOf("."));

                        // The asset path joins the credits folder and the file name with
                        // File.separator.
                        bufferedReader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(Global.CREDITS_ROOT + File.separator + filename)));

                        String line;

                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        while ((line = bufferedReader.readLine()) != null) {
                            // lines with links are rendered as HTML so they stay clickable
                            if (line.contains("http")) {
                                stringBuilder.append(Html.fromHtml(line));
                            } else {
                                stringBuilder.append(line);
                            }
                            // readLine strips line ends, so a newline is added after every line to
                            // keep file lines apart; the content therefore ends with one trailing
                            // newline.
                            stringBuilder.append("\n");
                        }
                        list.add(new Pair<>(title, stringBuilder));

                        // Each reader is closed inside the loop, and the catch below closes only
                        // the one open when an error struck.
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the failure came before any file was opened, bufferedReader is still null
                    // and close throws; the inner catch absorbs that.
                    try {
                        bufferedReader.close();
                    } catch (Exception ex) {
                        e.printStackTrace();
                    }
                }
                // The task returns nothing; results reach onPostExecute through the list field.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The view is gone, and the dialog dismissed, when the fragment was removed during
                // the load.
                if (mCreditsList == null) return;
                // Any adapter from an earlier load is replaced by one built on the newly filled
                // list.
                adapter = new CreditsAdapter(ctx, list);
                mCreditsList.setAdapter(adapter);

                // The dialog closes only after the adapter is set, so it covers the whole load.
                progressDialog.dismiss();
                ((PianoActivity) getActivity()).buttonClicked = false;
            }
        }.execute();
    }
}
