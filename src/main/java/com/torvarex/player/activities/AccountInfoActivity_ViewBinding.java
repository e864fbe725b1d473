/*
 * Binds AccountInfoActivity's title text and back icon by id into its fields; each required lookup
 * throws, naming the quoted field, if the view is missing or has another type.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    public AccountInfoActivity_ViewBinding(AccountInfoActivity accountInfoActivity, View view) {
        accountInfoActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        accountInfoActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
