/* Stand-in for the support library's PopupMenu; it hands the work on to android.widget.PopupMenu. */
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu anchored to a view.
 */
public class ba {
    private final PopupMenu mPopup;

    public ba(Context context, View anchor) {
        mPopup = new PopupMenu(context, anchor);
    }

    public Menu a() {
        return mPopup.getMenu();
    }

    public MenuInflater b() {
        return mPopup.getMenuInflater();
    }

    public void c() {
        mPopup.show();
    }

    public void a(b listener) {
        mPopup.setOnMenuItemClickListener(listener::a);
    }

    /**
     * Called when a menu item is clicked.
     */
    public interface b {
        boolean a(MenuItem item);
    }
}
