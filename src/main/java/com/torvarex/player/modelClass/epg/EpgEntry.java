/*
 * Plain mutable record for one EPG programme, filled through its setters. The start and stop
 * strings are turned into numbers by EpgCalculator.parseTime, and EpgCalculator.isLiveNow and
 * getProgress then compare them with the shifted current time.
 */
package com.torvarex.player.modelClass.epg;

/**
 * One programme of the EPG: start and stop are epoch milliseconds as decimal strings.
 */
public class EpgEntry {
    private String title;
    /**
     * EpgCalculator.parseTime reads "3600000" as 3600000L, falls back to the XMLTV pattern when it
     * is not a number, and returns 0L for text matching neither.
     */
    private String start;
    private String stop;
    private String description;
    private String channelId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
