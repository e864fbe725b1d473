package com.torvarex.player.utils;

import com.torvarex.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

/**
 * All episodes of the series last loaded (CommonApi.loadSeriesEpisodes fills it), so the season
 * and episode screens can reuse them without a new request. Null when cleared.
 */
public class EpisodeCache {
    private static EpisodeCache instance;
    private ArrayList<EpisodeSessonModelClass> episodes;

    public static synchronized EpisodeCache getInstance() {
        if (instance == null) {
            instance = new EpisodeCache();
        }
        return instance;
    }

    public ArrayList<EpisodeSessonModelClass> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        this.episodes = episodes;
    }
}
