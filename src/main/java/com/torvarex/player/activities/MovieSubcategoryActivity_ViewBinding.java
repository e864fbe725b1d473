/*
 * Binds MovieSubcategoryActivity's view fields to views found by id under a root view, and sends
 * taps on some of them to the activity's single onclick method. All the work happens in the
 * constructor, in the order written, and every lookup is required. A missing id or a wrong view
 * type throws IllegalStateException and stops binding there. Fields assigned before that point
 * keep their views, and later fields stay unassigned.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class MovieSubcategoryActivity_ViewBinding implements Unbinder {
  /**
   * source must contain every id below with the expected view classes. Any mismatch aborts the
   * constructor partway through.
   */
  public MovieSubcategoryActivity_ViewBinding(final MovieSubcategoryActivity target, View source) {
    // The list is bound first and gets no listener in this class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Each clickable view gets its own DebouncingOnClickListener instance. The enabled flag those
    // instances check is static, so quick taps on two different views here count as one click.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onclick receives the tapped view. Both icons and their ll_ containers forward (search,
        // back, option, search icon), so the handler gets whichever view of a pair took the touch.
        target.onclick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
    // The search app bar and rl_appbar below are bound as plain fields. The screen's code can
    // reach them, but this class adds no behaviour to them.
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The cancel icon forwards to the same onclick as the search icon above.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Bound only as a field, with no text or click listener attached here.
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
    target.iv_searchicon = Utils.castView(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    // iv_option and ll_option below both forward to onclick, giving the option control two tap
    // targets.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_back forwards to onclick, and so does ll_back below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'");
    target.ll_option = Utils.castView(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchicon, "field 'll_searchicon' and method 'onclick'");
    target.ll_searchicon = Utils.castView(view, R.id.ll_searchicon, "field 'll_searchicon'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_no_data_found and tv_no_movie_found are bound without listeners.
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    // The ll_ containers for movie, favourites, playlist, series, home and live forward taps to
    // onclick. Their matching tv_ and iv_ children are bound below without listeners.
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Here tv_playlist gets no listener, so playlist taps reach onclick only as ll_playlist.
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
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    // Last binding. If any earlier lookup throws, this field and its listener are never set.
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
