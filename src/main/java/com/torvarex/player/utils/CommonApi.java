/*
 * Fetches live, movie and series catalogs, plus movie and series details, from a player API
 * through Retrofit, and hands each result to the listener the instance was built with. Each
 * constructor stores the context, one of three listener kinds and the saved account credentials.
 * Every load method checks connectivity, creates an AuthApi client, enqueues one asynchronous
 * request and maps the outcome to a success or error callback. Detail responses arrive as raw Gson
 * trees, are turned back into text and are walked with org.json into model objects. A 301 or 302
 * reply stores the base address taken from its Location header and sends the same request once
 * more; a non-null mUrl marks that retry.
 */
package com.torvarex.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MovieDetialModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.network.AuthApi;
import com.torvarex.player.network.RetrofitClient;
import com.torvarex.player.callbacks.EpisodeCallback;
import com.torvarex.player.callbacks.HomeDataCallback;
import com.torvarex.player.callbacks.MovieDetailCallback;
import com.torvarex.player.utils.EpisodeCache;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each load method reports to exactly one of the three listener fields. It must therefore be
 * called on an instance built with the constructor that sets that field, because the other two
 * fields stay null.
 */
public class CommonApi {

    /**
     * Used for the connectivity check, the account and server preferences, toasts and client
     * creation. Every method except loadVodInfo and loadVodInfoForEpisodes uses it without a null
     * check.
     */
    private Context context;
    /**
     * Read from AccountPrefs once, in the constructor, and sent with every request except the two
     * category loads. Those two read fresh values into locals that shadow these fields.
     */
    private String username = "";
    private String password = "";
    /**
     * Receives results from seven methods: loadLiveStreams, loadVodStreams, loadLiveCategories,
     * loadVodCategories, loadVodInfo, loadSeriesCategories and loadSeries. Only the
     * HomeDataCallback constructor sets it.
     */
    private HomeDataCallback streamListener;
    /**
     * Set only by the MovieDetailCallback constructor and used only by loadVodInfoForEpisodes.
     */
    private MovieDetailCallback movieDetailListener;
    /**
     * Set only by the EpisodeCallback constructor and used only by loadSeriesEpisodes.
     */
    private EpisodeCallback episodeListener;



    /**
     * For callers that load series episodes through loadSeriesEpisodes. The credentials are
     * captured now, so an account change saved later is not seen by this instance.
     */
    public CommonApi(Context context, EpisodeCallback listener) {
        this.context = context;
        episodeListener = listener;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * For callers that load movie details through loadVodInfoForEpisodes. The other two listener
     * fields remain null.
     */
    public CommonApi(Context context,                      MovieDetailCallback listener) {
        this.context = context;
        movieDetailListener = listener;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * For the home screen flows, which use every load method except loadSeriesEpisodes and
     * loadVodInfoForEpisodes.
     */
    public CommonApi(Context context,                       HomeDataCallback listener) {
        this.context = context;
        streamListener = listener;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * Stores a redirect target where RetrofitClient reads the server url, as LoginValidator does.
     */
    private void saveServerUrl(String url) {
        // The value is written under AppConstants.serverUrlKey. apply() updates the in-memory
        // preferences at once and writes to disk later, so the retry that follows this call can
        // already read the new address.
        SharedPreferences.Editor editor = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit();
        editor.putString(AppConstants.serverUrlKey, url);
        editor.apply();
    }

    /**
     * Reports success through onLiveStreamsLoaded. Every failure, including no network, goes
     * through onStreamError. Requires the HomeDataCallback constructor.
     */
    public void loadLiveStreams(String mUrl) {
        // The try only covers work done before enqueue returns. Exceptions thrown later inside
        // onResponse or onFailure run on Retrofit's callback path and are not caught here.
        try {
            // Without a connection no request is made. The user sees a toast and the listener
            // still gets onStreamError, so callers waiting on a result are always answered.
            if (AppHelper.isNetworkAvailable(context)) {
                // mUrl is null on a first call and holds the redirect base on the retry. Further
                // down it is only compared with null, to allow at most one redirect per call
                // chain.
                if (mUrl == null)
                    AccountPrefs.getUrl(context);
                // A client is built on every call, so a server address stored by saveServerUrl
                // before a retry is picked up when the retry builds its own client.
                AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                // The third argument names the API action. Here it asks for the full live stream
                // list.
                Call<ArrayList<LiveDataModelClass>> call = xmlService.getLiveStreams(username, password, "get_live_streams");
                call.enqueue(new Callback<ArrayList<LiveDataModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LiveDataModelClass>> call, Response<ArrayList<LiveDataModelClass>> response) {
                        // isSuccessful covers 2xx codes only. Redirects and error codes fall
                        // through to the else-if below.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // An empty list is still a success here. Only a missing body
                                // counts as a failure.
                                streamListener.onLiveStreamsLoaded(response.body());
                            } else {
                                streamListener.onStreamError("Movie downloads Failed");
                            }
                        } else if (response != null) {
                            // Follow a redirect to the new server base address
                            if (response.code() == 301 || response.code() == 302) {
                                // The redirect target becomes the server url and the request is
                                // sent once more; a further redirect or one without a Location
                                // header reports the failure.
                                String movie_url = response.raw().header("Location");
                                if (movie_url != null && mUrl == null) {
                                    String[] streamUrl = movie_url.split("/player_api.php");
                                    // The address must be stored before the retry, because the
                                    // retry reaches the server only through the saved address and
                                    // not through mUrl.
                                    saveServerUrl(streamUrl[0]);
                                    // The retry passes a non-null mUrl. A second 301 or 302
                                    // therefore ends in onStreamError("Failed") instead of another
                                    // retry.
                                    loadLiveStreams(streamUrl[0]);
                                } else
                                    streamListener.onStreamError("Failed");
                            } else {
                                streamListener.onStreamError("Movie downloads Failed");
                            }
                        } else {
                            streamListener.onStreamError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LiveDataModelClass>> call, Throwable t) {
                        // Called for transport problems such as no route or a timeout, and also
                        // when the converter cannot turn the body into the list type.
                        streamListener.onStreamError("Failed");
                    }
                });
            }  else  {
                AppHelper.showToast(context, "Please check Your Internet Connection");
                streamListener.onStreamError("Failed");
            }
        } catch (Exception e) {
            // Reached if the connectivity check or client creation throws before the request is
            // enqueued.
            streamListener.onStreamError("Failed");
        }
    }

    /**
     * Reports success through onMoviesLoaded. Every failure goes through onMoviesError. Requires
     * the HomeDataCallback constructor.
     */
    public void loadVodStreams(String mUrl) {
        // Same flow as loadLiveStreams, but for the movie list. Errors go to onMoviesError.
        try {
            // With no connection the method shows a toast and reports onMoviesError("Failed")
            // without sending a request.
            if (AppHelper.isNetworkAvailable(context)) {
                if (mUrl == null) {
                    AccountPrefs.getUrl(context);
                }
                AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                // The action string selects the movie stream list. The type parameter makes the
                // converter build MoviesDataModelClass items.
                Call<ArrayList<MoviesDataModelClass>> call = xmlService.getVodStreams(username, password, "get_vod_streams");
                call.enqueue(new Callback<ArrayList<MoviesDataModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MoviesDataModelClass>> call, Response<ArrayList<MoviesDataModelClass>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // An empty list is passed on as a success, just as for live
                                // streams.
                                streamListener.onMoviesLoaded(response.body());
                            } else
                                streamListener.onMoviesError("Movie downloads Failed");
                        } else if (response != null) {
                            // Only these two codes are followed. Every other non-2xx code reports
                            // "Movie downloads Failed".
                            if (response.code() == 301 || response.code() == 302) {
                                String movie_url = response.raw().header("Location");
                                // A redirect without Location, or a redirect met on the retry
                                // itself, ends in onMoviesError("Failed").
                                if (movie_url != null && mUrl == null) {
                                    String[] streamUrl = movie_url.split("/player_api.php");
                                    saveServerUrl(streamUrl[0]);
                                    // The retry rebuilds the request from scratch, with the
                                    // constructor's credentials and the newly stored server
                                    // address.
                                    loadVodStreams(streamUrl[0]);
                                } else
                                    streamListener.onMoviesError("Failed");
                            } else
                                streamListener.onMoviesError("Movie downloads Failed");
                        } else
                            streamListener.onMoviesError("Movie downloads Failed");
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MoviesDataModelClass>> call, Throwable t) {
                        // Transport or conversion failure. No retry is attempted.
                        streamListener.onMoviesError("Failed");
                    }
                });
            } else {
                AppHelper.showToast(context, "Please check Your Internet Connection");
                streamListener.onMoviesError("Failed");
            }
        } catch (Exception e) {
            // Covers exceptions thrown before enqueue, such as from the connectivity check or from
            // client creation.
            streamListener.onMoviesError("Failed");
        }
    }

    /**
     * Loads the live categories into onLiveCategoriesLoaded and then marks them as loaded in
     * AppPrefs. Every failure, including no network, goes to onLiveError. Requires the
     * HomeDataCallback constructor.
     */
    public void loadLiveCategories(String mUrl) {
        try {
            if (AppHelper.isNetworkAvailable(context)) {
                if (mUrl == null)
                    AccountPrefs.getUrl(context);
                AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                // These locals shadow the fields, so this request uses the credentials saved now
                // rather than those captured at construction.
                String username = AccountPrefs.getUsername(context);
                String password = AccountPrefs.getPassword(context);
                Call<ArrayList<LiveCategoriesModelClass>> call = xmlService.getLiveCategories(username, password, "get_live_categories");
                call.enqueue(new Callback<ArrayList<LiveCategoriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LiveCategoriesModelClass>> call, Response<ArrayList<LiveCategoriesModelClass>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The listener runs before the status flag is written. If the
                                // listener throws, the flag stays unset.
                                streamListener.onLiveCategoriesLoaded(response.body());
                                // The value "1" is written only on a 2xx reply with a body, never
                                // on any failure path.
                                AppPrefs.setLiveCatStatus("1", context);
                            } else {
                                streamListener.onLiveError("Failed");
                            }
                        } else if (response != null) {
                            // The redirect handling matches the other loads, with failures
                            // reported through onLiveError.
                            if (response.code() == 301 || response.code() == 302) {
                                String movie_url = response.raw().header("Location");
                                if (movie_url != null && mUrl == null) {
                                    String[] streamUrl = movie_url.split("/player_api.php");
                                    saveServerUrl(streamUrl[0]);
                                    // The retry re-reads credentials through the shadowing locals,
                                    // just as the first call did.
                                    loadLiveCategories(streamUrl[0]);
                                } else
                                    streamListener.onLiveError("Failed");
                            } else {
                                streamListener.onLiveError("Movie downloads Failed");
                            }
                        } else {
                            streamListener.onLiveError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LiveCategoriesModelClass>> call, Throwable t) {
                        // Any transport or conversion failure ends here, with no status change.
                        streamListener.onLiveError("Failed");
                    }
                });
            } else {
                AppHelper.showToast(context, "Please check Your Internet Connection");
                streamListener.onLiveError("Failed");
            }
        } catch (Exception e) {
            streamListener.onLiveError("Failed");
        }
    }

    /**
     * Loads the movie categories into onMovieCategoriesLoaded and then sets the movie category
     * status to "1". Every failure, including no network, is reported through onEpgError, not a
     * movie-specific method. Requires the HomeDataCallback constructor.
     */
    public void loadVodCategories(String mUrl) {
        try {
            if (AppHelper.isNetworkAvailable(context)) {
                if (mUrl == null)
                    AccountPrefs.getUrl(context);
                AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                // These locals are read fresh from AccountPrefs and shadow the fields for this
                // request only.
                String username = AccountPrefs.getUsername(context);
                String password = AccountPrefs.getPassword(context);
                Call<ArrayList<MovieCategriesModelClass>> call = xmlService.getVodCategories(username, password, "get_vod_categories");
                call.enqueue(new Callback<ArrayList<MovieCategriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MovieCategriesModelClass>> call, Response<ArrayList<MovieCategriesModelClass>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The listener is called before the status write, so the flag
                                // reflects only a delivery that returned normally.
                                streamListener.onMovieCategoriesLoaded(response.body());
                                // Written only on a 2xx reply with a non-null body.
                                AppPrefs.setMovieCatStatus("1", context);
                            } else {
                                streamListener.onEpgError("Failed");
                            }
                        } else if (response != null) {
                            // A redirect is followed once. A redirect without Location, or one met
                            // on the retry, goes to onEpgError("Failed").
                            if (response.code() == 301 || response.code() == 302) {
                                String movie_url = response.raw().header("Location");
                                if (movie_url != null && mUrl == null) {
                                    String[] streamUrl = movie_url.split("/player_api.php");
                                    saveServerUrl(streamUrl[0]);
                                    loadVodCategories(streamUrl[0]);
                                } else
                                    streamListener.onEpgError("Failed");
                            } else {
                                streamListener.onEpgError("Movie downloads Failed");
                            }
                        } else {
                            streamListener.onEpgError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MovieCategriesModelClass>> call, Throwable t) {
                        // Transport or conversion failure, reported through the same onEpgError
                        // used for every failure of this method.
                        streamListener.onEpgError("Failed");
                    }
                });
            } else {
                AppHelper.showToast(context, "Please check Your Internet Connection");
                streamListener.onEpgError("Failed");
            }
        } catch (Exception e) {
            streamListener.onEpgError("Failed");
        }
    }

    /**
     * Requires the EpisodeCallback constructor. There is no try around this method, so an
     * exception from the network check or from client creation reaches the caller. Outcomes are
     * reported through one of three methods: onEpisodesLoaded for parsed episodes, onEpisodeMessage when
     * there is no body or no "episodes" key, and onError for everything else.
     */
    public void loadSeriesEpisodes(int seriesId, String mUrl) {
        // A new list is made on every call and is filled inside the callback. A redirect retry
        // starts over with its own list.
        final ArrayList<EpisodeSessonModelClass> episodeSessonModelClassArrayList = new ArrayList<>();
        // Without a connection the method shows a toast and reports onError, so no request is
        // sent.
        if (AppHelper.isNetworkAvailable(context)) {
            if (mUrl == null)
                AccountPrefs.getUrl(context);
            AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
            // The reply is kept as a raw JsonElement because "episodes" may be an object keyed by
            // season or an array of seasons, and only the code below tells them apart.
            Call<JsonElement> call = xmlService.getSeriesInfo(username, password, "get_series_info", seriesId);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            // The Gson tree is turned back into JSON text so that org.json can
                            // parse it.
                            String json = gson.toJson(response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A response without "episodes" reports onEpisodeMessage. A present but
                                // non-object value makes getJSONObject throw, which sends control
                                // to the array fallback below.
                                if (jsonObject.has("episodes")) {
                                    JSONObject episodeObject = jsonObject.getJSONObject("episodes");
                                    if (episodeObject != null) {
                                        // Each key names one group of episodes. The groups are
                                        // read in whatever order the iterator returns them.
                                        Iterator<String> iterator = episodeObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            // Values that are not arrays are skipped without
                                            // error. If no value is an array, an empty list is
                                            // still delivered as a success.
                                            if (episodeObject.get(key) instanceof JSONArray) {
                                                // The group is parsed again from its text form,
                                                // giving a separate JSONArray to read episodes from.
                                                JSONArray sessionArray = new JSONArray(episodeObject.get(key).toString());
                                                int sessionArrayLength = sessionArray.length();
                                                for (int j = 0; j < sessionArrayLength; j++) {
                                                    // An element that is not a JSON object throws.
                                                    // Control then goes to the catch below, whose
                                                    // getJSONArray also throws when "episodes" is an
                                                    // object, so the call ends in onError.
                                                    JSONObject episodeObject12 = sessionArray.getJSONObject(j);
                                                    EpisodeSessonModelClass episodeSessonModelClass = new EpisodeSessonModelClass();
                                                    // Keys that are absent leave the model's defaults in
                                                    // place. Only the keys present are copied.
                                                    if (episodeObject12.has("id"))
                                                        episodeSessonModelClass.setId(episodeObject12.getString("id"));
                                                    if (episodeObject12.has("title"))
                                                        episodeSessonModelClass.setTitle(episodeObject12.getString("title"));
                                                    if (episodeObject12.has("container_extension"))
                                                        episodeSessonModelClass.setContainerExtension(episodeObject12.getString("container_extension"));
                                                    if (episodeObject12.has("added"))
                                                        episodeSessonModelClass.setAdded(episodeObject12.getString("added"));
                                                    // getInt throws on a value it cannot read as a
                                                    // number, which aborts the whole list by way of the
                                                    // catch.
                                                    if (episodeObject12.has("season"))
                                                        episodeSessonModelClass.setSeason(episodeObject12.getInt("season"));
                                                    if (episodeObject12.has("info")) {
                                                        // optJSONObject gives null when "info" is a string,
                                                        // array or null, so the info fields are then left
                                                        // unset with no error.
                                                        JSONObject infoObject = episodeObject12.optJSONObject("info");
                                                        if (infoObject != null) {
                                                            if (infoObject.has("movie_image"))
                                                                episodeSessonModelClass.setMovieImage(infoObject.getString("movie_image"));
                                                            if (infoObject.has("plot"))
                                                                episodeSessonModelClass.setPlot(infoObject.getString("plot"));
                                                            if (infoObject.has("releasedate"))
                                                                episodeSessonModelClass.setReleaseDate(infoObject.getString("releasedate"));
                                                            if (infoObject.has("rating"))
                                                                episodeSessonModelClass.setRating(infoObject.getString("rating"));
                                                            if (infoObject.has("name"))
                                                                episodeSessonModelClass.setName(infoObject.getString("name"));
                                                            if (infoObject.has("duration"))
                                                                episodeSessonModelClass.setDuration(infoObject.getString("duration"));
                                                        }
                                                    }
                                                    episodeSessonModelClassArrayList.add(episodeSessonModelClass);
                                                }
                                            }
                                        }
                                        // The cache is filled before the listener runs, so code
                                        // reached from onEpisodesLoaded that reads EpisodeCache
                                        // sees this same list.
                                        EpisodeCache.getInstance().setEpisodes(episodeSessonModelClassArrayList);
                                        // The same list object goes to both the cache and the
                                        // listener.
                                        episodeListener.onEpisodesLoaded(episodeSessonModelClassArrayList);
                                    }
                                } else {
                                    // Reached when the parsed reply has no "episodes" key at all.
                                    episodeListener.onEpisodeMessage("No data available of this series ");
                                }
                            } catch (Exception e) {
                                // "episodes" may come as an array of seasons instead of an object
                                try {
                                    // When "episodes" is an array, getJSONObject above throws
                                    // before anything is added, so the list is still empty here.
                                    // Any exception from the first branch also lands here,
                                    // including one thrown by the listener call itself.
                                    JSONArray episodeArray = new JSONObject(json).getJSONArray("episodes");
                                    if (episodeArray != null) {
                                        // For example,
                                        // {"episodes":[[{"id":"7"}],[{"id":"8"},{"id":"9"}]]}
                                        // gives three episodes in array order. The outer index i
                                        // is not stored; only a "season" key inside an episode
                                        // sets the season.
                                        for (int i = 0; i < episodeArray.length(); i++) {
                                            // Each element must itself be an array. A non-array
                                            // element throws and ends in onError, and no partial
                                            // list is delivered.
                                            JSONArray sessionArray = new JSONArray(episodeArray.get(i).toString());
                                            int sessionArrayLength = sessionArray.length();
                                            for (int j = 0; j < sessionArrayLength; j++) {
                                                JSONObject episodeObject12 = sessionArray.getJSONObject(j);
                                                EpisodeSessonModelClass episodeSessonModelClass = new EpisodeSessonModelClass();
                                                if (episodeObject12.has("id"))
                                                    episodeSessonModelClass.setId(episodeObject12.getString("id"));
                                                if (episodeObject12.has("title"))
                                                    episodeSessonModelClass.setTitle(episodeObject12.getString("title"));
                                                if (episodeObject12.has("container_extension"))
                                                    episodeSessonModelClass.setContainerExtension(episodeObject12.getString("container_extension"));
                                                if (episodeObject12.has("added"))
                                                    episodeSessonModelClass.setAdded(episodeObject12.getString("added"));
                                                if (episodeObject12.has("season"))
                                                    episodeSessonModelClass.setSeason(episodeObject12.getInt("season"));
                                                if (episodeObject12.has("info")) {
                                                    // As in the object form, an "info" that is not an
                                                    // object leaves the info fields unset.
                                                    JSONObject infoObject = episodeObject12.optJSONObject("info");
                                                    if (infoObject != null) {
                                                        if (infoObject.has("movie_image"))
                                                            episodeSessonModelClass.setMovieImage(infoObject.getString("movie_image"));
                                                        if (infoObject.has("plot"))
                                                            episodeSessonModelClass.setPlot(infoObject.getString("plot"));
                                                        if (infoObject.has("releasedate"))
                                                            episodeSessonModelClass.setReleaseDate(infoObject.getString("releasedate"));
                                                        if (infoObject.has("rating"))
                                                            episodeSessonModelClass.setRating(infoObject.getString("rating"));
                                                        if (infoObject.has("name"))
                                                            episodeSessonModelClass.setName(infoObject.getString("name"));
                                                        if (infoObject.has("duration"))
                                                            episodeSessonModelClass.setDuration(infoObject.getString("duration"));
                                                    }
                                                }
                                                episodeSessonModelClassArrayList.add(episodeSessonModelClass);
                                            }
                                        }
                                        // The cache is written before the listener runs, keeping
                                        // the same order as the object form.
                                        EpisodeCache.getInstance().setEpisodes(episodeSessonModelClassArrayList);
                                        episodeListener.onEpisodesLoaded(episodeSessonModelClassArrayList);
                                    }
                                } catch (Exception ex) {
                                    // Any failure in the array form, including "episodes" being
                                    // neither an object nor an array, ends here.
                                    episodeListener.onError("Something went wrong, Please try again");
                                }
                            }

                        } else
                            episodeListener.onEpisodeMessage("No data");
                    } else if (response != null) {
                        // The redirect handling mirrors the other loads. Failures use onError, and
                        // a missing Location or a second redirect gives "Failed".
                        if (response.code() == 301 || response.code() == 302) {
                            String series_url = response.raw().header("Location");
                            if (series_url != null && mUrl == null) {
                                String[] streamUrl = series_url.split("/player_api.php");
                                saveServerUrl(streamUrl[0]);
                                // The retry keeps the same seriesId and passes the new base as
                                // mUrl, so it cannot redirect again.
                                loadSeriesEpisodes(seriesId, streamUrl[0]);
                            } else
                                episodeListener.onError("Failed");
                        } else
                            episodeListener.onError("Network error occured! Please try again");
                    } else
                        episodeListener.onError("Network error occured! Please try again");
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Transport or conversion failure of the series info request.
                    episodeListener.onError("Something went wrong, Please try again");
                }
            });
        } else {
            AppHelper.showToast(context, "Please check Your Internet Connection");
            // The message differs from the toast text; only the listener decides what to show
            // beyond the toast.
            episodeListener.onError("Network error occurred! Please check your internet connection");
        }
    }

    /**
     * Loads one movie's details from the "info" object and delivers them to movieDetailListener as
     * a one-element list. Every failure, including a null context or no network, calls onError.
     * Requires the MovieDetailCallback constructor.
     */
    public void loadVodInfoForEpisodes(int vodId, String mUrl) {
        try {
            // A null context skips the request and falls through to the onError("failed") after
            // this block.
            if (context != null) {
                if (AppHelper.isNetworkAvailable(context)) {
                    if (mUrl == null)
                        AccountPrefs.getUrl(context);
                    AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                    Call<JsonElement> call = xmlService.getVodInfo(username, password, "get_vod_info", vodId);
                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            // A 2xx reply with a null body goes to the else-if. Since it is not a
                            // redirect, it reports onError with an empty message.
                            if (response.isSuccessful() && response.body() != null) {
                                Gson gson = new Gson();
                                // The JsonElement is turned back into text for org.json, as in
                                // loadSeriesEpisodes.
                                String json = gson.toJson(response.body());
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(json);
                                    // A reply without "info" reports onError("Failed"). An "info"
                                    // that is present but not an object does the same through the
                                    // null check below.
                                    if (jsonObject.has("info")) {
                                        JSONObject infoObject = jsonObject.optJSONObject("info");
                                        if (infoObject != null) {
                                            MovieDetialModelClass movieDetail = new MovieDetialModelClass();
                                            // Each string field is copied only when its key
                                            // exists. Missing keys leave the model's defaults.
                                            if (infoObject.has("director"))
                                                movieDetail.setDirector(infoObject.getString("director"));
                                            if (infoObject.has("plot"))
                                                movieDetail.setPlot(infoObject.getString("plot"));
                                            if (infoObject.has("cast"))
                                                movieDetail.setCast(infoObject.getString("cast"));
                                            if (infoObject.has("rating"))
                                                movieDetail.setRating(infoObject.getString("rating"));
                                            if (infoObject.has("releasedate"))
                                                movieDetail.setReleaseDate(infoObject.getString("releasedate"));
                                            if (infoObject.has("duration"))
                                                movieDetail.setDuration(infoObject.getString("duration"));
                                            if (infoObject.has("description"))
                                                movieDetail.setDescription(infoObject.getString("description"));
                                            if (infoObject.has("movie_image"))
                                                movieDetail.setMovieImage(infoObject.getString("movie_image"));
                                            if (infoObject.has("genre"))
                                                movieDetail.setGenre(infoObject.getString("genre"));
                                            if (infoObject.has("cover_big"))
                                                movieDetail.setCoverBig(infoObject.getString("cover_big"));
                                            if (infoObject.has("actors"))
                                                movieDetail.setActors(infoObject.getString("actors"));
                                            if (infoObject.has("youtube_trailer"))
                                                movieDetail.setYoutubeTrailer(infoObject.getString("youtube_trailer"));
                                            // "backdrop_path" comes in three shapes: an object
                                            // whose values are joined, an array whose elements are
                                            // joined, or any other value read as a single string.
                                            if (infoObject.has("backdrop_path")) {
                                                // For the object shape, {"a":"x.jpg","b":"y.jpg"}
                                                // becomes "x.jpg,y.jpg", joined in key iteration
                                                // order.
                                                JSONObject backgroundObject = infoObject.optJSONObject("backdrop_path");
                                                if (backgroundObject != null) {
                                                    StringBuilder string = new StringBuilder();
                                                    Iterator<String> keys = backgroundObject.keys();
                                                    // The loop bound equals the key count, so each pass
                                                    // takes exactly one key. A comma is added only while
                                                    // more keys remain, which leaves no trailing comma.
                                                    for (int i = 0; i < backgroundObject.length(); i++) {
                                                        string.append(backgroundObject.get(keys.next())).append(keys.hasNext() ? "," : "");
                                                    }
                                                    String mo = string.toString();
                                                    movieDetail.setBackdropPath(mo);
                                                } else {
                                                    // For the array shape, ["x.jpg","y.jpg"] becomes
                                                    // "x.jpg,y.jpg". An empty array gives an empty
                                                    // string.
                                                    JSONArray json1 = infoObject.optJSONArray("backdrop_path");
                                                    if (json1 != null) {
                                                        StringBuilder string = new StringBuilder();
                                                        for (int j = 0; j < json1.length(); j++) {
                                                            // Only the last element is appended without a comma.
                                                            if (j == (json1.length() - 1)) {
                                                                string.append(json1.get(j));
                                                            } else
                                                                string.append(json1.get(j)).append(",");
                                                        }
                                                        String mo = string.toString();
                                                        movieDetail.setBackdropPath(mo);
                                                    } else if (infoObject.has("backdrop_path")) {
                                                        // Reached when "backdrop_path" is neither an object
                                                        // nor an array, such as a plain string URL. Its
                                                        // value is stored as it is.
                                                        String mo = infoObject.getString("backdrop_path");
                                                        movieDetail.setBackdropPath(mo);
                                                    }
                                                }
                                            }
                                            // The details go out as a list of one element, the
                                            // shape the listener's method takes.
                                            final ArrayList<MovieDetialModelClass> movieDetailFilterArray = new ArrayList<>();
                                            movieDetailFilterArray.add(movieDetail);
                                            movieDetailListener.onMovieDetailsLoaded(movieDetailFilterArray);
                                        } else
                                            movieDetailListener.onError("Failed");
                                    } else
                                        movieDetailListener.onError("Failed");
                                } catch (JSONException e) {
                                    // A JSON parse or field-read error is printed to the log and
                                    // then reported as onError("Failed").
                                    e.printStackTrace();
                                    movieDetailListener.onError("Failed");
                                }
                                // Runs after both success and a parse failure. jsonObject is still
                                // null if the JSONObject constructor threw.
                                Log.e("Commonapi", "json object" + jsonObject);
                            } else if (response != null) {
                                // A redirect is followed once. Later redirects, or one without
                                // Location, report onError("Failed"), and other non-2xx codes
                                // report onError("").
                                if (response.code() == 301 || response.code() == 302) {
                                    String movie_url = response.raw().header("Location");
                                    if (movie_url != null && mUrl == null) {
                                        String[] streamUrl = movie_url.split("/player_api.php");
                                        saveServerUrl(streamUrl[0]);
                                        // The retry keeps vodId and passes the redirect base, so a
                                        // second redirect is not followed.
                                        loadVodInfoForEpisodes(vodId, streamUrl[0]);
                                    } else
                                        movieDetailListener.onError("Failed");
                                } else
                                    movieDetailListener.onError("");
                            } else
                                movieDetailListener.onError("");
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // Transport or conversion failure of the movie info request.
                            movieDetailListener.onError("failed");
                        }
                    });
                    // Returning here skips the onError at the end of the try. That line serves
                    // only the null-context and no-network paths.
                    return;
                } else
                    AppHelper.showToast(context, "Please check Your Internet Connection");
            }
            // Reached when context is null or there is no connection. In the no-network case a
            // toast has already been shown.
            movieDetailListener.onError("failed");
        } catch (Exception e) {
            // Covers exceptions thrown before enqueue returns. Errors inside the callbacks are not
            // caught here.
            movieDetailListener.onError("failed");
        }
    }

    /**
     * Parses the same "info" object as loadVodInfoForEpisodes but reports to streamListener, with
     * every failure going through onUnauthorized. Unlike that method, it does not read
     * "description". Requires the HomeDataCallback constructor.
     */
    public void loadVodInfo(int vodId, String mUrl) {
        try {
            // A null context skips the request and ends in onUnauthorized("Failed") after this
            // block.
            if (context != null) {
                if (AppHelper.isNetworkAvailable(context)) {
                    if (mUrl == null)
                        AccountPrefs.getUrl(context);
                    AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                    Call<JsonElement> call = xmlService.getVodInfo(username, password, "get_vod_info", vodId);
                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            // A 2xx reply with no body falls into the else-if below. It is not a
                            // redirect, so it reports onUnauthorized.
                            if (response.isSuccessful() && response.body() != null) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(json);
                                    // Missing "info", a non-object "info" and a parse error all
                                    // report onUnauthorized("Failed").
                                    if (jsonObject.has("info")) {
                                        JSONObject infoObject = jsonObject.optJSONObject("info");
                                        if (infoObject != null) {
                                            MovieDetialModelClass movieDetail = new MovieDetialModelClass();
                                            if (infoObject.has("director"))
                                                movieDetail.setDirector(infoObject.getString("director"));
                                            if (infoObject.has("plot"))
                                                movieDetail.setPlot(infoObject.getString("plot"));
                                            if (infoObject.has("cast"))
                                                movieDetail.setCast(infoObject.getString("cast"));
                                            if (infoObject.has("rating"))
                                                movieDetail.setRating(infoObject.getString("rating"));
                                            if (infoObject.has("releasedate"))
                                                movieDetail.setReleaseDate(infoObject.getString("releasedate"));
                                            if (infoObject.has("duration"))
                                                movieDetail.setDuration(infoObject.getString("duration"));
                                            if (infoObject.has("movie_image"))
                                                movieDetail.setMovieImage(infoObject.getString("movie_image"));
                                            if (infoObject.has("genre"))
                                                movieDetail.setGenre(infoObject.getString("genre"));
                                            if (infoObject.has("cover_big"))
                                                movieDetail.setCoverBig(infoObject.getString("cover_big"));
                                            if (infoObject.has("actors"))
                                                movieDetail.setActors(infoObject.getString("actors"));
                                            if (infoObject.has("youtube_trailer"))
                                                movieDetail.setYoutubeTrailer(infoObject.getString("youtube_trailer"));
                                            // The same three shapes are handled as in
                                            // loadVodInfoForEpisodes: the values of an object
                                            // joined by commas, the elements of an array joined by
                                            // commas, or a single string.
                                            if (infoObject.has("backdrop_path")) {
                                                JSONObject backgroundObject = infoObject.optJSONObject("backdrop_path");
                                                if (backgroundObject != null) {
                                                    StringBuilder string = new StringBuilder();
                                                    Iterator<String> keys = backgroundObject.keys();
                                                    // The loop runs once per key, and the comma is
                                                    // decided by whether the iterator has another key,
                                                    // so the output has none at the end.
                                                    for (int i = 0; i < backgroundObject.length(); i++) {
                                                        string.append(backgroundObject.get(keys.next())).append(keys.hasNext() ? "," : "");
                                                    }
                                                    String mo = string.toString();
                                                    movieDetail.setBackdropPath(mo);
                                                } else {
                                                    JSONArray json1 = infoObject.optJSONArray("backdrop_path");
                                                    if (json1 != null) {
                                                        StringBuilder string = new StringBuilder();
                                                        // For example, [ "x.jpg" ] gives "x.jpg" with no
                                                        // comma, because index 0 is also the last index.
                                                        for (int j = 0; j < json1.length(); j++) {
                                                            if (j == (json1.length() - 1)) {
                                                                string.append(json1.get(j));
                                                            } else
                                                                string.append(json1.get(j)).append(",");
                                                        }
                                                        String mo = string.toString();
                                                        movieDetail.setBackdropPath(mo);
                                                    } else if (infoObject.has("backdrop_path")) {
                                                        String mo = infoObject.getString("backdrop_path");
                                                        movieDetail.setBackdropPath(mo);
                                                    }
                                                }
                                            }
                                            final ArrayList<MovieDetialModelClass> movieDetailFilterArray = new ArrayList<>();
                                            movieDetailFilterArray.add(movieDetail);
                                            // The one-element list reaches the home listener's
                                            // onMovieDetailsLoaded, not the movie detail listener.
                                            streamListener.onMovieDetailsLoaded(movieDetailFilterArray);
                                        } else
                                            streamListener.onUnauthorized("Failed");
                                    } else
                                        streamListener.onUnauthorized("Failed");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    streamListener.onUnauthorized("Failed");
                                }
                                // Logged after both success and a parse failure. It shows null if
                                // parsing failed at the constructor.
                                Log.e("Commonapi", "json object" + jsonObject);
                            } else if (response != null) {
                                // Follows one redirect. Every other non-2xx outcome is reported as
                                // onUnauthorized("Failed"), the same as a parse failure.
                                if (response.code() == 301 || response.code() == 302) {
                                    String movie_url = response.raw().header("Location");
                                    if (movie_url != null && mUrl == null) {
                                        String[] streamUrl = movie_url.split("/player_api.php");
                                        saveServerUrl(streamUrl[0]);
                                        loadVodInfo(vodId, streamUrl[0]);
                                    } else
                                        streamListener.onUnauthorized("Failed");
                                } else
                                    streamListener.onUnauthorized("Failed");
                            } else
                                streamListener.onUnauthorized("Failed");
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            streamListener.onUnauthorized("Failed");
                        }
                    });
                    // Skips the trailing onUnauthorized, which is kept for the null-context and
                    // no-network paths.
                    return;
                } else
                    AppHelper.showToast(context, "Please check Your Internet Connection");
            }
            streamListener.onUnauthorized("Failed");
        } catch (Exception e) {
            // Covers exceptions from setup before enqueue returns.
            streamListener.onUnauthorized("Failed");

        }
    }

    /**
     * Requires the HomeDataCallback constructor. Failures, including no network, go through
     * onGeneralError.
     */
    public void loadSeriesCategories(String mUrl) {
        // The try covers only the code up to enqueue. A throw in onResponse is not caught here.
        try {
            if (AppHelper.isNetworkAvailable(context)) {
                if (mUrl == null)
                    AccountPrefs.getUrl(context);
                AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
                // The action string asks for the series categories. The converter builds
                // SeriesCategoriesModelClass items.
                Call<ArrayList<SeriesCategoriesModelClass>> call = xmlService.getSeriesCategories(username, password, "get_series_categories");
                call.enqueue(new Callback<ArrayList<SeriesCategoriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SeriesCategoriesModelClass>> call, Response<ArrayList<SeriesCategoriesModelClass>> response) {
                        // A 2xx with a null body falls into the else-if. Since it is not 301 or
                        // 302, it reports onGeneralError.
                        if (response.isSuccessful() && response.body() != null) {
                            // An empty list is passed through as a success.
                            streamListener.onSeriesCategoriesLoaded(response.body());
                        } else if (response != null) {
                            // A redirect is followed once. A missing Location or a second redirect
                            // ends in onGeneralError("Failed").
                            if (response.code() == 301 || response.code() == 302) {
                                String movie_url = response.raw().header("Location");
                                if (movie_url != null && mUrl == null) {
                                    String[] streamUrl = movie_url.split("/player_api.php");
                                    saveServerUrl(streamUrl[0]);
                                    // The retry passes the new base as mUrl, which stops any
                                    // further redirect from being followed.
                                    loadSeriesCategories(streamUrl[0]);
                                } else
                                    streamListener.onGeneralError("Failed");
                            } else
                                streamListener.onGeneralError("Movie downloads Failed");
                        } else {
                            streamListener.onGeneralError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SeriesCategoriesModelClass>> call, Throwable t) {
                        // Transport or conversion failure of the category request.
                        streamListener.onGeneralError("Series category downloads Failed");
                    }
                });
            } else {
                AppHelper.showToast(context, "Please check Your Internet Connection");
                // Without a connection no request is sent. The toast and onGeneralError are both
                // issued.
                streamListener.onGeneralError("Network error occurred! Please check your internet connection");
            }
        } catch (Exception e) {
            // Setup failure before enqueue, reported with the same message as a transport failure.
            streamListener.onGeneralError("Series category downloads Failed");
        }
    }

    /**
     * There is no try around this method, so an exception before enqueue reaches the caller. Every
     * failure, including no network, reports onSeriesError.
     */
    public void loadSeries(String mUrl) {
        // Without a connection the method shows a toast and reports onSeriesError with the same
        // text as the toast.
        if (AppHelper.isNetworkAvailable(context)) {
            if (mUrl == null)
                AccountPrefs.getUrl(context);
            AuthApi xmlService = RetrofitClient.getClient(context).create(AuthApi.class);
            // The reply is taken as a raw JsonArray and mapped field by field below, instead of
            // being converted straight into SeriesDataModelClass.
            Call<JsonArray> call = xmlService.getSeries(username, password, "get_series");
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // A 2xx with a null body reports onSeriesError through the branch below.
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        // The array is turned back into JSON text so org.json can walk it.
                        String json = gson.toJson(response.body());
                        // Items build up here and are delivered only after every item has parsed.
                        // Nothing is delivered on a partial failure.
                        ArrayList<SeriesDataModelClass> seriesDataModelClasses = new ArrayList<>();
                        try {
                            // The body must be a top-level JSON array. A failure on any item
                            // discards every item and reports onSeriesError.
                            JSONArray itemArray = new JSONArray(json);
                            // For example, a body of [{"name":"A","series_id":5},{"name":"B"}]
                            // gives two models; the second keeps the default series id.
                            for (int i = 0; i < itemArray.length(); i++) {
                                SeriesDataModelClass seriesDataModelClass = new SeriesDataModelClass();
                                // An element that is not a JSON object throws and ends the whole
                                // load in onSeriesError.
                                JSONObject itemObject = itemArray.getJSONObject(i);
                                if (itemObject.has("num"))
                                    seriesDataModelClass.setNum(itemObject.getInt("num"));
                                if (itemObject.has("name"))
                                    seriesDataModelClass.setName(itemObject.getString("name"));
                                if (itemObject.has("series_id"))
                                    seriesDataModelClass.setSeriesId(itemObject.getInt("series_id"));
                                if (itemObject.has("cover"))
                                    seriesDataModelClass.setCover(itemObject.getString("cover"));
                                if (itemObject.has("cover"))
                                    seriesDataModelClass.setCover(itemObject.getString("cover"));
                                if (itemObject.has("plot"))
                                    seriesDataModelClass.setPlot(itemObject.getString("plot"));
                                if (itemObject.has("cast"))
                                    seriesDataModelClass.setCast(itemObject.getString("cast"));
                                if (itemObject.has("director"))
                                    seriesDataModelClass.setDirector(itemObject.getString("director"));
                                if (itemObject.has("genre"))
                                    seriesDataModelClass.setGenre(itemObject.getString("genre"));
                                // This key is read as "releaseDate", while the episode and movie
                                // detail parsers read "releasedate".
                                if (itemObject.has("releaseDate"))
                                    seriesDataModelClass.setReleaseDate(itemObject.getString("releaseDate"));
                                if (itemObject.has("last_modified"))
                                    seriesDataModelClass.setLastModified(itemObject.getString("last_modified"));
                                if (itemObject.has("rating"))
                                    seriesDataModelClass.setRating(itemObject.getString("rating"));
                                if (itemObject.has("youtube_trailer"))
                                    seriesDataModelClass.setYoutubeTrailer(itemObject.getString("youtube_trailer"));
                                // The category id is kept as a string, although "num" and
                                // "series_id" are read as ints.
                                if (itemObject.has("category_id"))
                                    seriesDataModelClass.setCategoryId(itemObject.getString("category_id"));
                                // The same three backdrop shapes as the movie details are handled:
                                // an object joined by commas, an array joined by commas, or a
                                // single string.
                                if (itemObject.has("backdrop_path")) {
                                    JSONObject backgroundObject = itemObject.optJSONObject("backdrop_path");
                                    if (backgroundObject != null) {
                                        StringBuilder string = new StringBuilder();
                                        Iterator<String> keys = backgroundObject.keys();
                                        for (int j = 0; j < backgroundObject.length(); j++) {
                                            // A comma is appended after a value only while the
                                            // iterator still has keys, so {"p":"a","q":"b"} gives
                                            // "a,b".
                                            string.append(backgroundObject.get(keys.next())).append(keys.hasNext() ? "," : "");
                                        }
                                        String mo = string.toString();
                                        seriesDataModelClass.setBackdropPath(mo);
                                    } else {
                                        JSONArray json1 = itemObject.optJSONArray("backdrop_path");
                                        if (json1 != null) {
                                            StringBuilder string = new StringBuilder();
                                            for (int j = 0; j < json1.length(); j++) {
                                                // The last index gets no comma, so ["a","b","c"]
                                                // gives "a,b,c".
                                                if (j == (json1.length() - 1)) {
                                                    string.append(json1.get(j));
                                                } else
                                                    string.append(json1.get(j)).append(",");
                                            }
                                            String mo = string.toString();
                                            seriesDataModelClass.setBackdropPath(mo);
                                        } else if (itemObject.has("backdrop_path")) {
                                            // Any other shape of "backdrop_path" is stored as the
                                            // string getString returns.
                                            String mo = itemObject.getString("backdrop_path");
                                            seriesDataModelClass.setBackdropPath(mo);
                                        }
                                    }
                                }
                                seriesDataModelClasses.add(seriesDataModelClass);
                            }
                            // Delivered only after all items parsed. An empty array gives an empty
                            // list as a success.
                            streamListener.onSeriesLoaded(seriesDataModelClasses);
                        } catch (Exception e) {
                            // Any item failure or a body that is not an array ends here, and no
                            // partial list is delivered.
                            streamListener.onSeriesError("Series Data download Failed by exception");
                        }
                    } else if (response != null) {
                        // Follows one redirect, as the other loads do. Other non-2xx codes report
                        // a network error message.
                        if (response.code() == 301 || response.code() == 302) {
                            String movie_url = response.raw().header("Location");
                            if (movie_url != null && mUrl == null) {
                                String[] streamUrl = movie_url.split("/player_api.php");
                                saveServerUrl(streamUrl[0]);
                                // The retry passes the stored base as mUrl. A further redirect
                                // then reports onSeriesError("Failed").
                                loadSeries(streamUrl[0]);
                            } else
                                streamListener.onSeriesError("Failed");
                        } else
                            streamListener.onSeriesError("Network error occured! Please try again");
                    } else
                        streamListener.onSeriesError("Network error occured! Please try again");
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    // Transport or conversion failure. No retry is made.
                    streamListener.onSeriesError("Network error occured! Please try again");
                }
            });
        } else {
            AppHelper.showToast(context, "Please check Your Internet Connection");
            // The listener message matches the toast text shown on the line above.
            streamListener.onSeriesError("Please check Your Internet Connection");
        }
    }

}
