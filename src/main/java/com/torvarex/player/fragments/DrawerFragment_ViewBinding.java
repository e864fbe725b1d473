package com.torvarex.player.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.torvarex.player.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
    View view;
    target.tv_logout = c_2.a(view = c_2.b(source, R.id.tv_logout, "field 'tv_logout' and method 'onclick'"), R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
        throw null;
      }
    });
    target.tv_refesh_movie = c_2.a(view = c_2.b(source, R.id.tv_refesh_movie, "field 'tv_refesh_movie' and method 'onclick'"), R.id.tv_refesh_movie, "field 'tv_refesh_movie'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
        throw null;
      }
    });
    target.tv_account_info = c_2.a(view = c_2.b(source, R.id.tv_account_info, "field 'tv_account_info' and method 'onclick'"), R.id.tv_account_info, "field 'tv_account_info'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
        throw null;
      }
    });
    target.tv_setting = c_2.a(view = c_2.b(source, R.id.tv_setting, "field 'tv_setting' and method 'onclick'"), R.id.tv_setting, "field 'tv_setting'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
        throw null;
      }
    });
    target.tv_appname = c_2.c(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
  }
}
