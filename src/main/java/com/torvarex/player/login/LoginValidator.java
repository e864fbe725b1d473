/*
 * Sends a form-encoded login request through AuthApi and reports the outcome to a LoginCallback.
 * The call is asynchronous. A 301 or 302 reply is followed by hand: the part of the Location
 * header before "/player_api.php" is saved as the server url, then performLogin is called again.
 * redirectCount is shared by these repeated calls and limits them to MAX_REDIRECTS.
 */
package com.torvarex.player.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torvarex.player.R;
import com.torvarex.player.network.AuthApi;
import com.torvarex.player.network.LoginCallback;
import com.torvarex.player.network.RetrofitClient;
import com.torvarex.player.modelClass.UserAuthModelClass;
import com.torvarex.player.utils.AppConstants;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginValidator {

    private LoginCallback view;
    private SharedPreferences prefs;
    private Context context;
    private SharedPreferences.Editor editor;
    private static final int MAX_REDIRECTS = 5;
    /**
     * Kept across the repeated performLogin calls. It is reset on failure, on any reply that is
     * not a redirect, and when redirects are given up.
     */
    private int redirectCount = 0;

    public LoginValidator(LoginCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void performLogin(final String username, final String password) throws IOException {
        String contentType = "application/x-www-form-urlencoded";
        // A null client reports url_not_working, but only when a context exists; otherwise nothing
        // is reported.
        Retrofit retrofit = RetrofitClient.getClient(context);

        try {
            if (retrofit != null) {

                AuthApi updateService = retrofit.create(AuthApi.class);
                retrofit2.Call<UserAuthModelClass> call = updateService.login(contentType, username, password);
                call.enqueue(new Callback<UserAuthModelClass>() {
                    @Override
                    public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                        redirectCount = 0;
                        view.onLoginError(context.getResources().getString(R.string.network_error_connection));

                    }

                    @Override
                    public void onResponse(Call<UserAuthModelClass> call, final Response<UserAuthModelClass> response) {
                        // Any reply other than a redirect resets the counter, so the next login
                        // starts counting from zero.
                        if (response.code() != 301 && response.code() != 302) {
                            redirectCount = 0;
                        }

                        // Any 2xx code passes the body, which may be null, to the callback with
                        // the tag "validateLogin".
                        if (response.isSuccessful()) {
                            view.onAuthResponse(response.body(), "validateLogin");
                        } else if (response.code() == 404){
                            view.onLoginError(context.getResources().getString(R.string.invalid_server_url));

                            // On 301/302 the redirect target is stored as the new server url and the login is retried
                        } else if (response.code() == 301 || response.code() == 302){

                            String url = response.raw().header("Location");

                            if (url != null && redirectCount < MAX_REDIRECTS){
                                redirectCount++;
                                // Keeps only the text before the endpoint path, so
                                // "base/player_api.php?x" gives "base". A Location without that
                                // path is stored whole.
                                String[] tourl = url.split("/player_api.php");

                                prefs = context.getSharedPreferences(
                                        "loginPrefsserverurl", Context.MODE_PRIVATE);
                                editor = prefs.edit();
                                editor.putString(AppConstants.serverUrlKey, tourl[0]);
                                editor.apply();

                                try {
                                    performLogin(username, password);
                                    // The return skips the error report below, leaving the
                                    // repeated call to report its own result.
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached when there is no Location header, after five redirects, or
                            // when the repeated call threw.
                            redirectCount = 0;
                            view.onLoginError("ERROR Code 301 || 302: Network error occured! Please try again");

                        } else if (response.body() == null) {
                            view.onLoginError("No Response from server");
                        }
                    }
                });
            } else if(retrofit == null && context != null) {
                view.onLoginError(context.getResources().getString(R.string.url_not_working));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
