// Stand-in for the support library's LinearLayoutManager: gives the RecyclerView stand-in the
// orientation of its list.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Lays the items out in one row or column. reverseLayout is accepted but not applied: the items
 * always show in adapter order (the app only passes false).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final int mOrientation;

    public LinearLayoutManager(Context ctx, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    @Override
    int getOrientation() {
        return mOrientation;
    }
}
