/*
 * Plain mutable record for one recently watched episode, read and written only through its getters
 * and setters with no checks. Unset fields keep the Java defaults: null for the strings and 0 for
 * position and seekTime.
 */
package com.torvarex.player.modelClass;

/**
 * A recently watched episode, with where it stopped (seekTime, milliseconds).
 */
public class RecentSeriesDataModelClass {
    /**
     * The episode id is text, the same type as CurrentEpisodeHolder's episodeId, so the two
     * compare with equals.
     */
    private String id;
    private String title;
    private String containerExtension;
    private String plot;
    /**
     * Unlike seekTime, duration is kept as text, so it must be parsed before it can be compared
     * with the stop position.
     */
    private String duration;
    private int position;
    private long seekTime;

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

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }
}
