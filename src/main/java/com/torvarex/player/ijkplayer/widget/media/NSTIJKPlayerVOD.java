package com.torvarex.player.ijkplayer.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.torvarex.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

/**
 * The movie video view of the native player: the same IjkMediaPlayer view as LivePlayer, driven
 * by NSTIJKPlayerVODActivity. A movie has an end, so reaching it is not retried.
 */
public class NSTIJKPlayerVOD extends LivePlayer {

    public NSTIJKPlayerVOD(Context context) {
        super(context);
    }

    public NSTIJKPlayerVOD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens a movie of the list the screen plays from, at startPosition milliseconds.
     */
    public void loadVideo(Uri uri, boolean fullScreen, String title, int startPosition, int streamId, String directSource,
                          ArrayList<MoviesDataModelClass> movieList, int index, int lastStreamId) {
        prepareStream(uri, fullScreen, title, startPosition, streamId, directSource, null, index, lastStreamId);
    }

    /**
     * The movie has ended: playback stays at its end until the screen seeks, plays or switches.
     */
    @Override
    protected void onPlaybackCompleted() {
    }
}
