/*
 * Shows movies as cards with a poster, a title and a favourite marker, and reports taps back to a
 * MovieDetailActivity. Posters load through Picasso, resized to 120 by 160, with a placeholder for
 * missing or failed icons. The favourite flag is read from FavouritesDbHelper on every bind. A tap
 * passes the movie's id, name, type, extension, icon, a category id and num to the activity's
 * reloadMovie; the category id comes from getPlaylistCatId when source is "playlist" and from
 * getCategoryId otherwise.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.torvarex.player.R;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {
    Context context;
    private ArrayList<MoviesDataModelClass> movies;
    private MovieDetailActivity activity;
    private FavouritesDbHelper dbHelper;
    /**
     * Compared case-insensitively with "playlist" to choose which category id a click passes on;
     * null takes the non-playlist path.
     */
    private String source;

    public MovieListAdapter(Context context, ArrayList<MoviesDataModelClass> movies, MovieDetailActivity activity, String source) {
        this.context = context;
        this.movies = movies;
        // Created once per adapter and queried synchronously on each bind.
        this.dbHelper = new FavouritesDbHelper(context);
        this.activity = activity;
        this.source = source;
    }


    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {

        // A null name shows the fixed text "Movie"; an empty name is shown as it is.
        if (movies.get(position).getName() != null) {

            holder.title.setText(movies.get(position).getName());
        } else {
            holder.title.setText("Movie");
        }

        // Three cases: a non-empty icon is loaded, while an empty icon and a null icon both show
        // the placeholder.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {

                try {
                    // static call made through a null reference
                    Picasso imgg = null;
                    RequestCreator glideUrl = imgg.with(context)
                            .load(movies.get(position).getStreamIcon());
                    glideUrl.resize(120, 160);
                    glideUrl.placeholder(R.drawable.movie_placeholder);
                    glideUrl.error(R.drawable.movie_placeholder);
                    glideUrl.into(holder.poster);
                } catch (Exception e) {
                    // Any exception while building the request is shown as a short toast with its
                    // text, and no placeholder is set on this path.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }

        } else {
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }


        // Reads the holder's current adapter position, which can differ from the bind position
        // while updates are still pending.
        if (dbHelper.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener reads the position captured at bind time, so it uses the list as it
                // was when the row was bound.
                int moviesId = movies.get(position).getStreamId();
                String containerExtension = movies.get(position).getContainerExtension();
                String movieName = movies.get(position).getName();
                if (source != null && source.equalsIgnoreCase("playlist")) {
                    activity.reloadMovie(moviesId, movieName,
                            movies.get(position).getStreamType(),
                            movies.get(position).getContainerExtension(),
                            movies.get(position).getStreamIcon(),
                            movies.get(position).getPlaylistCatId(),
                            movies.get(position).getNum());
                } else {
                    activity.reloadMovie(moviesId, movieName,
                            movies.get(position).getStreamType(),
                            movies.get(position).getContainerExtension(),
                            movies.get(position).getStreamIcon(),
                            movies.get(position).getCategoryId(),
                            movies.get(position).getNum());

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made to it elsewhere show up after a notify
        // call.
        return movies.size();
    }

    /**
     * Looks up the card's views once per inflated custom_movie_sub_category layout.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster, favoriteIcon;
        private TextView title;
        private LinearLayout card;

        public MovieViewHolder(View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);
        }
    }


}
