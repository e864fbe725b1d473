/*
 * Binds the episode detail screen's views into NewEpisodeDetailActivity fields. Seven views are
 * looked up and cast in one call each. The back image and the play button are first fetched as
 * plain views, so the same reference can be cast into its field and also given a click listener.
 * Both listeners forward to the activity's onclick, which has to tell them apart by view id.
 * Lookups run in order, so a missing or wrongly typed view throws and leaves the fields after it
 * unassigned.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvarex.player.R;

public class NewEpisodeDetailActivity_ViewBinding implements Unbinder {
    public NewEpisodeDetailActivity_ViewBinding(final NewEpisodeDetailActivity target, View source) {
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
        target.tv_episode_name = Utils.findRequiredViewAsType(source, R.id.tv_episode_name, "field 'tv_episode_name'", TextView.class);
        target.iv_videoimage = Utils.findRequiredViewAsType(source, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
        // The description names both the field and the method, so a failed lookup reports both in
        // its exception message.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The debouncing listener drops further clicks until the main thread has finished handling
        // the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.float_play, "field 'float_play' and method 'onclick'");
        target.float_play = Utils.castView(view2, R.id.float_play, "field 'float_play'", FloatingActionButton.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.video_progrssbar = Utils.findRequiredViewAsType(source, R.id.video_progrssbar, "field 'video_progrssbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
