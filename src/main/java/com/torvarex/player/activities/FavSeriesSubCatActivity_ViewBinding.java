/*
 * Binds FavSeriesSubCatActivity's fields to views found under a given root view. Each required id
 * is looked up under source, cast to the field's type and assigned. The clickable views are the
 * options icon, the bottom-bar items and the back icon; each gets a debouncing listener that
 * forwards to the activity's single onclick. source must already contain every id listed here,
 * because each lookup is required and throws when the id is missing or has another type. unbind
 * releases nothing, so the fields keep their views afterwards.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class FavSeriesSubCatActivity_ViewBinding implements Unbinder {
  /**
   * target receives the views and the click handling; source is the root under which every id is
   * searched. The quoted descriptions only appear in the exception message when a lookup fails.
   */
  public FavSeriesSubCatActivity_ViewBinding(final FavSeriesSubCatActivity target, View source) {
    target.tv_no_fav_found = Utils.findRequiredViewAsType(source, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One local is reused for each clickable id, so a single lookup serves both the field cast and
    // the listener registration.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    // The debouncing listener ignores taps that arrive before the previous one has been let
    // through and re-enabled on the main thread, so a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along so the one onclick method can tell which of the bound
        // views fired.
        target.onclick(clicked);
      }
    });
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // ll_movie, ll_favourites, ll_playlist, ll_series, ll_home and ll_live follow the same pattern
    // as iv_option: they are stored in a field and routed to onclick.
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // The labels and icons inside the bar items are bound as plain fields with no listener; only
    // their enclosing layouts react to clicks.
    target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // iv_back gets a listener but no field, so the activity cannot reach this view through a
    // field, yet the lookup still requires the id to exist.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  /**
   * Fields and listeners stay in place after this call; nothing is cleared.
   */
  @Override
  public void unbind() {
  }
}
