/*
 * Shows a list of episode records as poster cards in a RecyclerView and hands the tapped episode
 * back to an EpisodeDetailActivity. onCreateViewHolder inflates one card per row. onBindViewHolder
 * fills the title and poster from the record at that position and installs a click handler. That
 * handler copies nine fields of the record into the activity's setEpisodeInfo. The list passed to
 * the constructor is stored as given, so getItemCount and every bind read its current contents.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.activities.EpisodeDetailActivity;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public class EpisodeAdapter2 extends RecyclerView.Adapter<EpisodeAdapter2.EpisodeViewHolder> {
    private ArrayList<EpisodeSessonModelClass> episodes;
    /**
     * Receives the selected episode: a tap calls its setEpisodeInfo instead of starting another
     * screen.
     */
    private EpisodeDetailActivity activity;
    Context context;


    /**
     * context inflates rows and drives Picasso, while the activity parameter receives taps.
     */
    public EpisodeAdapter2(Context context, ArrayList<EpisodeSessonModelClass> episodes, EpisodeDetailActivity context1, String source) {
        this.context = context;
        this.episodes = episodes;
        this.activity = context1;

    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // parent supplies layout params, but attachToRoot is false because RecyclerView attaches
        // the row itself.
        View movieView = layoutInflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        return new EpisodeViewHolder(movieView);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, final int position) {
        // A null title shows the literal "Movie", so a recycled row never keeps text from an
        // earlier binding.
        if (episodes.get(position).getTitle() != null) {
            holder.title.setText(episodes.get(position).getTitle());
        } else {
            holder.title.setText("Movie");
        }
        // A null or empty image URL shows the bundled placeholder directly, and only a non-empty
        // URL goes to Picasso.
        if (episodes.get(position).getMovieImage() != null) {
            if (!episodes.get(position).getMovieImage().equalsIgnoreCase("")) {
                try {

                    // Picasso loads asynchronously, scaled to 120x160 pixels, and shows the
                    // placeholder while loading and again if loading fails. An exception thrown
                    // while building the request is shown as a short Toast of its text.
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(episodes.get(position).getMovieImage());
                    request.resize(120, 160);
                    request.placeholder(R.drawable.movie_placeholder);
                    request.error(R.drawable.movie_placeholder);
                    request.into(holder.poster);

                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the position captured when this row was bound, but the record is
                // looked up in the list at tap time.
                String episodeId = episodes.get(position).getId();
                String name = episodes.get(position).getName();
                String title = episodes.get(position).getTitle();
                String plot = episodes.get(position).getPlot();
                String movieImage = episodes.get(position).getMovieImage();
                String duration = episodes.get(position).getDuration();
                String containerExtension = episodes.get(position).getContainerExtension();
                String rating = episodes.get(position).getRating();
                String releaseDate = episodes.get(position).getReleaseDate();
                // The argument order must match setEpisodeInfo's parameters, and all nine values
                // are passed as fetched, nulls included.
                activity.setEpisodeInfo(episodeId, name, title, plot, movieImage, duration, containerExtension, rating, releaseDate);


            }
        });


    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * Looks up the card's views once per inflated row, so each bind only sets content.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {


        private ImageView poster, favoriteIcon;
        private TextView title;
        private LinearLayout card;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);

        }
    }
}
