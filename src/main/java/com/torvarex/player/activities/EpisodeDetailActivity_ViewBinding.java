/*
 * Wires EpisodeDetailActivity's views to its fields and its title click to onclick;
 * ButterKnife.bind creates this class for that activity. Each lookup searches the root view passed
 * in and throws, naming the field, when the id is missing or the view has another type. Every
 * @BindView field and the @OnClick id therefore need matching views in activity_episode_detail.
 * The title view is looked up once and used for both its field and its listener. unbind has an
 * empty body, so the fields and the listener stay in place after it is called.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.torvarex.player.R;

public class EpisodeDetailActivity_ViewBinding implements Unbinder {
    /**
     * target is final so the anonymous listener below can refer to it.
     */
    public EpisodeDetailActivity_ViewBinding(final EpisodeDetailActivity target, View view) {
        // findRequiredView returns a plain View. castView then checks that it is a TextView before
        // it is assigned.
        View view2 = Utils.findRequiredView(view, R.id.tv_movie_name, "field 'tv_movie_name' and method 'onclick'");
        target.tv_movie_name = Utils.castView(view2, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread. A quick double tap therefore toggles the detail
        // panel once, not twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                // Passes the clicked view on, so the switch on view id in onclick matches
                // tv_movie_name.
                target.onclick(param1View);
            }
        });
        // The remaining fields are plain lookups with no listeners, and their order has no effect.
        target.tv_favourite = Utils.findRequiredViewAsType(view, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
        target.ll_movie_detail = Utils.findRequiredViewAsType(view, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
        target.iv_videoimage = Utils.findRequiredViewAsType(view, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
        target.tv_director = Utils.findRequiredViewAsType(view, R.id.tv_director, "field 'tv_director'", TextView.class);
        target.ll_inner_movie_detail = Utils.findRequiredViewAsType(view, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
        target.tv_release_date = Utils.findRequiredViewAsType(view, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_genre = Utils.findRequiredViewAsType(view, R.id.tv_genre, "field 'tv_genre'", TextView.class);
        target.tv_cast = Utils.findRequiredViewAsType(view, R.id.tv_cast, "field 'tv_cast'", TextView.class);
        target.tv_no_Detail_found = Utils.findRequiredViewAsType(view, R.id.tv_no_Detail_found, "field 'tv_no_Detail_found'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        target.rl_videolayout = Utils.findRequiredViewAsType(view, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
        target.tv_download = Utils.findRequiredViewAsType(view, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_plot = Utils.findRequiredViewAsType(view, R.id.tv_plot, "field 'tv_plot'", TextView.class);
        target.ll_relatedVideos = Utils.findRequiredViewAsType(view, R.id.ll_relatedVideos, "field 'll_relatedVideos'", LinearLayout.class);
        target.progress_relatedVideos = Utils.findRequiredViewAsType(view, R.id.progress_relatedVideos, "field 'progress_relatedVideos'", SpinKitView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_related_movies = Utils.findRequiredViewAsType(view, R.id.tv_related_movies, "field 'tv_related_movies'", TextView.class);
        target.tv_playlist = Utils.findRequiredViewAsType(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_no_related_movies_found = Utils.findRequiredViewAsType(view, R.id.tv_no_related_movies_found, "field 'tv_no_related_movies_found'", TextView.class);
        target.tv_episode = Utils.findRequiredViewAsType(view, R.id.tv_episode, "field 'tv_episode'", TextView.class);
        target.tv_session = Utils.findRequiredViewAsType(view, R.id.tv_session, "field 'tv_session'", TextView.class);
        target.tv_youtube_trailer = Utils.findRequiredViewAsType(view, R.id.tv_youtube_trailer, "field 'tv_youtube_trailer'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
