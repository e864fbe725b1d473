/*
 * Binds fifty views of the series detail screen into NewSeriesDetailActivity fields in one pass
 * over the layout. Nineteen of them are clickable. Each of those is fetched as a plain View, cast
 * into its typed field and given a debouncing listener that forwards to the single target.onclick,
 * so the activity has to branch on the clicked view's id. The other views are fetched and cast in
 * one call with no listener. Every lookup is required, so a missing id or a type mismatch throws
 * and stops binding partway, leaving later fields unset.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class NewSeriesDetailActivity_ViewBinding implements Unbinder {
    /**
     * target is final because every anonymous listener below captures it. source is the root
     * searched for each id, and all lookups happen here in the constructor.
     */
    public NewSeriesDetailActivity_ViewBinding(final NewSeriesDetailActivity target, View source) {
        // The season title text and its row are bound separately and both forward to onclick, so
        // the activity must handle both ids if they are to act alike.
        View view = Utils.findRequiredView(source, R.id.tv_season_title, "field 'tv_season_title' and method 'onclick'");
        target.tv_season_title = Utils.castView(view, R.id.tv_season_title, "field 'tv_season_title'", TextView.class);
        // Each listener calls back through the captured target; the binding object itself keeps no
        // fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The description string is used only in the exception message, when the id is absent or
        // the view is not a TextView.
        View view2 = Utils.findRequiredView(source, R.id.tv_series_name, "field 'tv_series_name' and method 'onclick'");
        target.tv_series_name = Utils.castView(view2, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Rows are cast to LinearLayout, so if the layout declares another container type under
        // this id, castView throws instead of binding.
        View view3 = Utils.findRequiredView(source, R.id.ll_season_title, "field 'll_season_title' and method 'onclick'");
        target.ll_season_title = Utils.castView(view3, R.id.ll_season_title, "field 'll_season_title'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // tv_favourite and the ll_heart_favourite row bound further down both reach onclick,
        // giving two ids the activity can map to the same action.
        View view4 = Utils.findRequiredView(source, R.id.tv_favourite, "field 'tv_favourite' and method 'onclick'");
        target.tv_favourite = Utils.castView(view4, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // From here each view is fetched and cast in one call and gets no listener.
        target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
        target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
        target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
        target.ll_other_data = Utils.findRequiredViewAsType(source, R.id.ll_other_data, "field 'll_other_data'", LinearLayout.class);
        target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
        target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
        target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
        // Only the view is bound here; its layout manager and adapter are not set by the binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        // The ViewPager gets an ordinary click listener, so a click reaches onclick with the
        // pager's own id.
        View view5 = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onclick'");
        target.viewPager = Utils.castView(view5, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The field is typed as the androidx NestedScrollView, so a framework ScrollView under
        // this id would fail the cast.
        target.nested_other_data = Utils.findRequiredViewAsType(source, R.id.nested_other_data, "field 'nested_other_data'", NestedScrollView.class);
        // iv_down, rl_videolayout, iv_back and iv_play are separate click targets, and onclick
        // receives the exact view that was tapped, so v.getId() tells which one it was.
        View view6 = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onclick'");
        target.iv_down = Utils.castView(view6, R.id.iv_down, "field 'iv_down'", ImageView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.rl_videolayout, "field 'rl_videolayout' and method 'onclick'");
        target.rl_videolayout = Utils.castView(view7, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // These six rows are bound apart from the text views with matching names above, so a row
        // and its text are two distinct fields.
        target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
        target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
        target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
        target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);
        target.ll_plot = Utils.findRequiredViewAsType(source, R.id.ll_plot, "field 'll_plot'", LinearLayout.class);
        target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
        // iv_back forwards to the same onclick as every other clickable view; no separate back
        // handler is bound.
        View view8 = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view8, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // ll_progress is bound with no listener.
        target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        View view9 = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
        target.iv_play = Utils.castView(view9, R.id.iv_play, "field 'iv_play'", ImageView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // ll_season_focus is a third season-related click target, beside tv_season_title and
        // ll_season_title.
        View view10 = Utils.findRequiredView(source, R.id.ll_season_focus, "field 'll_season_focus' and method 'onclick'");
        target.ll_season_focus = Utils.castView(view10, R.id.ll_season_focus, "field 'll_season_focus'", LinearLayout.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Neither of these two views gets a listener.
        target.rl_new_series_outer = Utils.findRequiredViewAsType(source, R.id.rl_new_series_outer, "field 'rl_new_series_outer'", RelativeLayout.class);
        target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);
        // The id is ll_heart_favourite but the field is ll_heart_favouritel. The description
        // strings use the field name, so an error message names ll_heart_favouritel while the
        // missing id is ll_heart_favourite.
        View view11 = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favouritel' and method 'onclick'");
        target.ll_heart_favouritel = Utils.castView(view11, R.id.ll_heart_favourite, "field 'll_heart_favouritel'", LinearLayout.class);
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // ll_movie, ll_favourites, ll_add_playlist, ll_series, ll_playlist, ll_home and ll_live
        // are clickable rows. The iv_ and tv_ views with matching names are bound without
        // listeners.
        View view12 = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(view12, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(view13, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'll_add_playlist' and method 'onclick'");
        target.ll_add_playlist = Utils.castView(view14, R.id.ll_add_playlist, "field 'll_add_playlist'", LinearLayout.class);
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(view15, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // None of these labels and icons gets a listener here.
        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
        View view16 = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
        target.ll_playlist = Utils.castView(view16, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The field and the id both keep the spelling ll_watch_tailler. Renaming either side means
        // changing the other and these description strings together.
        View view17 = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
        target.ll_watch_tailler = Utils.castView(view17, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // ll_option_fav_pl_wt is bound with no listener.
        target.ll_option_fav_pl_wt = Utils.findRequiredViewAsType(source, R.id.ll_option_fav_pl_wt, "field 'll_option_fav_pl_wt'", LinearLayout.class);
        View view18 = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(view18, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        // ll_live is the last binding, so once it returns without throwing, all fifty fields are
        // set.
        View view19 = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
        target.ll_live = Utils.castView(view19, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
