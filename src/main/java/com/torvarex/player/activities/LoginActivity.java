/*
 * Login screen that checks a profile name, username, password and server URL, normalizes the URL,
 * and signs in by one of two paths chosen by AppConstants.defaultEnabled. When the flag is set,
 * attemptLogin records the URL and passes the credentials to authManager, which was built with
 * this activity, a LoginCallback. onAuthResponse then saves a multi-user profile, writes account
 * details to AccountPrefs and opens MultiUserActivity. Otherwise attemptLogin posts the
 * credentials with Retrofit itself; on success it clears cached content if the username changed,
 * records the account id, writes AccountPrefs and opens ImportActivity. profileName and serverUrl
 * are shared between attemptLogin and the response handlers, so they are set before each request.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.network.LoginCallback;
import com.torvarex.player.datebase.AccountDatabase;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.MultiUserDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.modelClass.UserAuthModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles clicks for both buttons and receives the LoginCallback results.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback {
    com.torvarex.player.login.LoginValidator authManager;
    MultiUserDbHelper userDatabase;
    Button loginButton;
    Activity currentActivity;
    /**
     * Normalized URL of the latest attempt; every attemptLogin branch leaves it with a scheme and
     * a trailing slash. The Retrofit response handler falls back to it when the server reports no
     * URL.
     */
    String serverUrl = "";
    Context context;
    private AccountDatabase accountDatabase;
    /**
     * Read from et_anyname by attemptLogin and used later by onAuthResponse to match or save a
     * multi-user entry, so it holds the value from the latest attempt.
     */
    String profileName;
    LiveDatabase liveDatabase;
    private MovieDatabase movieDatabase;
    private SeriesDatabase seriesDatabase;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.et_anyname)
    EditText et_anyname;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.bt_list_user)
    Button bt_list_user;
    private BackdropDbHelper appDatabase;
    /**
     * Rebuilt on every Retrofit-path attempt with that attempt's base URL.
     */
    com.torvarex.player.network.AuthApi authService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_login);
        // Fills the @BindView fields through LoginActivity_ViewBinding. It must run after
        // setContentView and before any bound view is used below.
        ButterKnife.bind(this);
        currentActivity = LoginActivity.this;
        context = this;
        authManager = new com.torvarex.player.login.LoginValidator(this, this);

        // The login button has no @BindView, so it is looked up directly. onClick tells it apart
        // from bt_list_user by id.
        loginButton = findViewById(R.id.bt_login);
        // attempt login action
        loginButton.setOnClickListener(this);
        bt_list_user.setOnClickListener(this);

        accountDatabase = new AccountDatabase(context);
        new ArrayList<>();
        liveDatabase = new LiveDatabase(context);
        movieDatabase = new MovieDatabase(context);
        seriesDatabase = new SeriesDatabase(this);
        appDatabase = new BackdropDbHelper(context);
        new FavouritesDbHelper(context);

        Typeface custom = Typeface.createFromAsset(getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
        tv_appname.setTypeface(custom);
        // attemptLogin saves the local username, password and URL before each request. So, with
        // defaultEnabled off, the fields reopen with the last values typed, whether or not that
        // login succeeded.
        if (!AppConstants.defaultEnabled) {
            et_password.setText(AccountPrefs.getLocalPassword(context));
            et_username.setText(AccountPrefs.getLocalUsername(context));
            et_url.setText(AccountPrefs.getUserUrl(context));
        }


        // focus effect
        et_anyname.setOnFocusChangeListener(new FocusEffectListener(et_anyname));
        et_password.setOnFocusChangeListener(new FocusEffectListener(et_password));
        et_username.setOnFocusChangeListener(new FocusEffectListener(et_username));
        et_url.setOnFocusChangeListener(new FocusEffectListener(et_url));
        loginButton.setOnFocusChangeListener(new FocusEffectListener(loginButton));
        bt_list_user.setOnFocusChangeListener(new FocusEffectListener(bt_list_user));
        // The profile-name field gets the first focus.
        et_anyname.requestFocus();
        et_username.setFocusableInTouchMode(true);

        // visible multi user btn
        if (new MultiUserDbHelper(this).getAllUsers().size() > 0) {
            bt_list_user.setVisibility(View.VISIBLE);
        } else {
            bt_list_user.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The locale is reapplied on every pause unless the stored language is "en", ignoring
        // case.
        if (!AppPrefs.getLanguage(this).equalsIgnoreCase("en")) {
            AppHelper.applyLocale(this);
        }
    }

    // login call back
    @Override
    public void onLoginStart(String user) {
    }

    /**
     * Used by onAuthResponse when the response or its user info is missing.
     */
    public void onServerError(String errorText) {
        AppHelper.showToastIfValid(context, errorText);
    }

    @Override
    public void onLoginError(String errorText) {
        AppHelper.dismissProgressSafely();
        // A non-empty message is shown as given. An empty one falls back to a generic text, chosen
        // by AppConstants.epgEnabled.
        if(!errorText.equals(""))
            AppHelper.showToastIfValid(context, errorText);
        else {
            if(AppConstants.epgEnabled)
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            else
                AppHelper.showToastIfValid(context, "Your Account is invalid or has expired !");
        }
    }



    @Override
    public void onAuthResponse(final UserAuthModelClass authResponse, String errorText) {
        // context is set in onCreate; without it no toast or preference can be written, so the
        // response is dropped.
        if (context == null) return;

        AppHelper.dismissProgressSafely();
        // Both the response and its user info must exist, since every later step reads getUserInfo
        // without further checks. Server info may be absent and is null-checked field by field.
        if (authResponse == null || authResponse.getUserInfo() == null) {
            onServerError(context.getResources().getString(R.string.invalid_server_response));
            return;
        }

        String errorMessage = null;
        // Success needs auth == 1 and a status equal to "Active", ignoring case. Any other status
        // builds a message naming that status; auth other than 1 gives the invalid-details
        // message. Both are shown as a toast at the end.
        if (authResponse.getUserInfo().getAuth() == 1) { // login success
            String status = authResponse.getUserInfo().getStatus();
            if (status.equalsIgnoreCase("Active")) {
                String username = authResponse.getUserInfo().getUsername();
                String password = authResponse.getUserInfo().getPassword();
                String port = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getPort() : null;
                String defaultUrl = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getUrl() : null;
                String expDate = authResponse.getUserInfo().getExpDate();
                String isTrail = authResponse.getUserInfo().getIsTrial();
                String activeConnection = authResponse.getUserInfo().getActiveCons();
                String createdAt = authResponse.getUserInfo().getCreatedAt();
                String maxConnection = authResponse.getUserInfo().getMaxConnections();
                String serverProtocol = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getServerProtocol() : null;
                String timestampNow = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getTimestampNow() : null;
                String timezone = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getTimezone() : null;
                String timeNow = authResponse.getServerInfo() != null ? authResponse.getServerInfo().getTimeNow() : null;

                SharedPreferences.Editor editor =
                        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();

                MultiUserDbHelper db = new MultiUserDbHelper(context);
                // Stores the server-reported URL, which may be null, against the user id currently
                // saved in AppPrefs.
                db.updateUserUrl(AppPrefs.getUserID(context), defaultUrl);

                if (AppConstants.defaultEnabled) {
                    userDatabase = new MultiUserDbHelper(context);

                    // A profile is added only if no entry matches all six values: profile name,
                    // username, password, portal URL, server-info URL and default server URL; an
                    // exact match only shows a toast. BadTokenException from either toast is
                    // swallowed, so the login still completes.
                    if (!userDatabase.userExists(profileName, authResponse.getUserInfo().getUsername(), authResponse.getUserInfo().getPassword(), AppConstants.portalUrl, defaultUrl, AppConstants.defaultServerUrl)) {
                        userDatabase.addUser(profileName, authResponse.getUserInfo().getUsername(), authResponse.getUserInfo().getPassword(), AppConstants.portalUrl, defaultUrl, AppConstants.defaultServerUrl);
                        try {
                            Toast.makeText(context, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                        } catch (WindowManager.BadTokenException e) {

                        }
                    } else {

                        try {
                            Toast.makeText(context, getString(R.string.already_exist_with_name) + profileName + getString(R.string.username_with_cllon) + username + getString(R.string.and_portal) + AppConstants.portalUrl, Toast.LENGTH_SHORT).show();
                        } catch (WindowManager.BadTokenException e) {

                        }
                    }
                }

                String cUrl = "";
                if (authResponse.getServerInfo() != null) {
                    String protocol1 = authResponse.getServerInfo().getServerProtocol();
                    if (protocol1 == null || protocol1.equalsIgnoreCase("")) {
                        protocol1 = "http";
                    }
                    String serverUrl = authResponse.getServerInfo().getUrl();
                    if (serverUrl == null || serverUrl.equalsIgnoreCase("")) {
                        // server url
                        SharedPreferences pref = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                        serverUrl = pref.getString(AppConstants.serverUrlKey, "");
                    } else {
                        serverUrl = protocol1 + "://" + serverUrl;
                    }
                    String port1 = authResponse.getServerInfo().getPort();
                    if (port1 == null || port1.equalsIgnoreCase("")) {
                        cUrl = serverUrl + "/";
                    } else {
                        cUrl = serverUrl + ":" + port1 + "/";
                    }
                }

                AccountPrefs.setUrl(cUrl, context);
                // The port is saved on its own as well as inside cUrl.
                AccountPrefs.setPort(port, context);
                AccountPrefs.setUsername(username, context);
                AccountPrefs.setPassword(password, context);
                AccountPrefs.setMaxConnection(maxConnection, context);
                AccountPrefs.setStatus(authResponse.getUserInfo().getStatus(), context);
                AccountPrefs.setActiveConnection(activeConnection, context);
                AccountPrefs.setExpDate(expDate, context);
                AccountPrefs.setCreatedAt(authResponse.getUserInfo().getCreatedAt(), context);
                // A format is set only when none is stored, so an existing choice is kept.
                if (AccountPrefs.getAllowedFormat(context).equals("")) {
                    // setting default stream format
                    AccountPrefs.setAllowedFormat(AppConstants.streamExtension, context);
                }

                // context is this activity, so the cast finishes the login screen once
                // MultiUserActivity is started.
                Intent openMainActivity = new Intent(context, MultiUserActivity.class);
                context.startActivity(openMainActivity);
                ((Activity) context).finish();

            } else {
                errorMessage = context.getResources().getString(R.string.invalid_status) + status;
            }
        } else { // failure login
            errorMessage = context.getResources().getString(R.string.invalid_details);
        }

        // errorMessage stays null on the success path, which has already left the screen.
        if (errorMessage != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


    // attempting login
    public void attemptLogin() {
        try {
            profileName = et_anyname.getText().toString();
            String username = et_username.getText().toString();
            String password = et_password.getText().toString();
            String url = et_url.getText().toString();

            // Only the first empty field gets an error, checked in this order. The profile name is
            // required only when defaultEnabled is set.
            if (AppConstants.defaultEnabled && profileName.isEmpty()) {
                et_anyname.setError("*requried");
            } else if (username.isEmpty()) {
                et_username.setError("*requried");
            } else if (password.isEmpty()) {
                et_password.setError("*requried");
            } else if (url.isEmpty()) {
                et_url.setError("*requried");
            } else if (url.contains(" ")) {
                // A space anywhere in the URL stops the attempt before the network check.
                Toast.makeText(currentActivity, "Please Remove whiteSpaces", Toast.LENGTH_SHORT).show();
            } else {
                if (AppHelper.isNetworkAvailable(context)) {
                    // The spinner opened here is dismissed on every later outcome: callback,
                    // failure or exception.
                    AppHelper.showSpinKitDialog(this);


                    String baseUrl;
                    if ((url.contains("http://") || url.contains("https://")) && !url.endsWith("/")) {
                        baseUrl = url + "/";
                        serverUrl = baseUrl;
                    } else if ((url.contains("http://") || url.contains("https://")) && url.endsWith("/")) {
                        baseUrl = url;
                        serverUrl = baseUrl;
                    } else if (url.endsWith("/")) {
                        baseUrl = "http://" + url;
                        serverUrl = baseUrl;
                    } else {
                        baseUrl = "http://" + url + "/";
                        serverUrl = baseUrl;
                    }


                    // These are saved before the request, so onCreate can prefill them next time
                    // even if this login fails.
                    AccountPrefs.setUserUrl(serverUrl, context);
                    AccountPrefs.setLocalUsername(username, context);
                    AccountPrefs.setLocalPassword(password, context);

                    // serverUrl goes to loginPrefsserverurl, which onAuthResponse reads back when
                    // the server reports no URL. It also goes to AppConstants.portalUrl, which
                    // onAuthResponse uses to match or save the profile. Both are set before
                    // performLogin, and the return skips the Retrofit path below.
                    if (AppConstants.defaultEnabled) {
                        SharedPreferences.Editor editor =
                                getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit();
                        editor.putString(AppConstants.serverUrlKey, serverUrl);
                        editor.apply();
                        // The portal a new profile is saved with.
                        AppConstants.portalUrl = serverUrl;
                        try {
                            // A synchronous failure here closes the spinner and shows a generic
                            // toast instead of leaving the dialog open.
                            authManager.performLogin(username, password);
                        } catch (Exception e) {
                            Log.e("TAG", e.toString());
                            AppHelper.dismissProgressSafely();
                            AppHelper.showToast(context, "Something went wrong, Please try again");
                        }
                        return;
                    }
                    // Provisional URL; a successful response replaces it with the server-derived
                    // cUrl.
                    AccountPrefs.setUrl(serverUrl, context);

                    // Gson maps the response body onto UserAuthModelClass.
                    authService = new Retrofit.Builder()
                            .baseUrl(serverUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(com.torvarex.player.network.AuthApi.class);

                    // The call is queued asynchronously. On Android, Retrofit delivers its
                    // callbacks on the main thread, so the handlers below touch views, toasts and
                    // activities directly.
                    final Call<UserAuthModelClass> model = authService.login("application/x-www-form-urlencoded", username, password);
                    model.enqueue(new Callback<UserAuthModelClass>() {
                        @Override
                        public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {

                            // Dismissed first so that every branch below, including the silent
                            // ones, closes the dialog.
                            AppHelper.dismissProgressSafely();
                            if (response.isSuccessful()) {
                                // User info must be present and report auth == 1. Otherwise the
                                // credentials are reported as invalid.
                                if (response.body().getUserInfo() != null && response.body().getUserInfo().getAuth() == 1) {
                                    if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                        AppPrefs.setUserLogin("yes", context);

                                        boolean isSameAcc = false;
                                        // Compared before AccountPrefs.setUsername below
                                        // overwrites the stored name. A different user, ignoring
                                        // case, resets every live, movie, series and backdrop
                                        // status flag to "0". It also empties those tables and the
                                        // EPG, so data from the previous account is not reused.
                                        isSameAcc = response.body().getUserInfo().getUsername().equalsIgnoreCase(AccountPrefs.getUsername(context));
                                        if (isSameAcc == false) {
                                            AppPrefs.setLiveCatStatus("0", context);
                                            AppPrefs.setLiveDataStatus("0", context);

                                            AppPrefs.setMovieCatStatus("0", context);
                                            AppPrefs.setMovieDataStatus("0", context);

                                            AppPrefs.setSeriesCatStatus("0", context);
                                            AppPrefs.setSeriesDataStatus("0", context);

                                            liveDatabase.resetLiveTables();
                                            liveDatabase.resetEpg();
                                            movieDatabase.clearMovies();
                                            seriesDatabase.clearSeries();
                                            appDatabase.clearTable();
                                            AppPrefs.setBackdropDataStatus("0",context);

                                        }

                                        String infoUrl = response.body().getServerInfo() != null ? response.body().getServerInfo().getUrl() : null;
                                        // The account is keyed by username and server-info URL. A
                                        // missing row is added and read back, and the user id is
                                        // stored only when positive; otherwise the earlier stored
                                        // id stays.
                                        int id = accountDatabase.getAccountId(response.body().getUserInfo().getUsername(), infoUrl);
                                        if (id <= 0) {
                                            accountDatabase.addAccount(response.body().getUserInfo().getUsername(), infoUrl);
                                            id = accountDatabase.getAccountId(response.body().getUserInfo().getUsername(), infoUrl);
                                            if (id > 0) {
                                                AppPrefs.setUserID(id, context);
                                            }
                                        } else {
                                            AppPrefs.setUserID(id, context);
                                        }

                                        String cUrl = "";
                                        if (response.body().getServerInfo() != null) {
                                            String protocol = response.body().getServerInfo().getServerProtocol();
                                            if (protocol == null || protocol.equalsIgnoreCase("")) {
                                                protocol = "http";
                                            }
                                            // This local shadows the field, so the fallback to the
                                            // typed URL needs LoginActivity.this.serverUrl. The
                                            // URL is built as in onAuthResponse: protocol defaults
                                            // to http, and the port is added when present.
                                            String serverUrl = response.body().getServerInfo().getUrl();
                                            if (serverUrl == null || serverUrl.equalsIgnoreCase("")) {
                                                // server url
                                                serverUrl = LoginActivity.this.serverUrl;
                                            } else {
                                                serverUrl = protocol + "://" + serverUrl;
                                            }
                                            String port = response.body().getServerInfo().getPort();
                                            if (port == null || port.equalsIgnoreCase("")) {
                                                cUrl = serverUrl + "/";
                                            } else {
                                                cUrl = serverUrl + ":" + port + "/";
                                            }
                                        }

                                        AccountPrefs.setUrl(cUrl, context);
                                        AccountPrefs.setUsername(response.body().getUserInfo().getUsername(), context);
                                        AccountPrefs.setPassword(response.body().getUserInfo().getPassword(), context);
                                        AccountPrefs.setMaxConnection(response.body().getUserInfo().getMaxConnections(), context);
                                        AccountPrefs.setStatus(response.body().getUserInfo().getStatus(), context);
                                        AccountPrefs.setActiveConnection(response.body().getUserInfo().getActiveCons(), context);
                                        AccountPrefs.setExpDate(response.body().getUserInfo().getExpDate(), context);
                                        if (AccountPrefs.getAllowedFormat(context).equals("")) {
                                            // setting default stream format
                                            AccountPrefs.setAllowedFormat(AppConstants.streamExtension, context);
                                        }
                                        // Only "0" means no trial, ignoring case; any other value
                                        // is stored as "yes".
                                        if (response.body().getUserInfo().getIsTrial().equalsIgnoreCase("0")) {
                                            AccountPrefs.setIsTrail("No", context);
                                        } else {
                                            AccountPrefs.setIsTrail("yes", context);
                                        }
                                        AccountPrefs.setCreatedAt(response.body().getUserInfo().getCreatedAt(), context);

                                        Intent openMainActivity = new Intent(currentActivity, ImportActivity.class);
                                        // Clearing the task means a back press from the next
                                        // screens cannot return to this login screen.
                                        openMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(openMainActivity);
                                        finish();
                                    } else {
                                        // Credentials matched, but the status was not "Active".
                                        AppHelper.showToast(context, "Account Expire");
                                    }

                                } else {
                                    Toast.makeText(currentActivity, "InValid username and password", Toast.LENGTH_SHORT).show();
                                }
                            } else if (response.code() == 404) {
                                // A 404 means the base URL reached a server without the login
                                // endpoint.
                                AppHelper.showToast(context, "Invalid Server URL");

                            } else if (response.code() == 301 || response.code() == 302) {
                                // Only the text before "/player_api.php" in the Location header is
                                // kept and put into the URL field. attemptLogin then adds the
                                // scheme or trailing slash it needs and retries. Other
                                // unsuccessful codes end with only the spinner dismissed.
                                String newUrl = response.raw().header("Location");
                                if (newUrl != null) {
                                    newUrl = newUrl.split("/player_api.php")[0];
                                    AccountPrefs.setUrl(newUrl, context);
                                    // attemptLogin builds the request from the url field
                                    et_url.setText(newUrl);
                                    attemptLogin();
                                } else
                                    AppHelper.showToast(context, "ERROR Code 301 || 302: Network error occured! Please try again");

                            }
                        }

                        @Override
                        public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                            // Transport failures. Text containing UnknownHostException means the
                            // host name did not resolve and is reported as a bad URL; a null
                            // throwable shows nothing.
                            AppHelper.dismissProgressSafely();
                            if (t != null) {
                                try {

                                    String errorString = t.toString();
                                    if (errorString != null && !errorString.isEmpty()
                                            && errorString.contains("java.net.UnknownHostException")) {
                                        AppHelper.showToast(context, "Invalid Server URL");

                                    } else {
                                        AppHelper.showToast(context, "Something went wrong, Please try again");
                                    }
                                } catch (Exception e) {
                                    AppHelper.showToast(context, "Something went wrong, Please try again");
                                }
                            }
                        }
                    });


                } else {
                    AppHelper.showToast(context, "Please check Your Internet Connection");

                }
            }
        } catch (Exception e) {
            // Catches errors from validation, URL normalization and request building, which run
            // before any callback.
            Log.e("loginActivity", "" + e);
            AppHelper.dismissProgressSafely();
            AppHelper.showToast(context, "Something went wrong, Please try again Please check Url");
        }


    }

    // focus change listener
    private class FocusEffectListener implements View.OnFocusChangeListener {
        /**
         * The view whose background, scale and text colour this listener changes; v from the
         * callback is not used.
         */
        private final View view;

        public FocusEffectListener(View view) {
            this.view = view;
        }

        /**
         * Animates scaleX from its current value to the target over 150 ms. onFocusChange always
         * passes 1, so the view ends at normal size.
         */
        private void animateScaleX(float to) {
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", to);
            animScaleX.setDuration(150);
            animScaleX.start();
        }

        private void animateScaleY(float to) {
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", to);
            animScaleY.setDuration(150);
            animScaleY.start();
        }

        /**
         * Fades the view to alpha 0.6 over 150 ms when hasFocus is true and leaves alpha unchanged
         * otherwise.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float value = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", value);
                fade.setDuration(150);
                fade.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int sdk = Build.VERSION.SDK_INT;
            // Losing focus restores the resting look: black text on button_drawable for the two
            // tagged buttons, and edit_text_drawable for every other view.
            if (!hasFocus) {
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);

                if (!hasFocus) {
                    // setting background
                    int backDrawable = R.drawable.edit_text_drawable;
                    int color = R.color.colorBlack;
                    if (sdk >= 21) {


                        // Tag "4" must be on the login button and "5" on the saved-users button.
                        // The text colour is set on those fields, not on view, so a mismatched tag
                        // would recolour the wrong button.
                        if (view.getTag() != null && view.getTag().equals("4")) {
                            view.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                            loginButton.setTextColor(getResources().getColor(color));
                        } else if (view.getTag() != null && view.getTag().equals("5")) {
                            view.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                            bt_list_user.setTextColor(getResources().getColor(color));

                        } else {
                            view.setBackgroundResource(backDrawable);

                        }

                    } else {
                        if (view.getTag() != null && view.getTag().equals("4")) {
                            view.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                            loginButton.setTextColor(getResources().getColor(color));
                        } else if (view.getTag() != null && view.getTag().equals("5")) {
                            view.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                            bt_list_user.setTextColor(getResources().getColor(color));

                        } else {
                            view.setBackgroundResource(backDrawable);
                        }

                    }

                }

                return;
            }

            // Gaining focus applies the highlighted look: the themed button background with white
            // text for tags "4" and "5", and shape_login_focus for the input fields.
            animateScaleX(1f);
            animateScaleY(1f);
            int backDrawable = R.drawable.shape_login_focus;
            int color = R.color.colorWhite;
            if (sdk >= 21) {
                if (view.getTag() != null && view.getTag().equals("4")) {
                    view.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    loginButton.setTextColor(getResources().getColor(color));
                } else if (view.getTag() != null && view.getTag().equals("5")) {
                    view.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    bt_list_user.setTextColor(getResources().getColor(color));
                } else {
                    view.setBackgroundResource(backDrawable);

                }

            } else {
                if (view.getTag() != null && view.getTag().equals("4")) {
                    view.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    loginButton.setTextColor(getResources().getColor(color));
                } else if (view.getTag() != null && view.getTag().equals("5")) {
                    view.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    bt_list_user.setTextColor(getResources().getColor(color));
                } else {
                    view.setBackgroundResource(backDrawable);
                }

            }

        }

    }


    private void openMultiUserActivity() {
        // changing current app type
        AppPrefs.setCurrentAppType("api", context);
        // opening multi user list
        Intent openLoginActivity = new Intent(this, MultiUserActivity.class);
        startActivity(openLoginActivity);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        finish();
    }

    /**
     * True only during the 2000 ms after a first back press.
     */
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press within the window sends the task back, then ends the process.
        if (backPressedOnce) {
            moveTaskToBack(true); // exit app
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Resets the flag after 2 s on this thread's looper. For example, presses at 0 s and 1.5 s
        // exit, while a press at 2.5 s counts as a new first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    // on click
    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.bt_login: // manual login
                attemptLogin();
                break;
            case R.id.bt_list_user: // saved users list
                openMultiUserActivity();
                break;
        }
    }


}
