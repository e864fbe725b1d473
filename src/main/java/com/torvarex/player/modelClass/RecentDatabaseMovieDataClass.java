/*
 * Plain mutable record for one recently watched movie, read and written only through its getter
 * and setter pairs, which do no checks. A record built field by field can be partly filled: unset
 * numbers stay 0 and unset strings stay null.
 */
package com.torvarex.player.modelClass;

/**
 * A recently watched movie, with where it stopped (seekTime) and its length (duration), in
 * milliseconds.
 */
public class RecentDatabaseMovieDataClass {
    private int num;
    private String name;
    private String streamType;
    /**
     * The stream id is an int, while the category id below is kept as text, so comparing the two
     * kinds of id needs a conversion.
     */
    private int streamId;
    private String streamIcon;
    private String added;
    private String categoryId;
    private String containerExtension;
    private int userId;
    /**
     * Both times are long, so a position past Integer.MAX_VALUE milliseconds (about 24.8 days)
     * still fits. For example, seekTime 90000 with duration 180000 means playback stopped halfway.
     */
    private long seekTime;
    private long duration;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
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

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
