package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.torvarex.player.R;

/**
 * Fills nine view fields of HomeFragment from the given view, one layout id each. The field name
 * inside each message string matches the field being assigned, so keep it in step with the field
 * and the layout when renaming.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        homeFragment.ll_progress = c_2.c(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        homeFragment.recyclerViewRecentSeries = c_2.c(view, R.id.recyclerViewRecentSeries, "field 'recyclerViewRecentSeries'", RecyclerView.class);
        homeFragment.recyclerViewRecentMovie = c_2.c(view, R.id.recyclerViewRecentMovie, "field 'recyclerViewRecentMovie'", RecyclerView.class);
        homeFragment.ll_outer_recent_movie = c_2.c(view, R.id.ll_outer_recent_movie, "field 'll_outer_recent_movie'", LinearLayout.class);
        homeFragment.ll_outer_recent_series = c_2.c(view, R.id.ll_outer_recent_series, "field 'll_outer_recent_series'", LinearLayout.class);
        homeFragment.rl_backdrop = c_2.c(view, R.id.rl_backdrop, "field 'rl_backdrop'", RelativeLayout.class);
        homeFragment.ll_no_data_found = c_2.c(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        homeFragment.outer_nested_view = c_2.c(view, R.id.outer_nested_view, "field 'outer_nested_view'", NestedScrollView.class);
        homeFragment.viewPager = c_2.c(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }
}
