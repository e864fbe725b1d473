/*
 * There are no Gson annotations, so the object is filled through its setters one field at a time.
 * The fields mirror LiveDataModelClass, plus position. Every field starts null except position,
 * which starts at 0, and no setter checks its value.
 */
package com.torvarex.player.modelClass;

/**
 * A live channel as the live lists show it. The lists fill it from LiveDataModelClass and put
 * the current programme's title in categoryId and its progress (0-100) in position.
 */
public class LiveStreamDBModel {
    private Integer num;
    private String name;
    private String streamType;
    /**
     * This is an Integer, so compare ids with equals. A channel built without setStreamId holds
     * null here.
     */
    private Integer streamId;
    private String streamIcon;
    private String epgChannelId;
    private String added;
    /**
     * The lists store a programme title here, so code reading this field from a list item gets a
     * title, not an id to look up a category by.
     */
    private String categoryId;
    private String customSid;
    private Integer tvArchive;
    private String directSource;
    private Integer tvArchiveDuration;
    /**
     * This is a primitive int, so a channel whose progress was never set shows 0, the same as a
     * programme that has just begun. Nothing clamps values outside 0 to 100.
     */
    private int position;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
