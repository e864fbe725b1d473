/*
 * Lists series as poster cards inside SeriesDetailActivity and sends the tapped series' fields to
 * that activity's setSeriesData instead of opening another screen. Each bind sets the title, loads
 * the cover through Picasso and shows the heart icon when FavSeriesDbHelper reports the series as
 * a favourite. The list given to the constructor is stored as given and drives both binding and
 * getItemCount.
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
import com.torvarex.player.activities.SeriesDetailActivity;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

public class SeriesDetailAdapter extends RecyclerView.Adapter<SeriesDetailAdapter.SeriesDetailViewHolder> {
    private ArrayList<SeriesDataModelClass> seriesList;
    private SeriesDetailActivity activity;
    Context context;
    /**
     * Stored from the constructor; the click handler compares it with "playlist", ignoring case.
     */
    private String source;
    /**
     * Opened once in the constructor and queried on every bind, so each row bind includes one
     * favourites lookup.
     */
    private FavSeriesDbHelper favoritesDb;
    private ArrayList<SeriesDataModelClass> selectedSeries;


    public SeriesDetailAdapter(Context context, ArrayList<SeriesDataModelClass> listdata, SeriesDetailActivity context1, String source) {
        this.context = context;
        this.seriesList = listdata;
        SeriesDatabase seriesDatabase = new SeriesDatabase(context);
        this.activity = context1;
        this.source = source;
        favoritesDb = new FavSeriesDbHelper(context);
    }

    @Override
    public SeriesDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Uses the same row layout as EpisodeAdapter2; the holder expects iv_image, tv_title,
        // card_movie_sub_cat and iv_heart.
        View movieView = layoutInflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        return new SeriesDetailViewHolder(movieView);
    }

    @Override
    public void onBindViewHolder(SeriesDetailViewHolder holder, final int position) {
        // A null name shows "Movie", so recycled rows never keep an old title.
        if (seriesList.get(position).getName() != null) {
            holder.title.setText(seriesList.get(position).getName());
        } else {
            holder.title.setText("Movie");
        }
        // A null or empty cover shows the bundled placeholder. Otherwise Picasso loads the URL at
        // 120x160, showing the placeholder while loading or after an error. An exception while
        // building the request becomes a short Toast.
        if (seriesList.get(position).getCover() != null) {
            if (!seriesList.get(position).getCover().equalsIgnoreCase("")) {
                try {

                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(seriesList.get(position).getCover());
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

        // Checked against the database on every bind, so the icon is corrected whenever this row
        // binds again after a favourite change.
        holder.favoriteIcon.setVisibility(favoritesDb.isSeriesFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId()) ? View.VISIBLE : View.GONE);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads by the position captured at bind time, from the list as it stands at tap
                // time.
                int seriesId = seriesList.get(position).getSeriesId();
                String name = seriesList.get(position).getName();
                String plot = seriesList.get(position).getPlot();
                String genre = seriesList.get(position).getGenre();
                String cover = seriesList.get(position).getCover();
                String cast = seriesList.get(position).getCast();
                String director = seriesList.get(position).getDirector();
                String rating = seriesList.get(position).getRating();
                String categoryId = seriesList.get(position).getCategoryId();
                String releaseDate = seriesList.get(position).getReleaseDate();
                String backdropPath = seriesList.get(position).getBackdropPath();
                String youtubeTrailer = seriesList.get(position).getYoutubeTrailer();
                if (source != null && source.equalsIgnoreCase("playlist")) {

                }
                // Passes twelve values in setSeriesData's parameter order, with nulls from the
                // record passed through unchanged.
                activity.setSeriesData(seriesId, name, plot, genre, cover, cast, director, rating, categoryId, releaseDate, backdropPath, youtubeTrailer);


            }
        });


    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Looks up the card's views once per inflated row; card receives the click handler.
     */
    public class SeriesDetailViewHolder extends RecyclerView.ViewHolder {


        private ImageView poster, favoriteIcon;
        private TextView title;
        private LinearLayout card;

        public SeriesDetailViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);
        }
    }
}
