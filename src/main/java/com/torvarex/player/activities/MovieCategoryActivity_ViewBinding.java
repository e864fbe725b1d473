/*
 * Assigns MovieCategoryActivity's list, title text and menu icon by looking up their ids in
 * source. Each lookup is required and fails if the view is missing or of another type; unbind
 * releases nothing.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class MovieCategoryActivity_ViewBinding implements Unbinder {
  public MovieCategoryActivity_ViewBinding(MovieCategoryActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
