/*
 * Receives the result of an episode load: the episode list, an error text, or a separate
 * informational message.
 */
package com.torvarex.player.callbacks;

import com.torvarex.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public interface EpisodeCallback {

    void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes);


    void onError(String message);

    void onEpisodeMessage(String message);
}
