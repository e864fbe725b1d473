/*
 * Wires an ExternalPlayerActivity to its layout by copying four required child views of the given
 * root into the activity's fields, and later releases them. The constructor stores the activity as
 * the target; unbind must run after it, and only once, since it clears the target before nulling
 * the fields.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class ExternalPlayerActivity_ViewBinding implements Unbinder {
  private ExternalPlayerActivity target;
  public ExternalPlayerActivity_ViewBinding(ExternalPlayerActivity paramExternalPlayerActivity, View paramView) {
    this.target = paramExternalPlayerActivity;
    // Each lookup goes by resource id and fails at once if the view is absent or not the expected
    // class, so a layout change shows up when binding starts.
    paramExternalPlayerActivity.ll_progressbar = Utils.findRequiredViewAsType(paramView, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
    paramExternalPlayerActivity.ll_no_data_found = Utils.findRequiredViewAsType(paramView, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    paramExternalPlayerActivity.recyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    paramExternalPlayerActivity.iv_back = Utils.findRequiredViewAsType(paramView, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExternalPlayerActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ll_progressbar = null;
    target.ll_no_data_found = null;
    target.recyclerView = null;
    target.iv_back = null;
  }
  
}
