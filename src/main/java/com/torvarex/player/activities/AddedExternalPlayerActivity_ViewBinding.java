package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.torvarex.player.R;

/**
 * Every clickable view here forwards to the single onclick(View) handler. That includes
 * iv_add_player and tv_add_player, which have no field. The handler can tell the sources apart
 * only by the clicked view.
 */
public class AddedExternalPlayerActivity_ViewBinding implements Unbinder {
    public AddedExternalPlayerActivity_ViewBinding(AddedExternalPlayerActivity addedExternalPlayerActivity, View view) {
        addedExternalPlayerActivity.ll_progressbar = c_2.c(view, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
        // The view is looked up once and used for both the field and the click listener. The
        // description string names both uses.
        View noDataFoundView = c_2.b(view, R.id.ll_no_data_found, "field 'll_no_data_found' and method 'onclick'");
        addedExternalPlayerActivity.ll_no_data_found = c_2.a(noDataFoundView, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        noDataFoundView.setOnClickListener(new b_2() {
            public void a(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        addedExternalPlayerActivity.recyclerView = c_2.c(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View addPlayerView = c_2.b(view, R.id.ll_add_player, "field 'll_add_player' and method 'onclick'");
        addedExternalPlayerActivity.ll_add_player = c_2.a(addPlayerView, R.id.ll_add_player, "field 'll_add_player'", LinearLayout.class);
        addPlayerView.setOnClickListener(new b_2() {
            public void a(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        View addPlayer1View = c_2.b(view, R.id.ll_add_player1, "field 'll_add_player1' and method 'onclick'");
        addedExternalPlayerActivity.ll_add_player1 = c_2.a(addPlayer1View, R.id.ll_add_player1, "field 'll_add_player1'", LinearLayout.class);
        addPlayer1View.setOnClickListener(new b_2() {
            public void a(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        addedExternalPlayerActivity.iv_back = c_2.c(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // These two views are bound only for their click and are not kept in any field.
        c_2.b(view, R.id.iv_add_player, "method 'onclick'").setOnClickListener(new b_2() {
            public void a(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
        c_2.b(view, R.id.tv_add_player, "method 'onclick'").setOnClickListener(new b_2() {
            public void a(View view) {
                addedExternalPlayerActivity.onclick(view);
            }
        });
    }
}
