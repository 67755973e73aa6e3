// Stand-in for the support library's RecyclerView: a FrameLayout holding a framework ScrollView (or
// HorizontalScrollView) with a LinearLayout of one item view per adapter item. Nothing is recycled:
// every item gets its own holder, created and bound when the adapter or the layout manager is set.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling list of the adapter's items, laid out in the layout manager's orientation. Shows
 * nothing until it has both an adapter and a layout manager.
 */
public class RecyclerView extends FrameLayout {

    private Adapter<?> mAdapter;
    private LayoutManager mLayoutManager;

    public RecyclerView(Context ctx) {
        super(ctx);
    }

    public RecyclerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        fill();
    }

    /**
     * Replaces the shown items with a fresh holder per adapter item.
     */
    private void fill() {
        removeAllViews();
        if (mAdapter == null || mLayoutManager == null) {
            return;
        }
        boolean vertical = mLayoutManager.getOrientation() == LinearLayout.VERTICAL;
        FrameLayout scroll = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            list.addView(mAdapter.createAndBind(this, i));
        }
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes and binds the holders of the list's items.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * The stable id of an item; -1 (no id) unless overridden.
         */
        public long getItemId(int position) {
            return -1;
        }

        View createAndBind(ViewGroup parent, int position) {
            // Always view type 0; the real RecyclerView passes getItemViewType(position), which
            // this stub lacks.
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /**
     * Holds the view of one item.
     */
    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Decides how the items are laid out; here only the orientation of the list.
     */
    public abstract static class LayoutManager {

        abstract int getOrientation();
    }
}
