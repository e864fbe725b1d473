/*
 * Receives either the loaded movie detail list or an error message from a movie detail request.
 */
package com.torvarex.player.callbacks;

import com.torvarex.player.modelClass.MovieDetialModelClass;

import java.util.ArrayList;

public interface MovieDetailCallback {


    void onMovieDetailsLoaded(ArrayList<MovieDetialModelClass> movieDetailsModel);
    void onError(String message);
}
