/*
 * Receives the results of home-screen data loads. Each kind of content has its own success method:
 * live categories and streams, movies, movie categories and details, series, and series
 * categories. Most kinds also have their own error method, and general, EPG and unauthorized
 * failures each have a separate one. Implementers know which load finished from which method is
 * called, because each list arrives in its own model type rather than a shared wrapper.
 */
package com.torvarex.player.callbacks;

import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MovieDetialModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;
import java.util.List;

public interface HomeDataCallback {

    void onLiveCategoriesLoaded(ArrayList<LiveCategoriesModelClass> categories);
    void onLiveError(String error);

    void onGeneralError(String generalError);

    /**
     * Movie categories arrive as a List, while every other collection here arrives as an
     * ArrayList.
     */
    void onMoviesLoaded(ArrayList<MoviesDataModelClass> movies);

    void onMoviesError(String message);

    // Series
    void onSeriesLoaded(ArrayList<SeriesDataModelClass> series);

    void onSeriesError(String message);

    // Movie Category
    void onMovieCategoriesLoaded(List<MovieCategriesModelClass> movieCategories);

    // Movie Details
    void onMovieDetailsLoaded(ArrayList<MovieDetialModelClass> movieDetailsModel);


    // Live Streams
    void onLiveStreamsLoaded(ArrayList<LiveDataModelClass> liveStreams);
    void onStreamError(String message);

    /**
     * EPG has only this error method; no method in this interface delivers EPG data.
     */
    void onEpgError(String epgNowNext);

    void onSeriesCategoriesLoaded(ArrayList<SeriesCategoriesModelClass> seriesCategories);
    // Authorization
    void onUnauthorized(String message);
}
