/*
 * Assigns each @BindView field of SessonSubCatActivity by looking up its id under the root view
 * that ButterKnife.bind passes in. Utils.findRequiredViewAsType finds the view and casts it to the
 * given class. If the id is absent, it fails with an error that uses the quoted field description,
 * so every id listed must exist in the inflated layout. All twelve fields are set in the
 * constructor, so the activity can use them as soon as binding returns.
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

public class SessonSubCatActivity_ViewBinding implements Unbinder {
  public SessonSubCatActivity_ViewBinding(SessonSubCatActivity activity, View view) {
    
    // Each lookup is independent, so the order of these assignments does not matter.
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.tv_no_epsiode_found = Utils.findRequiredViewAsType(view, R.id.tv_no_epsiode_found, "field 'tv_no_epsiode_found'", TextView.class);
    activity.ll_search_appbar = Utils.findRequiredViewAsType(view, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    activity.iv_search = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    activity.iv_cancel = Utils.findRequiredViewAsType(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    activity.et_searchText = Utils.findRequiredViewAsType(view, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    activity.iv_searchicon = Utils.findRequiredViewAsType(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
    activity.rl_appbar = Utils.findRequiredViewAsType(view, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    activity.iv_option = Utils.findRequiredViewAsType(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    activity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    activity.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    
  }
}
