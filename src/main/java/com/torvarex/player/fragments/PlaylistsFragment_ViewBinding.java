/*
 * Fills PlaylistsFragment's four view fields from the given layout and keeps the fragment so
 * unbind can clear those fields later. Each lookup throws, quoting its description, when the id is
 * absent from the layout or the view has another type.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class PlaylistsFragment_ViewBinding implements Unbinder {
  private PlaylistsFragment target;
  public PlaylistsFragment_ViewBinding(PlaylistsFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_playlist_found = Utils.findRequiredViewAsType(source, R.id.tv_no_playlist_found, "field 'tv_no_playlist_found'", TextView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
  }

  /**
   * Nulls the four view fields each time it is called; the stored fragment reference itself stays
   * set.
   */
  @Override
  public void unbind() {
    PlaylistsFragment target = this.target;
    target.recyclerView = null;
    target.tv_no_playlist_found = null;
    target.ll_no_data_found = null;
    target.ll_progress = null;
  }
}
