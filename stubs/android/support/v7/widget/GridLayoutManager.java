/* Stand-in for the support library's GridLayoutManager: it only carries the span count. */
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays a RecyclerView out in spanCount columns.
 */
public class GridLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
