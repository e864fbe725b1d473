/*
 * Binds a FavLivesubCatActivity to its layout by assigning required child views of the given root
 * to the activity's fields. Six of them (iv_option, iv_back, ll_movie, ll_favourites, ll_series,
 * ll_home, ll_live, that is seven click sources in all) also get a click listener. Each listener
 * forwards the clicked view to the activity's single onclick method, so that method receives the
 * view and can tell the sources apart. Every lookup is done once, in the constructor, in the order
 * listed, and no reference to the activity is kept in this binder.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class FavLivesubCatActivity_ViewBinding implements Unbinder {
  /**
   * The activity parameter is final because the anonymous listeners below capture it and call
   * onclick on it long after the constructor has returned.
   */
  public FavLivesubCatActivity_ViewBinding(final FavLivesubCatActivity paramFavLivesubCatActivity, View paramView) {
    paramFavLivesubCatActivity.tv_no_fav_found = Utils.findRequiredViewAsType(paramView, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
    paramFavLivesubCatActivity.recyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    paramFavLivesubCatActivity.tv_title = Utils.findRequiredViewAsType(paramView, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Views that need a listener are fetched as a plain View first, so the same object can be cast
    // for the field and still be given an OnClickListener.
    View localView = Utils.findRequiredView(paramView, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    // castView checks the fetched view against ImageView and fails with the given field
    // description when the type does not match.
    paramFavLivesubCatActivity.iv_option = Utils.castView(localView, R.id.iv_option, "field 'iv_option'", ImageView.class);
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onclick once.
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    paramFavLivesubCatActivity.ll_no_data_found = Utils.findRequiredViewAsType(paramView, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    paramFavLivesubCatActivity.ll_progress = Utils.findRequiredViewAsType(paramView, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    // localView is reused for each clickable view; each listener is set right after its own
    // lookup, before the variable is overwritten.
    localView = Utils.findRequiredView(paramView, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    paramFavLivesubCatActivity.iv_back = Utils.castView(localView, R.id.iv_back, "field 'iv_back'", ImageView.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    paramFavLivesubCatActivity.iv_search = Utils.findRequiredViewAsType(paramView, R.id.iv_search, "field 'iv_search'", ImageView.class);
    localView = Utils.findRequiredView(paramView, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    paramFavLivesubCatActivity.ll_movie = Utils.castView(localView, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    // The three tab-like rows, ll_movie, ll_favourites and ll_series, all route to the same
    // onclick as the buttons above.
    localView = Utils.findRequiredView(paramView, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    paramFavLivesubCatActivity.ll_favourites = Utils.castView(localView, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.ll_series, "field 'll_series' and method 'onclick'");
    paramFavLivesubCatActivity.ll_series = Utils.castView(localView, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    // These labels and icons are bound without listeners, so taps on them only reach onclick if
    // they fall inside a clickable parent row.
    paramFavLivesubCatActivity.tv_playlist = Utils.findRequiredViewAsType(paramView, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    paramFavLivesubCatActivity.tv_movie = Utils.findRequiredViewAsType(paramView, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    paramFavLivesubCatActivity.tv_favourites = Utils.findRequiredViewAsType(paramView, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    paramFavLivesubCatActivity.tv_series = Utils.findRequiredViewAsType(paramView, R.id.tv_series, "field 'tv_series'", TextView.class);
    paramFavLivesubCatActivity.iv_series = Utils.findRequiredViewAsType(paramView, R.id.iv_series, "field 'iv_series'", ImageView.class);
    paramFavLivesubCatActivity.iv_favourite = Utils.findRequiredViewAsType(paramView, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    paramFavLivesubCatActivity.iv_playlist = Utils.findRequiredViewAsType(paramView, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    paramFavLivesubCatActivity.iv_movie = Utils.findRequiredViewAsType(paramView, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    // ll_home and ll_live follow the same pattern: a typed field plus a listener forwarding to
    // onclick.
    localView = Utils.findRequiredView(paramView, R.id.ll_home, "field 'll_home' and method 'onclick'");
    paramFavLivesubCatActivity.ll_home = Utils.castView(localView, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    paramFavLivesubCatActivity.iv_home = Utils.findRequiredViewAsType(paramView, R.id.iv_home, "field 'iv_home'", ImageView.class);
    paramFavLivesubCatActivity.tv_home = Utils.findRequiredViewAsType(paramView, R.id.tv_home, "field 'tv_home'", TextView.class);
    localView = Utils.findRequiredView(paramView, R.id.ll_live, "field 'll_live' and method 'onclick'");
    paramFavLivesubCatActivity.ll_live = Utils.castView(localView, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        paramFavLivesubCatActivity.onclick(paramAnonymousView);
      }
    });
    // The swipe-refresh container is only bound here; any refresh listener is attached elsewhere.
    paramFavLivesubCatActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(paramView, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * The body is empty, so the fields assigned in the constructor and the seven click listeners
   * stay set after this call, and repeated calls do nothing.
   */
  @Override
  public void unbind() {
  }
}
