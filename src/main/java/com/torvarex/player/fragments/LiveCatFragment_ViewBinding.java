/*
 * Wires the fragment's layout into its fields and clicks for LiveCatFragment when ButterKnife.bind
 * is called. The constructor looks up each required view by id, casts it and stores it in the
 * target. It then attaches click listeners that all forward to target.onclick, which tells the
 * views apart by id.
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

public class LiveCatFragment_ViewBinding implements Unbinder {
  public LiveCatFragment_ViewBinding(final LiveCatFragment target, View source) {
    // Required lookups throw, naming the field given in the description string, when the layout
    // lacks the id or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_movie_cat_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_cat_found, "field 'tv_no_movie_cat_found'", TextView.class);
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    // The listener is debounced, so a second tap that arrives before the first has been handled is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    // iv_searchicon has no field; only its click is bound, so onclick is its sole entry point.
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  /**
   * Does nothing, so the target keeps its views and listeners after this call.
   */
  @Override
  public void unbind() {
  }
}
