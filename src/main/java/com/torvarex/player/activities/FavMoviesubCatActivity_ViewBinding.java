/*
 * Uses ButterKnife to bind views from the FavMoviesubCatActivity layout into that activity's
 * fields, and sends clicks on seven of them to its single onclick method. The constructor needs
 * the given root view to already contain every referenced id. Each lookup is required, so a
 * missing id or a wrong view type fails during binding rather than later as a null field. Clicks
 * go through debouncing listeners, and unbind leaves all fields and listeners in place.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Pairs with the activity's fields: each assignment writes straight into a non-private field of
 * target, so renaming or retyping a field there means changing the matching line here.
 */
public class FavMoviesubCatActivity_ViewBinding implements Unbinder {
    /**
     * view is the root searched for every id, normally the activity's content view after its
     * layout is set.
     */
    public FavMoviesubCatActivity_ViewBinding(FavMoviesubCatActivity target, View view) {
        // Finds the view by id and casts it in one step; the quoted text only names the field in
        // the exception thrown when the id is absent or the type differs.
        target.tv_no_fav_found = Utils.findRequiredViewAsType(view, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);

        // Lookup and cast are split here because the uncast view is also needed to attach the
        // click listener; the description mentions both the field and onclick so an error points
        // at either use.
        View iv_option = Utils.findRequiredView(view, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(iv_option, R.id.iv_option, "field 'iv_option'", ImageView.class);
        // ButterKnife's debouncing listener ignores a rapid repeat click, so a double tap reaches
        // onclick once rather than twice.
        iv_option.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every bound click lands in the same onclick, which must tell sources apart by
                // the view it is passed, for example by its id.
                target.onclick(view);
            }
        });

        // The empty-state and progress containers are only bound here; showing or hiding them is
        // left to the activity.
        target.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);

        View iv_back = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(iv_back, R.id.iv_back, "field 'iv_back'", ImageView.class);
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // iv_search is bound as a field only and gets no listener here, unlike iv_option and
        // iv_back.
        target.iv_search = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'iv_search'", ImageView.class);

        View ll_movie = Utils.findRequiredView(view, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(ll_movie, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        ll_movie.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View ll_favourites = Utils.findRequiredView(view, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(ll_favourites, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        ll_favourites.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View ll_series = Utils.findRequiredView(view, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(ll_series, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        ll_series.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // The tab labels and icons below are bound without listeners; clicks are taken on their
        // enclosing ll_ containers instead.
        target.tv_playlist = Utils.findRequiredViewAsType(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = Utils.findRequiredViewAsType(view, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(view, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(view, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(view, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(view, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(view, R.id.iv_movie, "field 'iv_movie'", ImageView.class);

        // ll_home and ll_live follow the same find, cast and listener pattern as the other tab
        // containers.
        View ll_home = Utils.findRequiredView(view, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(ll_home, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        ll_home.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.iv_home = Utils.findRequiredViewAsType(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(view, R.id.tv_home, "field 'tv_home'", TextView.class);

        View ll_live = Utils.findRequiredView(view, R.id.ll_live, "field 'll_live' and method 'onclick'");
        target.ll_live = Utils.castView(ll_live, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        ll_live.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // The refresh layout is bound last; any refresh listener has to be set by the activity
        // after binding.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Nothing is cleared here, so after unbind the activity still holds these views and their
     * click listeners stay attached.
     */
    @Override
    public void unbind() {
    }
}
