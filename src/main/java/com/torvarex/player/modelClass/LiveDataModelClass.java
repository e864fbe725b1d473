/*
 * Gson maps each field from the JSON key in its SerializedName annotation, and a key the answer
 * lacks leaves that field null. Numbers are Integer wrappers, so reading a null one into an int
 * throws NullPointerException. Nothing here checks or converts values.
 */
package com.torvarex.player.modelClass;

import com.google.gson.annotations.SerializedName;

/**
 * One live channel as the server lists it (player_api.php action get_live_streams), also a
 * row of the live_streams table.
 */
public class LiveDataModelClass {
    @SerializedName("num")
    private Integer num;
    @SerializedName("name")
    private String name;
    @SerializedName("stream_type")
    private String streamType;
    /**
     * This is the id a stream is opened by. Compare two ids with equals, because == compares
     * Integer objects and can fail for values above 127.
     */
    @SerializedName("stream_id")
    private Integer streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    /**
     * This value is the channel id that programmes in the guide from ChannelLoader carry. It is
     * text, so match it with equals.
     */
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @SerializedName("added")
    private String added;
    /**
     * The category id is held as text, in the same form as LiveCategoriesModelClass.categoryId.
     */
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("custom_sid")
    private String customSid;
    /**
     * Kept as the number sent, not as a boolean; it is null when the server leaves it out.
     */
    @SerializedName("tv_archive")
    private Integer tvArchive;
    @SerializedName("direct_source")
    private String directSource;
    /**
     * Kept as sent, with no unit or range enforced here; it is null when absent.
     */
    @SerializedName("tv_archive_duration")
    private Integer tvArchiveDuration;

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

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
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

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }
}
