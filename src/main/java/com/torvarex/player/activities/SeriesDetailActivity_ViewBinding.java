/*
 * Connects SeriesDetailActivity to its inflated layout. The constructor looks up each view by its
 * resource ID in the given root view, casts it to the expected widget type and stores it in the
 * activity's matching field. Six text views (tv_movie_name, tv_favourite, tv_playlist, tv_episode,
 * tv_session and tv_youtube_trailer) also get a click listener that forwards to the activity's
 * single onclick(View) method, so that method must tell them apart by the View it receives. Every
 * lookup is required, so the layout passed as source must contain every ID used here.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.rd.PageIndicatorView;
import com.torvarex.player.R;

public class SeriesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Butter Knife's Utils throws when an ID is missing or a view has another type, quoting the
   * field description in the message. A layout change that drops or retypes one of these views
   * therefore fails here, at binding time.
   */
  public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target, View source) {
    // Reused for each clickable view: it holds the view just looked up, so the listener can be
    // attached after the field is assigned.
    View view;
    target.tv_movie_name = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name' and method 'onclick'"), R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    target.tv_favourite = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_favourite, "field 'tv_favourite' and method 'onclick'"), R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);

    target.iv_videoimage = Utils.findRequiredViewAsType(source, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);

    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);

    target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);

    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);

    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);

    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);

    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);

    target.tv_no_Detail_found = Utils.findRequiredViewAsType(source, R.id.tv_no_Detail_found, "field 'tv_no_Detail_found'", TextView.class);

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);

    target.rl_videolayout = Utils.findRequiredViewAsType(source, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);

    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);

    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);

    target.ll_relatedVideos = Utils.findRequiredViewAsType(source, R.id.ll_relatedVideos, "field 'll_relatedVideos'", LinearLayout.class);

    // The related-videos loading indicator is a SpinKitView, unlike the plain ProgressBar bound to
    // progress above.
    target.progress_relatedVideos = Utils.findRequiredViewAsType(source, R.id.progress_relatedVideos, "field 'progress_relatedVideos'", SpinKitView.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.tv_related_movies = Utils.findRequiredViewAsType(source, R.id.tv_related_movies, "field 'tv_related_movies'", TextView.class);

    // tv_playlist, tv_episode, tv_session and tv_youtube_trailer follow the same pattern as
    // tv_movie_name: required, cast to TextView, and clicks forwarded to onclick.
    target.tv_playlist = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'"), R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    target.tv_no_related_movies_found = Utils.findRequiredViewAsType(source, R.id.tv_no_related_movies_found, "field 'tv_no_related_movies_found'", TextView.class);

    target.tv_episode = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_episode, "field 'tv_episode' and method 'onclick'"), R.id.tv_episode, "field 'tv_episode'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    target.tv_session = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_session, "field 'tv_session' and method 'onclick'"), R.id.tv_session, "field 'tv_session'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    target.tv_youtube_trailer = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_youtube_trailer, "field 'tv_youtube_trailer' and method 'onclick'"), R.id.tv_youtube_trailer, "field 'tv_youtube_trailer'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    // viewPager and pageIndicatorView are bound as plain fields with no listeners, and this class
    // does not connect the pager to the indicator.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  /**
   * Has an empty body, so calling it leaves the activity's fields and click listeners in place.
   */
  public void unbind() {
  }
}
