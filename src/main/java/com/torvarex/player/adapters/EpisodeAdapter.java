/*
 * Binds a list of episode records to cards that show a title and a cover image, and opens
 * EpisodeDetailActivity with the episode's fields as intent extras when a card is tapped.
 * onCreateViewHolder inflates each card once and EpisodeViewHolder caches its views.
 * onBindViewHolder then fills those views from the list for whatever position RecyclerView asks
 * for.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.torvarex.player.R;
import com.torvarex.player.activities.EpisodeDetailActivity;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    /**
     * Kept exactly as passed to the constructor; getItemCount, every bind and every click read
     * this same list.
     */
    ArrayList<EpisodeSessonModelClass> episodes;
    Context context;

    public EpisodeAdapter(ArrayList<EpisodeSessonModelClass> episodes, Context context) {
        this.episodes = episodes;
        this.context = context;
        new SeriesDatabase(context);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(final EpisodeViewHolder holder, final int position) {
        // Setting blank text for a missing title matters because holders are recycled: without it
        // a reused card would keep the previous episode's title.
        if (episodes.get(position).getTitle() != null) {
            holder.titleView.setText(episodes.get(position).getTitle());
        } else {
            holder.titleView.setText("");
        }
        // A null or empty image URL skips Picasso and shows the placeholder directly. Otherwise
        // Picasso loads the image scaled to 120 by 160 pixels, with the placeholder shown while
        // loading and on failure. An exception while building the request is ignored, so the view
        // keeps whatever image it already had.
        if (episodes.get(position).getMovieImage() != null && !episodes.get(position).getMovieImage().equalsIgnoreCase("")) {
            try {
                RequestCreator imgRequest = Picasso.with(context).load(episodes.get(position).getMovieImage());
                imgRequest.resize(120, 160);
                imgRequest.placeholder(R.drawable.movie_placeholder);
                imgRequest.error(R.drawable.movie_placeholder);
                imgRequest.into(holder.coverImage);
            } catch (Exception e) {
                // Do Nothing
            }
        } else {
            holder.coverImage.setImageResource(R.drawable.movie_placeholder);
        }
        // Each extra is read from the list when the card is tapped, using the position captured
        // when the card was bound.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EpisodeDetailActivity.class);
                i.putExtra("episode_id", episodes.get(position).getId());
                i.putExtra("name", episodes.get(position).getName());
                i.putExtra("episode_name", episodes.get(position).getTitle());
                i.putExtra("plot", episodes.get(position).getPlot());
                i.putExtra("episode_image", episodes.get(position).getMovieImage());
                i.putExtra("duration", episodes.get(position).getDuration());
                i.putExtra("container_extension", episodes.get(position).getContainerExtension());
                i.putExtra("rating", episodes.get(position).getRating());
                i.putExtra("release_date", episodes.get(position).getReleaseDate());
                context.startActivity(i);
            }
        });
        // Returning true marks the long press as handled, so it does nothing and no click follows
        // it.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    class EpisodeViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView titleView;
        private LinearLayout cardLayout;

        /**
         * Looks up the card's views once, so later binds reuse them without searching the layout
         * again.
         */
        EpisodeViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            ImageView heartImage = itemView.findViewById(R.id.iv_heart);
        }
    }
}
