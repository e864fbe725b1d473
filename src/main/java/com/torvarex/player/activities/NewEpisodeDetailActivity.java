/*
 * Shows the details of one series episode and starts its playback. onCreate applies the theme,
 * inflates and binds the layout, copies the episode's values from the launching Intent into
 * fields, and then fills the screen through populateDetails. Those fields are shared by the
 * display code and the play button, so they must be set before either runs. The play button gets a
 * focus listener that enlarges it while it has focus.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvarex.player.R;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

public class NewEpisodeDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.tv_episode_name)
    TextView tv_episode_name;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.video_progrssbar)
    ProgressBar video_progrssbar;
    @BindView(R.id.float_play)
    FloatingActionButton float_play;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which returns null for any extra
     * the Intent lacks, so populateDetails checks each value for null as well as empty.
     */
    String episodeId = "";
    String showName = "";
    String episodeName = "";
    String plot = "";
    String episodeImage = "";
    String duration = "";
    String containerExtension = "";
    String rating = "";
    String releaseDate = "";
    Context context;

    /**
     * Fills each view from the fields, and a null or empty value shows the n_a string instead. The
     * episode name is the exception: it has no fallback and keeps whatever text the layout gives
     * it.
     */
    private void populateDetails() {
        if (episodeName != null && !episodeName.isEmpty()) {
            tv_episode_name.setText(episodeName);
        }
        if (rating != null && !rating.equalsIgnoreCase("")) {
            // The value is not parsed, only suffixed, so a rating of "7.5" is shown as "7.5/10".
            tv_rating.setText(rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
        }
        if (duration != null && !duration.isEmpty()) {
            tv_duration.setText(duration);
        } else {
            tv_duration.setText(getResources().getString(R.string.n_a));
        }
        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
        }
        if (plot != null && !plot.equalsIgnoreCase("")) {
            tv_plot.setText(plot);
        } else {
            // The n_a text is set and the view is then hidden, so an empty plot leaves no visible
            // plot line at all.
            tv_plot.setText(getResources().getString(R.string.n_a));
            tv_plot.setVisibility(View.GONE);
        }
        if (episodeImage != null && !episodeImage.equalsIgnoreCase("")) {
            // Picasso shows the placeholder while loading and uses the same drawable if loading
            // fails; the call returns at once and the result arrives through the callback below.
            RequestCreator requestBuilder = Picasso.with(context).load(episodeImage);
            requestBuilder.error(R.drawable.movie_placeholder);
            requestBuilder.placeholder(R.drawable.movie_placeholder);
            // Both callbacks hide the progress bar; only onError() also sets a translucent grey
            // background behind the image.
            requestBuilder.into(iv_videoimage, new Callback() {
                @Override
                public void onError() {
                    video_progrssbar.setVisibility(View.GONE);
                    iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
                }

                @Override
                public void onSuccess() {
                    video_progrssbar.setVisibility(View.GONE);
                }
            });
        } else {
            // Without an image URL no request is made and no callback will fire, so the progress
            // bar has to be hidden here directly.
            iv_videoimage.setBackground(getResources().getDrawable(R.drawable.movie_placeholder));
            video_progrssbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so it runs ahead of layout inflation.
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_new_episode_detail);
        context = this;
        // Binding must follow setContentView, because the views exist only once the layout is
        // inflated and populateDetails below dereferences them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        episodeId = intent.getStringExtra("episode_id");
        showName = intent.getStringExtra("name");
        episodeName = intent.getStringExtra("episode_name");
        plot = intent.getStringExtra("plot");
        episodeImage = intent.getStringExtra("episode_image");
        duration = intent.getStringExtra("duration");
        containerExtension = intent.getStringExtra("container_extension");
        rating = intent.getStringExtra("rating");
        releaseDate = intent.getStringExtra("release_date");
        populateDetails();
        FocusAnimationListener animationListener = new FocusAnimationListener(float_play);
        float_play.setOnFocusChangeListener(animationListener);

    }

    @OnClick({R.id.float_play, R.id.iv_back})
    public void onclick(View view) {

        switch (view.getId()) {
            case R.id.float_play:
                // Starts the player with the episode id, container extension and show name read in
                // onCreate, tagged with AppConstants.seriesType.
                AppHelper.startExoPlayerVod(context, episodeId, containerExtension, showName, "", AppConstants.seriesType);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    // Scales the view up while it has focus and back down when it loses it.
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;

        public FocusAnimationListener(View view) {
            this.view = view;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha;
                if (hasFocus) {
                    alpha = 0.6f;
                } else {
                    alpha = 0.5f;
                }

                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // A scale of 1.15 enlarges the button by 15% on each axis over 150 ms. Since
                // ofFloat gets only an end value, each animation starts from the current scale, so
                // a quick loss of focus reverses from mid-way without a jump.
                float scale = 1.15f;
                animateScaleX(scale);
                animateScaleY(scale);
            } else {
                // Losing focus animates both axes back to their normal size of 1.0.
                float scale = 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
                animateAlpha(hasFocus);
            }
        }
    }
}
