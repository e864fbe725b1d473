/*
 * Retrofit declaration of the server's calls, built on the Retrofit instance from
 * RetrofitClient.getClient. That method adds a trailing slash to the stored URL, so the relative
 * "player_api.php" resolves under it. Login sends the credentials as a form-encoded POST body.
 * Every other call is a GET with the credentials and the action in the query string. Typed lists
 * are decoded by Gson into the model classes, while getVodInfo, getSeries and getSeriesInfo return
 * raw Gson trees for the caller to read.
 */
package com.torvarex.player.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.UserAuthModelClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's player_api.php: the login, and the lists and details picked by "action".
 */
public interface AuthApi {

    @FormUrlEncoded
    @POST("player_api.php")
    Call<UserAuthModelClass> login(@Header("Content-Type") String contentType,
                                   @Field("username") String username,
                                   @Field("password") String password);

    /**
     * The action string is the caller's choice; this method only fixes the return type, so it has
     * to name an action whose answer is a list of live categories.
     */
    @GET("player_api.php")
    Call<ArrayList<LiveCategoriesModelClass>> getLiveCategories(@Query("username") String username,
                                                                @Query("password") String password,
                                                                @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<LiveDataModelClass>> getLiveStreams(@Query("username") String username,
                                                       @Query("password") String password,
                                                       @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<MovieCategriesModelClass>> getVodCategories(@Query("username") String username,
                                                               @Query("password") String password,
                                                               @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<MoviesDataModelClass>> getVodStreams(@Query("username") String username,
                                                        @Query("password") String password,
                                                        @Query("action") String action);

    /**
     * vodId is added as the query parameter vod_id. The answer comes back as a JsonElement, so its
     * shape is checked by the caller, not by Gson.
     */
    @GET("player_api.php")
    Call<JsonElement> getVodInfo(@Query("username") String username,
                                 @Query("password") String password,
                                 @Query("action") String action,
                                 @Query("vod_id") int vodId);

    @GET("player_api.php")
    Call<ArrayList<SeriesCategoriesModelClass>> getSeriesCategories(@Query("username") String username,
                                                                    @Query("password") String password,
                                                                    @Query("action") String action);

    /**
     * Declared as JsonArray, so an answer whose top level is an object, not an array, fails to
     * convert.
     */
    @GET("player_api.php")
    Call<JsonArray> getSeries(@Query("username") String username,
                              @Query("password") String password,
                              @Query("action") String action);

    /**
     * seriesId is an int, the same type as SeriesDataModelClass.seriesId.
     */
    @GET("player_api.php")
    Call<JsonElement> getSeriesInfo(@Query("username") String username,
                                    @Query("password") String password,
                                    @Query("action") String action,
                                    @Query("series_id") int seriesId);
}
