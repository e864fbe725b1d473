package com.torvarex.player.exoplayer;

import android.content.Context;

import com.torvarex.player.playback.CurrentEpisodeHolder;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.RecentSeriesDatabase;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.RecentSeriesDataModelClass;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;

import java.util.List;

public class PlaybackProgressSaver {

    private static RecentSeriesDatabase db;
    Context context;
    public PlaybackProgressSaver(Context context) {
        this.context = context;

        db = new RecentSeriesDatabase(context);

    }

    private void copyEpisodeToRecent(Context context, List<EpisodeSessonModelClass> episodeList, int index) {

        // Fetch the episode data using the index
        EpisodeSessonModelClass selectedEpisode = episodeList.get(index);

        // Extract properties from the selected episode
        String id = selectedEpisode.getId();
        String title = selectedEpisode.getTitle();
        String type = selectedEpisode.getContainerExtension();
        String photo = selectedEpisode.getMovieImage();
        String duration = selectedEpisode.getDuration();

        // Create a RecentSeriesDataModelClass object and assign properties
        RecentSeriesDataModelClass recentSeriesData = new RecentSeriesDataModelClass();
        recentSeriesData.setId(id);
        recentSeriesData.setTitle(title);
        recentSeriesData.setContainerExtension(type);
        recentSeriesData.setPlot(photo);
        recentSeriesData.setDuration(duration);
        recentSeriesData.setPosition(AppPrefs.getUserID(context));
        recentSeriesData.setSeekTime(0L);

        // Insert the RecentSeriesDataModelClass object into the database
        RecentSeriesDatabase recentSeriesDatabase = new RecentSeriesDatabase(context);
        recentSeriesDatabase.insert(recentSeriesData);
    }


    private void saveEpisodeToRecent(Context context, List<EpisodeSessonModelClass> episodeList, int index) {
        copyEpisodeToRecent(context,episodeList,index);
    }

    public void saveCurrentEpisode() {
        if (CurrentEpisodeHolder.getInstance() != null){
            int savedPosition = getSavedPosition(CurrentEpisodeHolder.getInstance().getEpisodeId(), AppPrefs.getUserID(context));

// If it's the first instance of playing the episode with the given EpisodeIndex,
// then save the episode in the Recent section
            if (savedPosition == 0) {
                List<EpisodeSessonModelClass> episodeList = EpisodeCache2.getInstance().getEpisodes(); // Fetch the episode list

                // Index of the currently playing episode
                int currentEpisodeIndex = CurrentEpisodeHolder.getInstance().getCurrentIndex();

                saveEpisodeToRecent(context, episodeList, currentEpisodeIndex);
            }
        }
    }

    public int getSavedPosition(String episodeId, int userId) {
        // Fetch the saved position of the episode with the given ID
        return (int) db.getSeekTime(episodeId);
    }

    public void savePosition(String episodeId, long position) {
        // Save the current position of the episode with the given ID
            if (db != null)
            db.updatePosition(episodeId,position);
    }
}
