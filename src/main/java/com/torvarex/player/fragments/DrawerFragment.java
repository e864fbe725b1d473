/*
 * Declares the navigation drawer's text views for ButterKnife. It also declares one click handler,
 * which DrawerFragment_ViewBinding attaches to four of those views.
 */
package com.torvarex.player.fragments;

import androidx.fragment.app.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvarex.player.R;

public class DrawerFragment extends Fragment {
    @BindView(R.id.tv_account_info)
    TextView tv_account_info;

    @BindView(R.id.tv_appname)
    TextView tv_appname;

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.tv_refesh_movie)
    TextView tv_refesh_movie;

    @BindView(R.id.tv_setting)
    TextView tv_setting;

    /**
     * No ids are given here; the binding class decides which views call onclick.
     */
    @OnClick
    public void onclick(View view) {
        throw null;
    }


}
