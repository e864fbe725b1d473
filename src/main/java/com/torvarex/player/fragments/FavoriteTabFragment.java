/*
 * Declares four view fields, a tab strip, a view pager and two linear layouts, which
 * FavoriteTabFragment_ViewBinding assigns; it defines no methods.
 */
package com.torvarex.player.fragments;

import androidx.fragment.app.Fragment;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torvarex.player.R;

public class FavoriteTabFragment extends Fragment {
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_movies)
    LinearLayout ll_movies;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;

}
