/*
 * Feeds the credits RecyclerView from a list of title and styled-content pairs. Each row shows the
 * pair's first value as its title and the second as its content. Rows are inflated from
 * entry_credits, and their views are looked up once when the holder is created.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

import java.util.ArrayList;

public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Kept as passed in; each bind and each count reads it afresh.
     */
    private ArrayList<Pair<String, SpannableStringBuilder>> creditsList;

    public CreditsAdapter(Context ctx, ArrayList<Pair<String, SpannableStringBuilder>> creditsList) {
        this.ctx = ctx;
        this.creditsList = creditsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_credits, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(creditsList.get(position).first);

        // LinkMovementMethod makes link spans in the content respond to taps; without it the links
        // would render but not open.
        viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.content.setText(creditsList.get(position).second);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data does.
        return creditsList != null ? creditsList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.CreditsEntry_Title)
        TextView title;

        @Bind(R.id.CreditsEntry_Content)
        TextView content;

        public ViewHolder(View card) {
            super(card);
            // Looks up title and content once per holder through the holder's ViewBinder, so
            // recycled rows reuse them.
            ButterKnife.bind(this, card);
        }
    }

}
