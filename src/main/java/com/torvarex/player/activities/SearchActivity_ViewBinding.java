/*
 * Looks up SearchActivity's three tab labels, its three result lists and its empty-results text in
 * the given root view, and stores them in the activity's fields. Each lookup is type-checked and
 * raises an error if the id is absent or the view is of another type. It must therefore run on the
 * inflated search layout before the activity reads those fields.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Binds SearchActivity's tabs, lists and empty text by id. No listener is added here: onCreate
 * sets the tab listeners itself.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // The third argument only names the field in that error message.
    target.tv_no_record_found = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
    target.movies_tab = Utils.findRequiredViewAsType(source, R.id.movies_tab, "field 'movies_tab'", TextView.class);
    target.series_tab = Utils.findRequiredViewAsType(source, R.id.series_tab, "field 'series_tab'", TextView.class);
    target.live_channels_tab = Utils.findRequiredViewAsType(source, R.id.live_channels_tab, "field 'live_channels_tab'", TextView.class);
    target.movieRecyclerView = Utils.findRequiredViewAsType(source, R.id.movieRecyclerView, "field 'movieRecyclerView'", RecyclerView.class);
    target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.seriesRecyclerView, "field 'seriesRecyclerView'", RecyclerView.class);
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.liveRecyclerView, "field 'liveRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
