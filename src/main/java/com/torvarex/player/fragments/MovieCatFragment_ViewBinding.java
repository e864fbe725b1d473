/*
 * Connects MovieCatFragment's view fields and its onclick handler to the views of the inflated
 * layout. The constructor looks up each required view by id and casts it into the matching field.
 * For the four clickable icons it also sets a debouncing listener that forwards to onclick, and
 * keeps each of those views so unbind can detach it. unbind then clears the fragment's view fields
 * and removes those listeners.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class MovieCatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it as its done flag.
   */
  private MovieCatFragment target;

  private View viewIvSearch;

  private View viewIvCancel;

  private View viewIvOption;

  /**
   * Kept only so unbind can remove the click listener, since the fragment has no field for the
   * search-icon view.
   */
  private View viewIvSearchicon;

  public MovieCatFragment_ViewBinding(final MovieCatFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws, quoting the given description, when the id is missing from
    // the layout or the view has another type, so a layout change fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_movie_cat_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_cat_found, "field 'tv_no_movie_cat_found'", TextView.class);
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    // The description names both the field and the method because this view backs both.
    View view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    // This lookup backs only the click handler; no field on the fragment receives the view.
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "method 'onclick'");
    viewIvSearchicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MovieCatFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.recyclerView = null;
    target.tv_no_movie_cat_found = null;
    target.ll_search_appbar = null;
    target.iv_search = null;
    target.iv_cancel = null;
    target.et_searchText = null;
    target.rl_appbar = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;
    target.iv_option = null;
    target.ll_no_data_found = null;

    // Removing the listeners stops clicks from reaching a fragment whose views have been released.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewIvSearchicon.setOnClickListener(null);
    viewIvSearchicon = null;
  }
}
