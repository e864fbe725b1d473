/*
 * Connects EPGTimeShiftActivity's title, back icon, spinner and two buttons to their fields by id,
 * and routes clicks on the save and back-to-player-selection buttons through debouncing listeners
 * to onViewClicked. The iv_back icon gets no listener here, since onCreate attaches its own. A
 * missing view, or one of the wrong type, makes the lookup throw with the quoted field name.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class EPGTimeShiftActivity_ViewBinding implements Unbinder {
    /**
     * The parameter shares the class's name, so inside this constructor that name refers to the
     * activity instance, not the type.
     */
    public EPGTimeShiftActivity_ViewBinding(EPGTimeShiftActivity EPGTimeShiftActivity, View view) {
        EPGTimeShiftActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        EPGTimeShiftActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        View saveChangesView = Utils.findRequiredView(view, R.id.bt_save_changes, "field 'btSaveChanges' and method 'onViewClicked'");
        EPGTimeShiftActivity.btSaveChanges = Utils.castView(saveChangesView, R.id.bt_save_changes, "field 'btSaveChanges'", Button.class);
        saveChangesView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                EPGTimeShiftActivity.onViewClicked(view);
            }
        });
        // The spinner is only stored; its choice is read when the save button is clicked.
        EPGTimeShiftActivity.spinnerEPG = Utils.findRequiredViewAsType(view, R.id.spinner_epg, "field 'spinnerEPG'", Spinner.class);
        View backPlayerSelectionView = Utils.findRequiredView(view, R.id.btn_back_playerselection, "field 'btnBackPlayerselection' and method 'onViewClicked'");
        EPGTimeShiftActivity.btnBackPlayerselection = Utils.castView(backPlayerSelectionView, R.id.btn_back_playerselection, "field 'btnBackPlayerselection'", Button.class);
        backPlayerSelectionView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                EPGTimeShiftActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
