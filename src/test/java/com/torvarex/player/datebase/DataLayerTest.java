/*
 * Checks the catalogue and favourites helpers directly against the Robolectric application
 * context. It covers live categories and streams read in the order chosen by AppPrefs, and movie,
 * live and series favourites that are kept per user id set in AppPrefs. Every read depends on the
 * AppPrefs values set just before it, so the order of the setUserID and sort calls inside each
 * test matters.
 */
package com.torvarex.player.datebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local catalogue and the per-profile favourites the screens read. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The same id is used as num and as stream id, and both archive fields are 0. The boxed
     * Integer lets a caller pass null.
     */
    private static LiveDataModelClass stream(Integer id, String name, String added, String categoryId) {
        LiveDataModelClass s = new LiveDataModelClass();
        s.setNum(id);
        s.setStreamId(id);
        s.setName(name);
        s.setStreamType("live");
        s.setAdded(added);
        s.setCategoryId(categoryId);
        s.setTvArchive(0);
        s.setTvArchiveDuration(0);
        return s;
    }

    private static List<String> names(List<LiveDataModelClass> streams) {
        List<String> names = new ArrayList<>();
        for (LiveDataModelClass s : streams) names.add(s.getName());
        return names;
    }

    @Test
    public void liveStreamsAreReadPerCategoryInTheChosenOrder() {
        LiveDatabase db = new LiveDatabase(context);
        LiveCategoriesModelClass news = new LiveCategoriesModelClass();
        news.setCategoryId("1");
        news.setCategoryName("News");
        db.insertCategories(new ArrayList<>(Arrays.asList(news)));
        // A server may leave num and the archive fields out: the list must still load.
        LiveDataModelClass noNumbers = stream(null, "Morning", "1700300000", "1");
        noNumbers.setTvArchive(null);
        noNumbers.setTvArchiveDuration(null);
        // Cartoons sits in category 2, which has no category row, yet it is still stored and
        // searchable.
        db.insertStreams(new ArrayList<>(Arrays.asList(stream(101, "Business", "1700100000", "1"),
                stream(102, "Cartoons", "1700000000", "2"), noNumbers, stream(104, "Arena", "1700200000", "1"))));

        assertEquals("News", db.getCategories().get(0).getCategoryName());
        // Sort 2 expects names A to Z, and sort 3 expects them Z to A.
        AppPrefs.setVODSort("2", context);
        assertEquals(Arrays.asList("Arena", "Business", "Morning"), names(db.getStreams("1")));
        AppPrefs.setVODSort("3", context);
        assertEquals(Arrays.asList("Morning", "Business", "Arena"), names(db.getStreams("1")));
        // Sort 1 puts the largest added value first: Morning (1700300000), then Arena
        // (1700200000), then Business (1700100000).
        AppPrefs.setVODSort("1", context);
        assertEquals(Arrays.asList("Morning", "Arena", "Business"), names(db.getStreams("1")));
        // Category -1 returns streams from every category, giving all four, while the count for
        // category 1 is 3.
        assertEquals(4, db.getStreams("-1").size());
        assertEquals(3, db.getStreamCount("1"));
        // searchStreams matches part of a name across categories.
        assertEquals(Arrays.asList("Cartoons"), names(db.searchStreams("toon")));
    }

    @Test
    public void movieFavouritesBelongToTheProfileThatAddedThem() {
        FavouritesDbHelper favourites = new FavouritesDbHelper(context);
        // Favourites are stored under the user id set at the time they are added.
        AppPrefs.setUserID(1, context);
        favourites.addFavourite("Zebra", "movie", 7, "icon", "mp4", 1, "10");
        favourites.addFavourite("Apple", "movie", 8, "icon", "mkv", 2, "10");
        // Sort 2 puts Apple before Zebra, and the container extension is kept per row.
        AppPrefs.setFavSort("2", context);
        List<MoviesDataModelClass> list = favourites.getFavourites();
        assertEquals("Apple", list.get(0).getName());
        assertEquals("mkv", list.get(0).getContainerExtension());
        assertEquals(2, favourites.getFavouritesCount());

        AppPrefs.setUserID(2, context);
        assertFalse(favourites.isFavourite(7));
        assertEquals(0, favourites.getFavourites().size());
        // Another profile sees no favourites, and removing one returns 0 rows, leaving user 1's
        // row in place.
        assertEquals(0, favourites.removeFavourite(7));

        AppPrefs.setUserID(1, context);
        // Only the owning profile removes it, which returns 1.
        assertEquals(1, favourites.removeFavourite(7));
        assertFalse(favourites.isFavourite(7));
        assertTrue(favourites.isFavourite(8));
    }

    @Test
    public void liveFavouritesBelongToTheProfileThatAddedThem() {
        FavoriteLiveDatabase favourites = new FavoriteLiveDatabase(context);
        AppPrefs.setUserID(1, context);
        favourites.addFavorite("News One", "live", 101, "icon", "", "1");
        favourites.addFavorite("Arena", "live", 104, "icon", "", "2");
        // default sort: newest first
        assertEquals(Arrays.asList("Arena", "News One"), names(favourites.getFavorites()));
        assertEquals(Integer.valueOf(104), favourites.getFavorites().get(0).getStreamId());

        AppPrefs.setUserID(2, context);
        assertFalse(favourites.isFavorite(101));
        assertEquals(0, favourites.getFavoriteCount());

        AppPrefs.setUserID(1, context);
        // Removing one favourite leaves the other in the list.
        assertEquals(1, favourites.removeFavorite(101));
        assertEquals(Arrays.asList("Arena"), names(favourites.getFavorites()));
    }

    @Test
    public void seriesFavouritesBelongToTheProfileThatAddedThem() {
        FavSeriesDbHelper favourites = new FavSeriesDbHelper(context);
        AppPrefs.setUserID(1, context);
        favourites.addSeriesFavorite(501, "Harbour", "cover", "plot", "cast", "director", "genre",
                "2020-01-01", "", "7", "backdrop", "trailer", "20");
        SeriesDataModelClass series = favourites.getFavoriteSeries().get(0);
        assertEquals(501, series.getSeriesId());
        // The last argument to addSeriesFavorite comes back as the category id.
        assertEquals("20", series.getCategoryId());
        assertTrue(favourites.isSeriesFavorite(501));

        AppPrefs.setUserID(2, context);
        // Series favourites are per profile too: user 2 sees none, and user 1 removes the one row.
        assertFalse(favourites.isSeriesFavorite(501));
        assertEquals(0, favourites.getFavoriteCount());

        AppPrefs.setUserID(1, context);
        assertEquals(1, favourites.removeSeriesFavorite(501));
        assertEquals(0, favourites.getFavoriteSeries().size());
    }
}
