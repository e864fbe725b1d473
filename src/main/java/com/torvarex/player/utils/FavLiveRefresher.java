package com.torvarex.player.utils;

import com.torvarex.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

/**
 * The favourite channels as the favourites screen last built them; the live players step
 * through this list when they are opened from a favourite.
 */
public class FavLiveRefresher {
    private static FavLiveRefresher instance;
    private ArrayList<LiveStreamDBModel> favourites;

    public static synchronized FavLiveRefresher getInstance() {
        if (instance == null) {
            instance = new FavLiveRefresher();
        }
        return instance;
    }

    public ArrayList<LiveStreamDBModel> getFavourites() {
        return favourites;
    }

    public void saveFavourites(ArrayList<LiveStreamDBModel> favourites) {
        this.favourites = favourites;
    }

    /**
     * The stored favourites changed: the held list is dropped until it is saved again.
     */
    public void notifyChange(Object data) {
        this.favourites = null;
    }
}
