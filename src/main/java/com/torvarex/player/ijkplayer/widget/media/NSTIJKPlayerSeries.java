package com.torvarex.player.ijkplayer.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.torvarex.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

/**
 * The episode video view of the native player: the same IjkMediaPlayer view as LivePlayer, driven
 * by NSTIJKPlayerSeriesActivity. An episode has an end, so reaching it is not retried.
 */
public class NSTIJKPlayerSeries extends LivePlayer {

    public NSTIJKPlayerSeries(Context context) {
        super(context);
    }

    public NSTIJKPlayerSeries(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens an episode of the season the screen plays from, at startPosition milliseconds.
     */
    public void playVideo(Uri uri, boolean fullScreen, String title, long startPosition, int episodeId, String contentType,
                          ArrayList<EpisodeSessonModelClass> episodes, int index, int lastEpisodeId) {
        prepareStream(uri, fullScreen, title, (int) startPosition, episodeId, contentType, null, index, lastEpisodeId);
    }

    /**
     * The episode has ended: playback stays at its end until the screen seeks, plays or switches.
     */
    @Override
    protected void onPlaybackCompleted() {
    }
}
