package com.torvarex.player.ijkplayer.widget.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * Media controller of the live IJK player. The live screen draws its own controls, so this
 * controller only links the player to the framework's MediaController contract.
 */
public class LiveMediaController extends MediaController {

    public LiveMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
