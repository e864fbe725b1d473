/*
 * Connects the dashboard activity to its inflated layout. The constructor finds each view by
 * resource id under source and stores it in the matching field of target. For views that must
 * react to taps, it also attaches a listener that forwards the click to the activity's single
 * onclick(View) method. All lookups run once, eagerly, in the constructor, so the layout must
 * already be inflated under source before this object is built. Because every forwarded click
 * lands in the same handler, the activity has to tell the sources apart from the view it receives,
 * for example by its id.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.torvarex.player.R;

/**
 * Keeps no state of its own: its whole effect is what the constructor writes into the target
 * activity and the listeners it leaves on the views.
 */
public class NewDashboardActivity_ViewBinding implements Unbinder {
  /**
   * With ButterKnife's Utils, each required lookup throws if no view with that id exists under
   * source, and each typed lookup or castView throws if the view has another class. A layout
   * lacking any of these ids therefore fails here, on the first bind, instead of later through a
   * null field. The quoted strings only name the field or method in that error message. Fields
   * assigned before a failing lookup stay set, and the later ones stay null.
   */
  public NewDashboardActivity_ViewBinding(final NewDashboardActivity target, View source) {
    // When a view only needs a field, findRequiredViewAsType does the lookup and the class check
    // in one call, so no local View reference is kept.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawer'", DrawerLayout.class);
    // Views that need both a field and a click handler are first fetched as a plain View, so that
    // one reference can be cast into the field and then given the listener.
    View iv_menuView = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
    target.iv_menu = Utils.castView(iv_menuView, R.id.iv_menu, "field 'iv_menu'",ImageView.class);
    // DebouncingOnClickListener screens out rapid repeated clicks and calls doClick only for the
    // ones it lets through, so a quick double tap does not run onclick twice.
    iv_menuView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        // target is final so the anonymous listener can capture it, which means the view keeps a
        // reference to the activity for as long as it holds this listener.
        target.onclick(v);
      }
    });
    // Views bound this way get no listener, so taps on them never reach onclick through this
    // class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_bottom_navigation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_navigation, "field 'll_bottom_navigation'", LinearLayout.class);
    View tv_playlistView = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'");
    target.tv_playlist = Utils.castView(tv_playlistView, R.id.tv_playlist, "field 'tv_playlist'",TextView.class);
    tv_playlistView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    // tv_playlist_dr is bound separately from tv_playlist but forwards to the same onclick, so
    // both reach one handler, and onclick must use the view's id to choose what to do.
    View tv_playlist_drView = Utils.findRequiredView(source, R.id.tv_playlist_dr, "field 'tv_playlist_dr' and method 'onclick'");
    target.tv_playlist_dr = Utils.castView(tv_playlist_drView, R.id.tv_playlist_dr, "field 'tv_playlist_dr'",TextView.class);
    tv_playlist_drView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_live = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_live'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
    View ll_movieView = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(ll_movieView, R.id.ll_movie, "field 'll_movie'",LinearLayout.class);
    ll_movieView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View ll_favouritesView = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(ll_favouritesView, R.id.ll_favourites, "field 'll_favourites'",LinearLayout.class);
    ll_favouritesView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View ll_playlistView = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(ll_playlistView, R.id.ll_playlist, "field 'll_playlist'",LinearLayout.class);
    ll_playlistView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View ll_seriesView = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(ll_seriesView, R.id.ll_series, "field 'll_series'",LinearLayout.class);
    ll_seriesView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View ll_menuView = Utils.findRequiredView(source, R.id.ll_menu, "field 'll_menu' and method 'onclick'");
    target.ll_menu = Utils.castView(ll_menuView, R.id.ll_menu, "field 'll_menu'",LinearLayout.class);
    ll_menuView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    // ll_sort here and iv_sort further down are both wired to onclick, so a tap on either one
    // reaches the handler, each arriving with its own view id.
    View ll_sortView = Utils.findRequiredView(source, R.id.ll_sort, "field 'll_sort' and method 'onclick'");
    target.ll_sort = Utils.castView(ll_sortView, R.id.ll_sort, "field 'll_sort'",LinearLayout.class);
    ll_sortView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    View tv_logoutView = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onclick'");
    target.tv_logout = Utils.castView(tv_logoutView, R.id.tv_logout, "field 'tv_logout'",TextView.class);
    tv_logoutView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View tv_refesh_movieView = Utils.findRequiredView(source, R.id.tv_refesh_movie, "field 'tv_refesh_movie' and method 'onclick'");
    target.tv_refesh_movie = Utils.castView(tv_refesh_movieView, R.id.tv_refesh_movie, "field 'tv_refesh_movie'",TextView.class);
    tv_refesh_movieView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View tv_account_infoView = Utils.findRequiredView(source, R.id.tv_account_info, "field 'tv_account_info' and method 'onclick'");
    target.tv_account_info = Utils.castView(tv_account_infoView, R.id.tv_account_info, "field 'tv_account_info'",TextView.class);
    tv_account_infoView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View tv_settingView = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onclick'");
    target.tv_setting = Utils.castView(tv_settingView, R.id.tv_setting, "field 'tv_setting'",TextView.class);
    tv_settingView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
    View tv_nav_seriesView = Utils.findRequiredView(source, R.id.tv_nav_series, "field 'tv_nav_series' and method 'onclick'");
    target.tv_nav_series = Utils.castView(tv_nav_seriesView, R.id.tv_nav_series, "field 'tv_nav_series'",TextView.class);
    tv_nav_seriesView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View tv_nav_movieView = Utils.findRequiredView(source, R.id.tv_nav_movie, "field 'tv_nav_movie' and method 'onclick'");
    target.tv_nav_movie = Utils.castView(tv_nav_movieView, R.id.tv_nav_movie, "field 'tv_nav_movie'",TextView.class);
    tv_nav_movieView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    // The image views from here on carry no listener; the activity can only change them through
    // these fields, which stay null until this constructor has run.
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'iv_live'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    View ll_homeView = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(ll_homeView, R.id.ll_home, "field 'll_home'",LinearLayout.class);
    ll_homeView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View ll_main_searchView = Utils.findRequiredView(source, R.id.ll_main_search, "field 'll_main_search' and method 'onclick'");
    target.ll_main_search = Utils.castView(ll_main_searchView, R.id.ll_main_search, "field 'll_main_search'",LinearLayout.class);
    ll_main_searchView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    View tv_nav_homeView = Utils.findRequiredView(source, R.id.tv_nav_home, "field 'tv_nav_home' and method 'onclick'");
    target.tv_nav_home = Utils.castView(tv_nav_homeView, R.id.tv_nav_home, "field 'tv_nav_home'",TextView.class);
    tv_nav_homeView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    // tv_contact_us is bound as a field only, so unlike the text views around it, taps on it are
    // not routed to onclick by this class.
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    View tv_lockView = Utils.findRequiredView(source, R.id.tv_lock, "field 'tv_lock' and method 'onclick'");
    target.tv_lock = Utils.castView(tv_lockView, R.id.tv_lock, "field 'tv_lock'",TextView.class);
    tv_lockView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    View iv_sortView = Utils.findRequiredView(source, R.id.iv_sort, "field 'iv_sort' and method 'onclick'");
    target.iv_sort = Utils.castView(iv_sortView, R.id.iv_sort, "field 'iv_sort'",ImageView.class);
    iv_sortView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
    // ll_live is looked up only to carry a listener: no field receives it, so the activity reacts
    // to its clicks but holds no reference to the view. The lookup is still required and throws if
    // the id is absent.
    View ll_liveView = Utils.findRequiredView(source, R.id.ll_live, "method 'onclick'");
    ll_liveView.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
