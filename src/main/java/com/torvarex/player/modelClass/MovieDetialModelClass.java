/*
 * A plain holder with no Gson annotations, so it is filled through its setters. Every field is
 * text and null until set, and nothing is parsed or checked.
 */
package com.torvarex.player.modelClass;

/**
 * The "info" part of the server's get_vod_info answer. backdropPath holds the backdrop URLs
 * joined with commas.
 */
public class MovieDetialModelClass {
    private String director;
    private String plot;
    /**
     * cast and actors are separate fields, and setting one does not fill the other, so a screen
     * that shows one of them may find it null.
     */
    private String cast;
    /**
     * Rating, release date and duration stay as the text given and must be parsed before any
     * numeric use.
     */
    private String rating;
    private String releaseDate;
    private String duration;
    private String description;
    private String movieImage;
    private String genre;
    private String coverBig;
    private String actors;
    private String youtubeTrailer;
    /**
     * Split this on commas to get the URLs: "a.jpg,b.jpg" gives a.jpg and b.jpg. A URL that itself
     * contains a comma would be cut in two, and a null value must be checked before splitting.
     */
    private String backdropPath;

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }
}
