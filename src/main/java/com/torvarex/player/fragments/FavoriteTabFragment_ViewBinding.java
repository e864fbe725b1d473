/*
 * Looks up four views by id in an inflated layout and stores them in the fragment's fields; each
 * lookup is required, so a missing or mistyped view throws.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvarex.player.R;

public class FavoriteTabFragment_ViewBinding implements Unbinder {
    public FavoriteTabFragment_ViewBinding(FavoriteTabFragment favoriteTabFragment, View view) {
        // The tab strip comes from the id tabs, while its field is named tabLayout; the
        // description string uses the field name for the error message.
        favoriteTabFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        favoriteTabFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        favoriteTabFragment.ll_movies = Utils.findRequiredViewAsType(view, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
        favoriteTabFragment.ll_series = Utils.findRequiredViewAsType(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    }

    /**
     * Empty, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
