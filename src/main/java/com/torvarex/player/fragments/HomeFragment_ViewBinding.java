/*
 * Stores nine views from an inflated layout into HomeFragment's fields by id: a progress layout,
 * two lists with their outer layouts, a backdrop, a no-data layout, a nested scroll view and a
 * view pager. Each lookup is required, so a missing id or a view of another type throws while
 * binding. No click listeners are attached, and unbind leaves the fields set.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * HomeFragment must declare each of these fields with a type that accepts the requested class:
     * LinearLayout, RecyclerView, RelativeLayout, NestedScrollView or ViewPager.
     */
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        homeFragment.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        homeFragment.recyclerViewRecentSeries = Utils.findRequiredViewAsType(view, R.id.recyclerViewRecentSeries, "field 'recyclerViewRecentSeries'", RecyclerView.class);
        homeFragment.recyclerViewRecentMovie = Utils.findRequiredViewAsType(view, R.id.recyclerViewRecentMovie, "field 'recyclerViewRecentMovie'", RecyclerView.class);
        homeFragment.ll_outer_recent_movie = Utils.findRequiredViewAsType(view, R.id.ll_outer_recent_movie, "field 'll_outer_recent_movie'", LinearLayout.class);
        homeFragment.ll_outer_recent_series = Utils.findRequiredViewAsType(view, R.id.ll_outer_recent_series, "field 'll_outer_recent_series'", LinearLayout.class);
        homeFragment.rl_backdrop = Utils.findRequiredViewAsType(view, R.id.rl_backdrop, "field 'rl_backdrop'", RelativeLayout.class);
        homeFragment.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        homeFragment.outer_nested_view = Utils.findRequiredViewAsType(view, R.id.outer_nested_view, "field 'outer_nested_view'", NestedScrollView.class);
        homeFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Nothing is cleared here; the fields keep pointing at the views after unbind.
     */
    @Override
    public void unbind() {
    }
}
