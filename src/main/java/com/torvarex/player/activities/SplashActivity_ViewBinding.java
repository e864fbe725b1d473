/*
 * Puts the splash screen's title text and logo image from the inflated layout into
 * SplashActivity's fields. The lookup fails if either id is missing. unbind releases nothing.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.appname = Utils.findRequiredViewAsType(source, R.id.text, "field 'appname'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.img, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
