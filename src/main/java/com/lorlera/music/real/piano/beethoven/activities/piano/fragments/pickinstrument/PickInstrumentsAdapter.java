/*
 * Fills a RecyclerView with one row for each Instrument in the given list, and every row shows the
 * same button icon and the instrument's name. During binding it reads two shared stores.
 * InstrumentsOwned decides whether an overlay covers the button, and Session's instrument program
 * decides whether the check mark shows. Clicks are not acted on here but passed to the
 * ElementListener: the button picks by key, the overlay asks to buy, and the check reports a
 * repeat pick. The list is held by reference, not copied.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;
import com.lorlera.music.real.piano.beethoven.preferences.InstrumentsOwned;
import com.lorlera.music.real.piano.beethoven.preferences.Session;

import java.util.ArrayList;

public class PickInstrumentsAdapter extends RecyclerView.Adapter<PickInstrumentsAdapter.ViewHolder> {

    Context ctx;
    ElementListener callback;
    ArrayList<Instrument> instruments;
    int buttonIcon;

    /**
     * buttonIcon is a drawable resource id and is applied to every row alike. The list may be
     * null, which yields an empty adapter.
     */
    public PickInstrumentsAdapter(Context context,
                                    ElementListener pickListener,
                                    ArrayList<Instrument> instruments,
                                    int buttonIcon) {
        this.ctx = context;
        this.callback = pickListener;
        this.instruments = instruments;
        this.buttonIcon = buttonIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_pick_instrument, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Each bind sets every visibility and listener explicitly, because a recycled holder still
     * carries the state of the row it showed before. Each listener captures this bind's position.
     * For example, a holder first bound at position 2 and later rebound at 5 reports
     * instruments.get(5).
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // UNLOCK SQUARE IF INSTRUMENT IS OWNED
        if(InstrumentsOwned.getInstance(ctx).getInstruments().contains(instruments.get(position).key)) {
            // An owned key hides the overlay. Otherwise the overlay shows, and its click leads to
            // onInstrumentBuy.
            viewHolder.mSqrBlockade.setVisibility(View.GONE);
        } else {
            viewHolder.mSqrBlockade.setVisibility(View.VISIBLE);
        }

        // IF INSTRUMENT IS PICKED
        if(Session.getInstance(ctx).getInstrumentProgram() == instruments.get(position).key) {
            // The check appears only on the row whose key equals Session's current instrument
            // program, so at most one row per key is marked.
            viewHolder.mCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheck.setVisibility(View.GONE);
        }

        viewHolder.mSqrBtn.setImageResource(buttonIcon);
        viewHolder.mInstrumentName.setText(instruments.get(position).name);

        // PICK INSTRUMENT
        viewHolder.mSqrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the key, while the buy callback below receives the
                // whole Instrument.
                callback.onInstrumentPick(instruments.get(position).key);
            }
        });

        // BUY INSTRUMENT
        viewHolder.mSqrBlockade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInstrumentBuy(instruments.get(position));
            }
        });

        // INSTRUMENT PICKED AGAIN
        viewHolder.mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInstrumentPickedAgain();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of failing.
        return instruments != null ? instruments.size() : 0;
    }

    /**
     * The four fields stay package-visible so the binder can assign them. The constructor binds
     * them once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.InstrumentPickEntry_Blockade) RelativeLayout mSqrBlockade;
        @Bind(R.id.InstrumentPickEntry_Button) ImageButton mSqrBtn;
        @Bind(R.id.InstrumentPickEntry_CheckRl) RelativeLayout mCheck;
        @Bind(R.id.InstrumentPickEntry_Name) TextView mInstrumentName;

        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }

    public interface ElementListener {
        void onInstrumentPick(int id);

        void onInstrumentBuy(Instrument inst);

        void onInstrumentPickedAgain();
    }
}
