/*
 * Fills PlaylistTabFragment's tab strip, pager and two layout fields from the given layout; each
 * lookup throws, quoting its description, when the id is absent or the view has another type.
 * unbind does nothing, so the fields keep their views afterwards.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvarex.player.R;

public class PlaylistTabFragment_ViewBinding implements Unbinder {
  public PlaylistTabFragment_ViewBinding(PlaylistTabFragment target, View source) {
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_movies = Utils.findRequiredViewAsType(source, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
    target.ll_series = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
