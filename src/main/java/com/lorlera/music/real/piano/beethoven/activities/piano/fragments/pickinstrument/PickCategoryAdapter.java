/*
 * Lists instrument categories from Global.INSTRUMENTS, one row per category. Each row holds a name
 * label and its own horizontal RecyclerView of that category's instruments. onBindViewHolder
 * builds a fresh PickInstrumentsAdapter for the row's category and passes it the same
 * ElementListener. Taps inside every category therefore reach one listener. Row count and order
 * follow Global.INSTRUMENTS by index.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;

import java.util.ArrayList;

public class PickCategoryAdapter extends RecyclerView.Adapter<PickCategoryAdapter.ViewHolder> {
    Context ctx;
    PickInstrumentsAdapter.ElementListener callback;
    public static final int INSTRUMENTS_COLUMNS = 5;

    public PickCategoryAdapter(Context ctx, PickInstrumentsAdapter.ElementListener listener){
        this.ctx = ctx;
        this.callback = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.entry_pick_category, viewGroup, false);

        return new ViewHolder(view, ctx, callback);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A recycled row gets a new adapter and layout manager, so it shows the new category from
        // its first item. Row i uses the category, icon and name at the same index i.
        ArrayList<Instrument> category = Global.INSTRUMENTS.get(i).getInstruments();
        PickInstrumentsAdapter instrumentsAdapter =
                new PickInstrumentsAdapter(ctx, callback, category, Global.INSTRUMENTS.get(i).getIcon());

        viewHolder.categoryRv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.categoryRv.setAdapter(instrumentsAdapter);
        viewHolder.categoryNameTv.setText(Global.INSTRUMENTS.get(i).getName());
    }

    @Override
    public int getItemCount() {
        // A null category list yields no rows.
        return Global.INSTRUMENTS != null ? Global.INSTRUMENTS.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.EntryPickCategory_InstrumentsRV)
        RecyclerView categoryRv;
        @Bind(R.id.EntryPickCategory_CategoryNameTV)
        TextView categoryNameTv;


        public ViewHolder(View rowView, final Context ctx, final PickInstrumentsAdapter.ElementListener callback) {
            super(rowView);

            ButterKnife.bind(this, rowView);
        }


    }
}
