package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.torvarex.player.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    public AccountInfoActivity_ViewBinding(AccountInfoActivity accountInfoActivity, View view) {
        accountInfoActivity.tv_title = c_2.c(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        accountInfoActivity.iv_back = c_2.c(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }
}
