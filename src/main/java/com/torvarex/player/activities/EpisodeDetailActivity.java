/*
 * Shows the details of one episode, taken from intent extras, and below them a grid of the series'
 * other episodes drawn from EpisodeCache. onCreate stores the extras in fields, then showDetails
 * fills the text and image views. loadData builds seriesUrl, sets the title and calls
 * showRelatedVideos, which copies the cached list, drops the current episode and hands the rest to
 * EpisodeAdapter2 together with this activity. setEpisodeInfo repeats that sequence for another
 * episode without restarting the activity. A tap on the title toggles the extra detail panel,
 * tracked by expanded.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.torvarex.player.R;
import com.torvarex.player.adapters.EpisodeAdapter2;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.EpisodeCache;

import java.util.ArrayList;

public class EpisodeDetailActivity extends AppCompatActivity {


    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    Context context;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.tv_episode)
    TextView tv_episode;
    @BindView(R.id.tv_session)
    TextView tv_session;
    @BindView(R.id.tv_youtube_trailer)
    TextView tv_youtube_trailer;

    /**
     * Holds whatever EpisodeCache returns when loadData runs; this class reads it and never
     * changes it.
     */
    private ArrayList<EpisodeSessonModelClass> allEpisodes;
    /**
     * Rebuilt on every showRelatedVideos call as allEpisodes minus the current episode.
     */
    private ArrayList<EpisodeSessonModelClass> relatedEpisodes;

    /**
     * True while ll_movie_detail is shown. onclick flips it and onBackPressed resets it.
     */
    Boolean expanded = false;
    /**
     * Passed to EpisodeAdapter2; nothing in this class assigns it after its initializer.
     */
    private String categoryId = "";
    String seriesUrl="";
    String episodeId="";
    String episodeName="";
    String plot="";
    String episodeImage="";
    String rating="";
    String releaseDate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_episode_detail);
        context = this;

        ButterKnife.bind(this);

        Intent intent = getIntent();
        episodeId = intent.getStringExtra("episode_id");
         // The name, duration and container_extension extras are read but not kept.
         intent.getStringExtra("name");
         episodeName = intent.getStringExtra("episode_name");
         plot = intent.getStringExtra("plot");
         episodeImage = intent.getStringExtra("episode_image");
         intent.getStringExtra("duration");
         intent.getStringExtra("container_extension");
         rating = intent.getStringExtra("rating");
         releaseDate = intent.getStringExtra("release_date");

         // Both calls read the fields set just above, so they must come after the extras are read.
         showDetails(); 
         loadData(); 

    }

    private void showDetails() {
        if (rating != null && !rating.equalsIgnoreCase("")) {
            // A rating of 7.5 is shown as 7.5/10. A null or empty value, here and in the checks
            // below, shows the n_a string instead.
            tv_rating.setText(rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
        }

        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
        }

        if (plot != null && !plot.equalsIgnoreCase("")) {
            tv_plot.setText(plot);
        } else {
            tv_plot.setText(getResources().getString(R.string.n_a));
        }

        if (episodeImage != null && !episodeImage.equalsIgnoreCase("")) {
            // Picasso shows the placeholder while loading and the same drawable if the load fails.
            RequestCreator builder = Picasso.with(context).load(episodeImage);
            builder.error(R.drawable.movie_placeholder);
            builder.placeholder(R.drawable.movie_placeholder);
            builder.into(iv_videoimage);
        } else {
            // Without an image URL, the placeholder is set as the view's background rather than as
            // its image.
            iv_videoimage.setBackground(getResources().getDrawable(R.drawable.movie_placeholder));
        }
        // Reveals the detail block and hides the spinner once all fields are filled.
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    private void showRelatedVideos() {
        // The small spinner stays up until the branch below picks either the grid or the empty
        // message.
        progress_relatedVideos.setVisibility(View.VISIBLE);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // relatedEpisodes is a copy of allEpisodes, so the removal below leaves the cached list
        // whole. The loop stops at the first matching id.
        relatedEpisodes = new ArrayList<>(allEpisodes);
        // Leave the current episode out of the related list
        for (int i = 0; i < relatedEpisodes.size(); i++) {
            // With cached ids A, B, C and episodeId B, the list becomes A, C. If ids repeat, only
            // the first match is removed.
            if (relatedEpisodes.get(i).getId().equals(episodeId)) {
                relatedEpisodes.remove(relatedEpisodes.get(i));
                break;
            }
        }
        if (relatedEpisodes != null && relatedEpisodes.size() > 0) {

            int colomn = AppHelper.getColumnCount(context);
            // Uses the same sizing as the episode grid: getColumnCount plus one.
            recyclerView.setLayoutManager(new GridLayoutManager(EpisodeDetailActivity.this, colomn + 1));

            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progress_relatedVideos.setVisibility(View.GONE);
            EpisodeAdapter2 adapter = new EpisodeAdapter2(context, relatedEpisodes, EpisodeDetailActivity.this,categoryId);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // When the cache held only the current episode, or nothing at all, the no-related
            // message replaces the grid.
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
            progress_relatedVideos.setVisibility(View.GONE);
        }

    }

    public void loadData() {
        // seriesUrl is the account base URL followed by series/, then the username, then the
        // password, each ending in a slash. Spaces are then encoded by AppHelper.encodeSpaces.
        seriesUrl = AccountPrefs.getUrl(context) + "series/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/";
        seriesUrl = AppHelper.encodeSpaces(seriesUrl);
        // With no episode name, the title view keeps whatever text it already had.
        if (episodeName!=null && !episodeName.equalsIgnoreCase("")){
            tv_movie_name.setText(episodeName);
        }

       allEpisodes = EpisodeCache.getInstance().getEpisodes();
       showRelatedVideos();


        // Runs after the related grid is set up; its body is empty here.
        onDataLoaded();
    }
    
    public void onDataLoaded() {

    }

    @Override
    public void onBackPressed() {
        // Resets the toggle before the activity finishes.
        expanded = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Switches to another episode in place. Six of the arguments replace the fields, and then the
     * details and the related grid are rebuilt, so the newly shown episode is the one left out of
     * the grid. The expanded state and the panel stay as they were.
     */
    public void setEpisodeInfo(String episode_id,String name,String episode_name,String plot, String episode_image, String duration, String container_extension, String rating, String release_date) {
        this.episodeId = episode_id;
        this.plot = plot;
        this.episodeName = episode_name;
        this.episodeImage = episode_image;
        this.rating = rating;
        this.releaseDate = release_date;
        showDetails();
        loadData();
    }

    @OnClick(R.id.tv_movie_name)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_movie_name:

                // Expanding swaps the end drawable to ic_up and collapsing swaps it back to
                // ic_down, so the arrow follows the panel state.
                if (!expanded) {
                    expanded = true;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                    //Expand
                    ll_movie_detail.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                    //Collapse
                    ll_movie_detail.setVisibility(View.GONE);
                }
                break;
        }
    }

}
