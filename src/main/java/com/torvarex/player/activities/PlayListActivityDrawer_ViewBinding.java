/*
 * Wires the playlist drawer screen's views into PlayListActivityDrawer's fields, given the
 * activity and the root view of its inflated layout. Every lookup is type-checked and raises an
 * error if the id is missing from the layout, so the constructor must run after the content view
 * is set. Both back views share one handler, and the other five views are only stored.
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

/**
 * Binds the views PlayListActivityDrawer reads to its fields. The two back views forward their
 * clicks to onclick.
 */
public class PlayListActivityDrawer_ViewBinding implements Unbinder {
  public PlayListActivityDrawer_ViewBinding(final PlayListActivityDrawer target, View source) {
    View view;
    // The description string only labels the error raised when the view is absent. The plain View
    // is kept so a listener can be attached before it is cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The view variable is reused here. The listener already set stays on the back image.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // These views get no click handler, so a single typed lookup is enough.
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_playlist_found = Utils.findRequiredViewAsType(source, R.id.tv_no_playlist_found, "field 'tv_no_playlist_found'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
