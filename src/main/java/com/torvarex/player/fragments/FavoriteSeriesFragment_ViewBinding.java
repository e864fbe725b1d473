/*
 * Assigns the fragment's eleven view fields from an inflated layout by id and connects four of
 * them, the search, cancel, search-icon and option icons, to the fragment's onclick. Every lookup
 * is required, so a missing id or a view of the wrong type throws during binding. unbind is empty,
 * so fields and listeners remain after it.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class FavoriteSeriesFragment_ViewBinding implements Unbinder {
    public FavoriteSeriesFragment_ViewBinding(FavoriteSeriesFragment favoriteSeriesFragment, View view) {
        favoriteSeriesFragment.tv_no_fav_found = Utils.findRequiredViewAsType(view, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
        favoriteSeriesFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        favoriteSeriesFragment.ll_search_appbar = Utils.findRequiredViewAsType(view, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        // A clickable view is found as a plain View before the cast, since the same instance then
        // gets the listener; its description names the field and the method for the error message.
        View iv_search = Utils.findRequiredView(view, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        favoriteSeriesFragment.iv_search = Utils.castView(iv_search, R.id.iv_search, "field 'iv_search'", ImageView.class);
        // DebouncingOnClickListener ignores a click that comes before the reset after the previous
        // click has run, so a fast double tap calls onclick only once.
        iv_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The four listeners share one onclick and pass it the tapped view, which is what
                // distinguishes the icons.
                favoriteSeriesFragment.onclick(view);
            }
        });

        View iv_cancel = Utils.findRequiredView(view, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        favoriteSeriesFragment.iv_cancel = Utils.castView(iv_cancel, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        iv_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                favoriteSeriesFragment.onclick(view);
            }
        });

        View iv_searchicon = Utils.findRequiredView(view, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
        favoriteSeriesFragment.iv_searchicon = Utils.castView(iv_searchicon, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        iv_searchicon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                favoriteSeriesFragment.onclick(view);
            }
        });

        // Views without clicks are looked up and cast in one step.
        favoriteSeriesFragment.rl_appbar = Utils.findRequiredViewAsType(view, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        favoriteSeriesFragment.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        View iv_option = Utils.findRequiredView(view, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        favoriteSeriesFragment.iv_option = Utils.castView(iv_option, R.id.iv_option, "field 'iv_option'", ImageView.class);
        iv_option.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                favoriteSeriesFragment.onclick(view);
            }
        });

        favoriteSeriesFragment.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        favoriteSeriesFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Clears nothing, so the fragment's view fields and the icons' listeners survive unbind.
     */
    @Override
    public void unbind() {
    }
}
