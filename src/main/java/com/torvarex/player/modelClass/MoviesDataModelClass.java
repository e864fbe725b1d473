/*
 * Gson fills every annotated field from its named JSON key and leaves a field null when its key is
 * missing. Numbers are Integer wrappers, so unboxing a null num or streamId throws
 * NullPointerException. Nothing here converts or checks values.
 */
package com.torvarex.player.modelClass;

import com.google.gson.annotations.SerializedName;

/**
 * One movie as the server lists it (player_api.php action get_vod_streams). playlistCatId is
 * not sent by the server: it is the playlist a movie was opened from.
 */
public class MoviesDataModelClass {
    @SerializedName("num")
    private Integer num;
    @SerializedName("name")
    private String name;
    @SerializedName("stream_type")
    private String streamType;
    /**
     * This is the id a movie is opened by. Compare two ids with equals, because == on Integer is
     * reliable only for small cached values.
     */
    @SerializedName("stream_id")
    private Integer streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    /**
     * Kept as the text sent; parse it before any numeric comparison.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("added")
    private String added;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Kept as sent, with nothing checked or filled in when it is absent.
     */
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("direct_source")
    private String directSource;
    /**
     * Without an annotation, Gson would match a JSON key named playlistCatId. The answer has no
     * such key, so the field stays null after parsing until a screen sets it.
     */
    private String playlistCatId;

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public String getPlaylistCatId() {
        return playlistCatId;
    }

    public void setPlaylistCatId(String playlistCatId) {
        this.playlistCatId = playlistCatId;
    }
}
