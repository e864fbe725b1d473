/*
 * Fills the view fields of a PlayListSubCatActivity from a given root view and wires click
 * handling. For each id it looks up a required view inside `source`, casts it to the field's
 * widget type and stores it on `target`. Eight of these views, the option, sort and back icons and
 * the movie, favourites, playlist, series and home layouts, also get a click listener that
 * forwards every click to the single `target.onclick(v)`. `unbind` does nothing, so the fields and
 * listeners stay in place for the life of the views.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class PlayListSubCatActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an exception if `source` lacks the id or the view has another type, so
   * the layout must contain every id below before this runs. The description string names the
   * field and goes into that error message.
   */
  public PlayListSubCatActivity_ViewBinding(PlayListSubCatActivity target, View source) {
    // Reused for each clickable view, so the same found view receives both the field assignment
    // and the listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both of them.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    // The debouncing listener drops rapid repeat clicks. Every clickable view calls the same
    // `onclick`, which has to tell the sources apart by `v.getId()`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_big, "field 'iv_sort_big' and method 'onclick'");
    target.iv_sort_big = Utils.castView(view, R.id.iv_sort_big, "field 'iv_sort_big'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Stored as a field only, with no click handler.
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The labels and icons from here on are plain fields with no listener. Clicks on them are
    // handled only if they reach one of the clickable layouts above.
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
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
  }

  /**
   * Empty body: the fields are not cleared and the listeners are not removed, so calling this has
   * no effect.
   */
  @Override
  public void unbind() {
  }
}
