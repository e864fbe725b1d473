/*
 * Wires AddedExternalPlayerActivity's views to its fields and click handler: views are looked up
 * by id, cast to their field types and stored, and five of them forward clicks to the activity's
 * onclick through debouncing listeners. The progress bar, list and back icon are only stored,
 * while iv_add_player and tv_add_player get a listener without being kept in a field. A missing or
 * wrongly typed view makes the lookup throw, naming the field or method in its message.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class AddedExternalPlayerActivity_ViewBinding implements Unbinder {
    public AddedExternalPlayerActivity_ViewBinding(AddedExternalPlayerActivity addedExternalPlayerActivity, View view) {
        addedExternalPlayerActivity.ll_progressbar = Utils.findRequiredViewAsType(view, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
        // Found as a plain View first because the same instance both fills the field and receives
        // the click listener; castView then checks that it is a LinearLayout.
        View noDataFoundView = Utils.findRequiredView(view, R.id.ll_no_data_found, "field 'll_no_data_found' and method 'onclick'");
        addedExternalPlayerActivity.ll_no_data_found = Utils.castView(noDataFoundView, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        // DebouncingOnClickListener ignores any click that arrives before the previous click's
        // re-enable has run on the main thread, so a rapid double tap reaches onclick once.
        noDataFoundView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        addedExternalPlayerActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View addPlayerView = Utils.findRequiredView(view, R.id.ll_add_player, "field 'll_add_player' and method 'onclick'");
        addedExternalPlayerActivity.ll_add_player = Utils.castView(addPlayerView, R.id.ll_add_player, "field 'll_add_player'", LinearLayout.class);
        addPlayerView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        View addPlayer1View = Utils.findRequiredView(view, R.id.ll_add_player1, "field 'll_add_player1' and method 'onclick'");
        addedExternalPlayerActivity.ll_add_player1 = Utils.castView(addPlayer1View, R.id.ll_add_player1, "field 'll_add_player1'", LinearLayout.class);
        addPlayer1View.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        addedExternalPlayerActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Only a listener is attached here; the activity keeps no field for this view, so onclick
        // has to recognise it from the view it is passed.
        Utils.findRequiredView(view, R.id.iv_add_player, "method 'onclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_add_player, "method 'onclick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
