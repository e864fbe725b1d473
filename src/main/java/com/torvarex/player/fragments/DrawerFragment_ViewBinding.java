/*
 * Binds five drawer text views to DrawerFragment fields by id. For the logout, refresh,
 * account-info and settings views it also sets a listener that passes clicks to the fragment's
 * onclick method. tv_appname is bound only and gets no listener.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, and castView
    // throws when the view is not a TextView. The found view is also kept in the local variable so
    // the listener can be set on it next.
    target.tv_logout = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onclick'"), R.id.tv_logout, "field 'tv_logout'", TextView.class);
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // gives one onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tv_refesh_movie = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_refesh_movie, "field 'tv_refesh_movie' and method 'onclick'"), R.id.tv_refesh_movie, "field 'tv_refesh_movie'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tv_account_info = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_account_info, "field 'tv_account_info' and method 'onclick'"), R.id.tv_account_info, "field 'tv_account_info'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tv_setting = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onclick'"), R.id.tv_setting, "field 'tv_setting'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // The app name view is only looked up and typed, and gets no click listener.
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
