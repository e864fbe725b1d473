/*
 * A plain mutable holder: each field has a getter and a setter, and nothing checks or converts
 * what is stored. Every text field is null until it is set, and season is 0 until it is set.
 */
package com.torvarex.player.modelClass;

/**
 * One episode of a series, filled from the "episodes" part of the server's get_series_info
 * answer.
 */
public class EpisodeSessonModelClass {
    /**
     * The episode id is kept as text, so compare ids with equals rather than ==.
     */
    private String id;
    private String title;
    private String containerExtension;
    private String added;
    /**
     * This is a primitive int, so an episode whose season was never set reads as 0, which cannot
     * be told apart from a season numbered 0.
     */
    private int season;
    private String movieImage;
    private String plot;
    private String releaseDate;
    /**
     * Rating, release date and duration are kept as the text given. Parse them before comparing or
     * sorting, because as text "10" sorts before "9".
     */
    private String rating;
    private String name;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
