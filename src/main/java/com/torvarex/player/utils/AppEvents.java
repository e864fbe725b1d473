package com.torvarex.player.utils;

import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

/**
 * In-memory holders shared between screens in one process. Each is a lazily created singleton;
 * setting null clears it (logout and the reset before a new import do that).
 */
public class AppEvents {

    /**
     * Told when favourites or watched items change, so lists built from them are stale.
     */
    public static class RefreshNotifier {
        private static RefreshNotifier instance;
        private Object data;

        public static synchronized RefreshNotifier getInstance() {
            if (instance == null) {
                instance = new RefreshNotifier();
            }
            return instance;
        }

        public void post(Object data) {
            this.data = data;
        }
    }

    /**
     * Same as RefreshNotifier, for favourite series.
     */
    public static class FavoriteNotifier {
        private static FavoriteNotifier instance;
        private Object data;

        public static synchronized FavoriteNotifier getInstance() {
            if (instance == null) {
                instance = new FavoriteNotifier();
            }
            return instance;
        }

        public void notifyChange(Object data) {
            this.data = data;
        }
    }

    /**
     * The movie categories last loaded by the movies page.
     */
    public static class CacheManager {
        private static CacheManager instance;
        private ArrayList<MovieCategriesModelClass> categories;

        public static synchronized CacheManager getInstance() {
            if (instance == null) {
                instance = new CacheManager();
            }
            return instance;
        }

        public void setData(ArrayList<MovieCategriesModelClass> categories) {
            this.categories = categories;
        }
    }

    /**
     * The series categories last loaded by the series page.
     */
    public static class CategoryCache {
        private static CategoryCache instance;
        private ArrayList<SeriesCategoriesModelClass> categories;

        public static synchronized CategoryCache getInstance() {
            if (instance == null) {
                instance = new CategoryCache();
            }
            return instance;
        }

        public void setData(ArrayList<SeriesCategoriesModelClass> categories) {
            this.categories = categories;
        }
    }

    /**
     * The home page's backdrop items; null until loaded or after a clear.
     */
    public static class LiveCacheManager {
        private static LiveCacheManager instance;
        private ArrayList<MovieSeriesDataModelClass> backdropItems;

        public static synchronized LiveCacheManager getInstance() {
            if (instance == null) {
                instance = new LiveCacheManager();
            }
            return instance;
        }

        public ArrayList<MovieSeriesDataModelClass> getBackdropItems() {
            return backdropItems;
        }

        public void setData(ArrayList<MovieSeriesDataModelClass> backdropItems) {
            this.backdropItems = backdropItems;
        }
    }

    /**
     * The movie list a title was opened from; the players step through it.
     */
    public static class MovieListHolder {
        private static MovieListHolder instance;
        private ArrayList<MoviesDataModelClass> movies;

        public static synchronized MovieListHolder getInstance() {
            if (instance == null) {
                instance = new MovieListHolder();
            }
            return instance;
        }

        public ArrayList<MoviesDataModelClass> getMovies() {
            return movies;
        }

        public void setMovies(ArrayList<MoviesDataModelClass> movies) {
            this.movies = movies;
        }
    }

    /**
     * The episodes of the season being played; the players step through them.
     */
    public static class EpisodeCache2 {
        private static EpisodeCache2 instance;
        private ArrayList<EpisodeSessonModelClass> episodes;

        public static synchronized EpisodeCache2 getInstance() {
            if (instance == null) {
                instance = new EpisodeCache2();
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

    /**
     * The channel list a live channel was opened from; the live players step through it.
     */
    public static class ChannelStore {
        private static ChannelStore instance;
        private ArrayList<LiveStreamDBModel> channels;

        public static synchronized ChannelStore getInstance() {
            if (instance == null) {
                instance = new ChannelStore();
            }
            return instance;
        }

        public ArrayList<LiveStreamDBModel> getChannels() {
            return channels;
        }

        public void setChannels(ArrayList<LiveStreamDBModel> channels) {
            this.channels = channels;
        }
    }

    /**
     * The live categories last loaded by the live page; the live player's sidebar shows them.
     */
    public static class LiveCategoryCache {
        private static LiveCategoryCache instance;
        private ArrayList<LiveCategoriesModelClass> categories;

        public static synchronized LiveCategoryCache getInstance() {
            if (instance == null) {
                instance = new LiveCategoryCache();
            }
            return instance;
        }

        public ArrayList<LiveCategoriesModelClass> getCategories() {
            return categories;
        }

        public void setData(ArrayList<LiveCategoriesModelClass> categories) {
            this.categories = categories;
        }
    }
}
