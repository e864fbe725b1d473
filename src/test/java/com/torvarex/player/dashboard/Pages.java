package com.torvarex.player.dashboard;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.FavLiveRefresher;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Shared steps of this part's tests. */
final class Pages {
    private Pages() {
    }

    /** The app's static caches and page flag outlive a test in the same class loader: start clean. */
    static void reset() throws ReflectiveOperationException {
        // ButterKnife drops clicks until its re-enable message runs; a test that ends on a click
        // leaves that message in the looper it tears down.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AppConstants.columnCount = 6;
        AppEvents.LiveCacheManager.getInstance().setData(null);
        AppEvents.CacheManager.getInstance().setData(null);
        AppEvents.CategoryCache.getInstance().setData(null);
        AppEvents.LiveCategoryCache.getInstance().setData(null);
        FavLiveRefresher.getInstance().notifyChange(null);
    }

    /** Lets posted work (dialog buttons, fragment commits, layout) run on the main looper. */
    static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Picks the item from the popup menu on show (long-press and option menus). */
    static void chooseMenuItem(int id) {
        android.widget.PopupWindow window = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = find(window.getContentView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("menu item not shown");
    }

    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title of the row at the position once the list has laid it out. */
    static String rowTitle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
