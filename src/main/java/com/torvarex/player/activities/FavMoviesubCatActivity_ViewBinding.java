package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.torvarex.player.R;

/**
 * Fills the fields of FavMoviesubCatActivity from view, each looked up by its R.id. Renaming a
 * layout id or a target field means changing the matching line here, including the quoted field
 * name.
 */
public class FavMoviesubCatActivity_ViewBinding implements Unbinder {
    public FavMoviesubCatActivity_ViewBinding(FavMoviesubCatActivity target, View view) {
        target.tv_no_fav_found = c_2.c(view, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
        target.recyclerView = c_2.c(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = c_2.c(view, R.id.tv_title, "field 'tv_title'", TextView.class);

        // Each clickable view is kept in a local so that the same View gets both the typed field
        // and the listener. Seven views (iv_option, iv_back, ll_movie, ll_favourites, ll_series,
        // ll_home, ll_live) all call the one target.onclick, so onclick must tell them apart from
        // the View it is handed.
        View iv_option = c_2.b(view, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = c_2.a(iv_option, R.id.iv_option, "field 'iv_option'", ImageView.class);
        // The anonymous listener captures target, so the listener, and the view holding it, keep
        // the activity reachable.
        iv_option.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        target.ll_no_data_found = c_2.c(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progress = c_2.c(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);

        View iv_back = c_2.b(view, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = c_2.a(iv_back, R.id.iv_back, "field 'iv_back'", ImageView.class);
        iv_back.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        // iv_search and the other non-clickable views get no listener here. Adding one means
        // following the pattern used for iv_option.
        target.iv_search = c_2.c(view, R.id.iv_search, "field 'iv_search'", ImageView.class);

        View ll_movie = c_2.b(view, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = c_2.a(ll_movie, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        ll_movie.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        View ll_favourites = c_2.b(view, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = c_2.a(ll_favourites, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        ll_favourites.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        View ll_series = c_2.b(view, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = c_2.a(ll_series, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        ll_series.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        target.tv_playlist = c_2.c(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = c_2.c(view, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = c_2.c(view, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = c_2.c(view, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = c_2.c(view, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = c_2.c(view, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = c_2.c(view, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = c_2.c(view, R.id.iv_movie, "field 'iv_movie'", ImageView.class);

        View ll_home = c_2.b(view, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = c_2.a(ll_home, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        ll_home.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        target.iv_home = c_2.c(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = c_2.c(view, R.id.tv_home, "field 'tv_home'", TextView.class);

        View ll_live = c_2.b(view, R.id.ll_live, "field 'll_live' and method 'onclick'");
        target.ll_live = c_2.a(ll_live, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        ll_live.setOnClickListener(new b_2() {
            public void a(View view) {
                target.onclick(view);
            }
        });

        target.swipeRefreshLayout = c_2.c(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }
}
