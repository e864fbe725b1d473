/*
 * Fills StreamFormatActivity's radio group, its three format buttons, the title, the back image
 * and two buttons from the root view passed in. The save button and the player-selection back
 * button get debounced listeners that pass the clicked view to onViewClicked. iv_back is stored as
 * a field only, with no listener here. Every lookup fails if its id is absent or of another type,
 * so this must run on the inflated layout.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Binds StreamFormatActivity's fields by id. The save and back buttons forward their clicks to
 * onViewClicked, which switches on these same ids.
 */
public class StreamFormatActivity_ViewBinding implements Unbinder {
  public StreamFormatActivity_ViewBinding(final StreamFormatActivity target, View source) {
    View view;
    target.rgRadio = Utils.findRequiredViewAsType(source, R.id.rg_radio, "field 'rgRadio'", RadioGroup.class);
    target.rbM3u8 = Utils.findRequiredViewAsType(source, R.id.rb_m3u8, "field 'rbM3u8'", RadioButton.class);
    target.rbTs = Utils.findRequiredViewAsType(source, R.id.rb_ts, "field 'rbTs'", RadioButton.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
    // The lookup is split into findRequiredView and then castView so the plain View remains
    // available for attaching the listener.
    view = Utils.findRequiredView(source, R.id.bt_save_changes, "field 'btSaveChanges' and method 'onViewClicked'");
    target.btSaveChanges = Utils.castView(view, R.id.bt_save_changes, "field 'btSaveChanges'", Button.class);
    // Taps repeated before the first one has been handled are dropped, so one save is triggered
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The shared view variable is reassigned here. The listener set above stays on the save
    // button.
    view = Utils.findRequiredView(source, R.id.btn_back_playerselection, "field 'btnBackPlayerselection' and method 'onViewClicked'");
    target.btnBackPlayerselection = Utils.castView(view, R.id.btn_back_playerselection, "field 'btnBackPlayerselection'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
