/*
 * Connects SessonCatActivity's @BindView fields to its inflated layout: each view is found by
 * resource ID in the given root and cast to the field's widget type. No listeners are attached, so
 * taps on these views are not handled by this class.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class SessonCatActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the ID is missing from source or the view has another type, so the
   * layout passed in must contain all twelve IDs.
   */
  public SessonCatActivity_ViewBinding(SessonCatActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.tv_no_epsiode_found = Utils.findRequiredViewAsType(source, R.id.tv_no_epsiode_found, "field 'tv_no_epsiode_found'", TextView.class);

    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);

    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);

    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);

    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);

    target.iv_searchicon = Utils.findRequiredViewAsType(source, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);

    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);

    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);

    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  /**
   * Has an empty body, so the fields keep their views after it is called.
   */
  public void unbind() {
  }
}
