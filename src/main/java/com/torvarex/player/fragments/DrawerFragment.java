package com.torvarex.player.fragments;

import a.j.a.d_2;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

public class DrawerFragment extends d_2 {
    @BindView
    TextView tv_account_info;

    @BindView
    TextView tv_appname;

    @BindView
    TextView tv_logout;

    @BindView
    TextView tv_refesh_movie;

    @BindView
    TextView tv_setting;

    @OnClick
    public void onclick(View view) {
        throw null;
    }


}
