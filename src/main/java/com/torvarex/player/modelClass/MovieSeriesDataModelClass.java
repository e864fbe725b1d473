/*
 * A plain holder without Gson annotations, filled through its setters. One class serves both
 * movies and series, and nothing checks which fields suit which. Every field except movieSeriesId
 * is text, and no value is parsed or validated here.
 */
package com.torvarex.player.modelClass;

/**
 * A movie or series row of the backdrop table and of a playlist: movieSeriesId is the stream or
 * series id, movieSeriesImage its cover. playlistCatId and playlistName name the playlist a row
 * belongs to.
 */
public class MovieSeriesDataModelClass {
    /**
     * This is a primitive int, so a row never given an id reads as 0. The server models hold ids
     * as Integer, so passing a null one to this setter throws NullPointerException on unboxing.
     */
    private int movieSeriesId;
    private String name;
    private String movieSeriesImage;
    /**
     * Kept as the text given; no set of allowed values is checked here.
     */
    private String streamType;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String releaseDate;
    private String rating;
    private String backdropPath;
    private String containerExtension;
    private String youtubeTrailer;
    /**
     * This is the server's category, separate from playlistCatId. A row from a playlist can carry
     * both, and filtering by one does not use the other.
     */
    private String categoryId;
    /**
     * This is text here, although the server models hold num as an Integer, so sorting by it as
     * text puts "10" before "9".
     */
    private String num;
    /**
     * This holds a playlist id in the same text form as MovieSeriesCategriesModelClass.categoryId,
     * and playlistName holds the playlist's name copied beside it. Renaming a playlist does not
     * change rows that were already built.
     */
    private String playlistCatId;
    private String playlistName;

    public int getMovieSeriesId() {
        return movieSeriesId;
    }

    public void setMovieSeriesId(int movieSeriesId) {
        this.movieSeriesId = movieSeriesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMovieSeriesImage() {
        return movieSeriesImage;
    }

    public void setMovieSeriesImage(String movieSeriesImage) {
        this.movieSeriesImage = movieSeriesImage;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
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

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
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

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPlaylistCatId() {
        return playlistCatId;
    }

    public void setPlaylistCatId(String playlistCatId) {
        this.playlistCatId = playlistCatId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
