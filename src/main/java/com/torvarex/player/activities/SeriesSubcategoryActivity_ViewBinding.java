/*
 * Connects SeriesSubcategoryActivity to its inflated layout by looking up each view by resource ID
 * in the given root, casting it to the field's widget type and storing it on the activity. The
 * tappable views among the app bar, search bar, navigation entries (home, live, movie, series,
 * favourites, playlist) and the option and back controls get a debouncing click listener. That
 * listener forwards to the activity's single onclick(View), so onclick has to tell the views apart
 * by the View passed in. The image and text views beside each entry are bound without listeners.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Holds no state of its own; all the work happens in the constructor.
 */
public class SeriesSubcategoryActivity_ViewBinding implements Unbinder {
    public SeriesSubcategoryActivity_ViewBinding(SeriesSubcategoryActivity target, View source) {
        // Holds the most recent clickable view so its listener can be set after the field is
        // assigned; it is reassigned before every listener.
        View view;

        // Each lookup throws if the ID is absent from source or the cast fails, naming the field
        // in the message, so the layout must contain every ID below.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // iv_menu both fills a field and forwards clicks to onclick; the description string
        // mentions both, for the error message.
        target.iv_menu = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'"), R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        // Debouncing drops extra taps that arrive before the first one is handled, so onclick runs
        // once for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);

        // ll_search_appbar is bound without a listener, so its taps are not routed through onclick
        // here.
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);

        // iv_search, iv_cancel and iv_searchicon all forward to the same onclick, while the text
        // field et_searchText between them carries no listener.
        target.iv_search = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'"), R.id.iv_search, "field 'iv_search'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.iv_cancel = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'"), R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);

        target.iv_searchicon = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'"), R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // rl_appbar is only stored, with no listener.
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);

        target.iv_option = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'"), R.id.iv_option, "field 'iv_option'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.iv_back = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'"), R.id.iv_back, "field 'iv_back'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // The LinearLayout entries ll_movie, ll_favourites, ll_playlist and ll_series are
        // clickable themselves, while the ImageView and TextView fields bound further down for the
        // same entries are not.
        target.ll_movie = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'"), R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.ll_favourites = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'"), R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.ll_playlist = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'"), R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.ll_series = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'"), R.id.ll_series, "field 'll_series'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // tv_playlist gets no listener in this layout, unlike the clickable ll_playlist.
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);

        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);

        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);

        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);

        // The four ImageView fields below are plain lookups with no listener.
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);

        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);

        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);

        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);

        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);

        // ll_search, ll_option and ll_back are clickable containers, separate from the iv_search,
        // iv_option and iv_back images bound above; both views of each pair forward to onclick.
        target.ll_search = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'"), R.id.ll_search, "field 'll_search'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.ll_option = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'"), R.id.ll_option, "field 'll_option'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.ll_back = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'"), R.id.ll_back, "field 'll_back'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // ll_home forwards clicks, while iv_home and tv_home below are only stored.
        target.ll_home = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'"), R.id.ll_home, "field 'll_home'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);

        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);

        // ll_live is clickable but, unlike the other entries, has no image or text field bound
        // here.
        target.ll_live = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'"), R.id.ll_live, "field 'll_live'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // ll_searchicon gets a click listener but no field: the view is looked up only to attach
        // the listener, so the activity holds no reference to it.
        view = Utils.findRequiredView(source, R.id.ll_searchicon, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    /**
     * Has an empty body, so fields and listeners stay attached after it is called.
     */
    public void unbind() {
    }
}
