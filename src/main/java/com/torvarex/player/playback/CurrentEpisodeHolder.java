/*
 * Process-wide holder of the VOD player's state, shared through a lazily created singleton. Only
 * getInstance is synchronized, so the fields themselves are plain and unguarded. Every setter
 * simply overwrites its field, and the getters return the field as stored.
 */
package com.torvarex.player.playback;

import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

/**
 * What the VOD player is playing now: the item's index in its list, ids, the lists themselves, the
 * position to seek to and the flags of the current switch or resume. One instance per process;
 * ExoPlayerVodActivity resets it in onDestroy.
 */
public class CurrentEpisodeHolder {
    /**
     * Static, so the held state outlives any single screen until it is reset.
     */
    private static CurrentEpisodeHolder instance;

    private boolean switching;
    private boolean seekPending;
    private boolean autoPlayActive;
    private boolean newPlayback;
    private boolean fromResume;
    private boolean playRequested;
    private boolean liveStream;
    private boolean resumed;
    private int lastPosition;
    private int streamId;
    /**
     * An index into movieList or episodeList; nothing here checks it against the list size, so
     * callers must keep it in range.
     */
    private int currentIndex;
    private int categoryId;
    /**
     * Kept apart from streamId, so one stream id can be recorded here without changing the current
     * one.
     */
    private int finishedStreamId;
    /**
     * A long, like seekTime in the recent movie and episode records, so a stored stop position can
     * be copied in without narrowing.
     */
    private long seekTime;
    /**
     * Text, the same type as RecentSeriesDataModelClass.id.
     */
    private String episodeId;
    private String streamType;
    private String title;
    /**
     * The setters store the caller's list reference without copying, so later changes to that list
     * show up here.
     */
    private ArrayList<MoviesDataModelClass> movieList;
    private ArrayList<EpisodeSessonModelClass> episodeList;

    /**
     * Synchronized, so two threads asking at the same moment still get a single instance.
     */
    public static synchronized CurrentEpisodeHolder getInstance() {
        if (instance == null) {
            instance = new CurrentEpisodeHolder();
        }
        return instance;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public boolean isSeekPending() {
        return seekPending;
    }

    public void setSeekPending(boolean seekPending) {
        this.seekPending = seekPending;
    }

    public void setAutoPlayActive(boolean autoPlayActive) {
        this.autoPlayActive = autoPlayActive;
    }

    public void setNewPlayback(boolean newPlayback) {
        this.newPlayback = newPlayback;
    }

    public void setFromResume(boolean fromResume) {
        this.fromResume = fromResume;
    }

    public void setPlayRequested(boolean playRequested) {
        this.playRequested = playRequested;
    }

    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFinishedStreamId() {
        return finishedStreamId;
    }

    public void setFinishedStreamId(int finishedStreamId) {
        this.finishedStreamId = finishedStreamId;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<MoviesDataModelClass> getMovieList() {
        return movieList;
    }

    public void setMovieList(ArrayList<MoviesDataModelClass> movieList) {
        this.movieList = movieList;
    }

    public void setEpisodeList(ArrayList<EpisodeSessonModelClass> episodeList) {
        this.episodeList = episodeList;
    }
}
