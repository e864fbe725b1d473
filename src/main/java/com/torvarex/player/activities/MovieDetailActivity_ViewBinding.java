/*
 * Binds MovieDetailActivity's view fields to views found by id under a root view, and sends taps
 * on some of those views to the activity's single onclick method. The constructor does everything
 * in one pass, in the order written. Each lookup finds a view by resource id, checks it against
 * the field's declared type, and stores it on target. Views that take clicks also get a debouncing
 * listener that passes the tapped view to target.onclick. Every lookup is required, so a missing
 * id or a wrong view type throws at that point. Fields bound before it stay set, and the rest are
 * never assigned.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.torvarex.player.R;

/**
 * Implements Butter Knife's Unbinder so a caller can keep the binding object. All field assignment
 * happens in the constructor.
 */
public class MovieDetailActivity_ViewBinding implements Unbinder {
  /**
   * target receives every field and the click forwarding, and source is the view tree searched by
   * id. That tree must contain every id below, each with the view class its field expects.
   */
  public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view cannot
    // be cast to TextView. The quoted string names the field in that error message.
    target.tv_movie_name = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
    target.tv_favourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
    target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    target.tv_no_Detail_found = Utils.findRequiredViewAsType(source, R.id.tv_no_Detail_found, "field 'tv_no_Detail_found'", TextView.class);
    // Fields are assigned directly, so their names must match the activity's fields exactly,
    // including spellings such as video_progrssbar and ll_watch_tailler. A mismatch fails at
    // compile time.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Reused holder for views that need both a field and a listener. The untyped View from
    // findRequiredView gets the listener, and castView checks its type and returns the same object
    // for the field.
    View view;
    // The description names the method as well as the field, so a missing id reports that the
    // click binding also failed.
    view = Utils.findRequiredView(source, R.id.rl_videolayout, "field 'rl_videolayout' and method 'onclick'");
    target.rl_videolayout = Utils.castView(view, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread. Its enabled flag is static, so two quick taps count as one even
    // when they land on different bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same onclick with the tapped view as its
        // argument. The handler must therefore tell the sources apart by that view.
        target.onclick(p0);
      }
    });
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.ll_relatedVideos = Utils.findRequiredViewAsType(source, R.id.ll_relatedVideos, "field 'll_relatedVideos'", LinearLayout.class);
    // Typed as SpinKitView, a third-party loading indicator, rather than ProgressBar. The layout
    // must declare that class at this id, or castView throws.
    target.progress_relatedVideos = Utils.findRequiredViewAsType(source, R.id.progress_relatedVideos, "field 'progress_relatedVideos'", SpinKitView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_related_movies = Utils.findRequiredViewAsType(source, R.id.tv_related_movies, "field 'tv_related_movies'", TextView.class);
    target.tv_no_related_movies_found = Utils.findRequiredViewAsType(source, R.id.tv_no_related_movies_found, "field 'tv_no_related_movies_found'", TextView.class);
    // iv_play, iv_videoimage and rl_videolayout are three separate views that all forward to the
    // same handler.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_videoimage, "field 'iv_videoimage' and method 'onclick'");
    target.iv_videoimage = Utils.castView(view, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.video_progrssbar = Utils.findRequiredViewAsType(source, R.id.video_progrssbar, "field 'video_progrssbar'", ProgressBar.class);
    // Bound without a listener. The favourite control that takes clicks is ll_heart_favourite
    // below.
    target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // When onclick gets a tap from this container, it receives ll_heart_favourite, not the heart
    // icon or tv_favourite.
    view = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favourite' and method 'onclick'");
    target.ll_heart_favourite = Utils.castView(view, R.id.ll_heart_favourite, "field 'll_heart_favourite'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'onclick'");
    target.ll_download = Utils.castView(view, R.id.ll_download, "field 'll_download'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'll_add_playlist' and method 'onclick'");
    target.ll_add_playlist = Utils.castView(view, R.id.ll_add_playlist, "field 'll_add_playlist'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Bound as a field only, with no listener attached here.
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_movie_name, "field 'rl_movie_name' and method 'onclick'");
    target.rl_movie_name = Utils.castView(view, R.id.rl_movie_name, "field 'rl_movie_name'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The ll_ containers for description, director, release date, duration, genre and cast are
    // bound separately from the tv_ text views bound earlier. The activity gets both the row
    // container and its text for each item.
    target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
    target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
    target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
    target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
    target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
    target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);
    // From here on, the ll_ containers (info, play, movie, favourites, playlist, series, home,
    // live) each forward taps to onclick. Most of their matching tv_ and iv_ children are bound
    // further down without listeners.
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'onclick'");
    target.ll_info = Utils.castView(view, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onclick'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Unlike tv_movie, tv_favourites and tv_series below, tv_playlist has its own listener. A tap
    // on this text reaches onclick as tv_playlist, not as ll_playlist.
    view = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'");
    target.tv_playlist = Utils.castView(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    // Forwards to the same onclick as every other clickable view.
    view = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
    target.ll_watch_tailler = Utils.castView(view, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // This container is bound only as a field. Its clickable pieces are bound separately above.
    target.ll_option_fav_pl_wt = Utils.findRequiredViewAsType(source, R.id.ll_option_fav_pl_wt, "field 'll_option_fav_pl_wt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Last binding, typed as KenBurnsView, an ImageView subclass from a third-party library. If
    // any earlier lookup throws, this field is never set.
    target.iv_videoimage_motion = Utils.findRequiredViewAsType(source, R.id.iv_videoimage_motion, "field 'iv_videoimage_motion'", KenBurnsView.class);
  }

  @Override
  public void unbind() {
  }
}
