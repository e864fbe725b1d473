/*
 * Binds the title text view and the search and option icons of AccountInfoFragment's layout by id.
 * Each lookup throws when its view is missing or of the wrong class, so this must run before the
 * fragment uses those fields.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  public AccountInfoFragment_ViewBinding(AccountInfoFragment target, View source) {
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
