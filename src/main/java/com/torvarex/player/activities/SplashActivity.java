/*
 * Shows a splash screen for one second, then decides where the app goes next. In one mode it
 * routes by stored login data: a saved login goes to the dashboard through navigateNext, saved
 * multi-user accounts go to the user picker, and anything else goes to login. In the other mode it
 * logs the stored account in again against its server with Retrofit, saves the account details and
 * server URL from the reply, then calls navigateNext. navigateNext compares the days since the
 * last data update with a stored day shift. daysSince works that count out from dd/MM/yyyy strings
 * built by getCurrentDate and formatDate. When the shift is reached, navigateNext wipes the cached
 * content and its status flags for a fresh import; otherwise it opens the dashboard.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.MultiUserDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.MultiUserDBModels;
import com.torvarex.player.modelClass.UserAuthModelClass;
import com.torvarex.player.network.AuthApi;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; it must run before appname is used.
     */
    @BindView(R.id.text)
    TextView appname;
    @BindView(R.id.img)
    ImageView logo;
    /**
     * Created inside the delayed login path and kept only for that single request.
     */
    AuthApi apiService;
    /**
     * Milliseconds the splash stays on screen before any routing runs.
     */
    private int splashDelay = 1000;

    /**
     * Returns today as dd/MM/yyyy by turning the calendar time into Date.toString text and
     * reparsing it with formatDate.
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return formatDate(c.getTime().toString());
    }

    /**
     * Converts Date.toString text into dd/MM/yyyy. It returns an empty string when the text does
     * not parse, and daysSince turns that case into zero days.
     */
    public static String formatDate(String input) {
        // The pattern matches Date.toString output, and Locale.US keeps the English day and month
        // names parseable whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        try {
            Date date = simpleDateFormat.parse(input);
            // No fixed locale is set here, but the pattern is digits only.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            return sdf.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Callers finish the splash themselves after this returns; only the refresh branch also
     * finishes here before ImportActivity starts.
     */
    private void navigateNext() {
        // Refreshes once the stored shift is at or below the day count. For example, a shift of 3
        // and an update three days ago gives 3 <= 3, so it refreshes. A shift of 0 or less
        // refreshes on every launch that has a network.
        if (AppPrefs.getDataLoadedDateShift(SplashActivity.this) <= daysSince(AppPrefs.getDataUpdateDate(SplashActivity.this))) {
            // A refresh wipes the local data, so it only goes ahead when a download is possible.
            if (AppHelper.isNetworkAvailable(this)) {
                // Every load status goes back to "0" so the import screen treats each category and
                // the EPG as not yet loaded.
                AppPrefs.setLiveDataStatus("0", SplashActivity.this);
                AppPrefs.setLiveCatStatus("0", SplashActivity.this);
                AppPrefs.setMovieCatStatus("0", SplashActivity.this);
                AppPrefs.setMovieDataStatus("0", SplashActivity.this);
                AppPrefs.setSeriesCatStatus("0", SplashActivity.this);
                AppPrefs.setSeriesDataStatus("0", SplashActivity.this);
                AppPrefs.setBackdropDataStatus("0", SplashActivity.this);
                AppPrefs.setEpgApiStatus("0", SplashActivity.this);
                // The live tables, EPG, movies, series and backdrops are cleared before the import
                // so old rows do not mix with the new download.
                LiveDatabase liveDatabase = new LiveDatabase(SplashActivity.this);
                liveDatabase.resetLiveTables();
                liveDatabase.resetEpg();
                new MovieDatabase(SplashActivity.this).clearMovies();
                new SeriesDatabase(SplashActivity.this).clearSeries();
                new BackdropDbHelper(SplashActivity.this).clearTable();
                Intent intent = new Intent(SplashActivity.this, ImportActivity.class);
                // The action tells ImportActivity this start comes from the scheduled refresh.
                intent.setAction(AppConstants.dataLoadedMessage);
                startActivity(intent);
                finish();
            } else {
                // Without a network the stored data is kept.
                startActivity(new Intent(SplashActivity.this, NewDashboardActivity.class));
            }
        } else {
            // The data is still recent enough, so the stored content is shown as it is.
            startActivity(new Intent(SplashActivity.this, NewDashboardActivity.class));
        }
    }

    /**
     * Returns the absolute number of whole days between today and the given dd/MM/yyyy date, so a
     * future date also counts as positive. Any parse failure, including an empty or null date,
     * returns 0.
     */
    public Long daysSince(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // Both dates go through the same day-only format, so each is midnight and the
            // difference is close to whole days.
            Date currentDate = format.parse(getCurrentDate());
            Date newDate = format.parse(date);
            Long timeDifference = Math.abs(currentDate.getTime() - newDate.getTime());
            // Integer division by 86,400,000 ms truncates. For example, 259,200,000 ms gives 3 and
            // 129,600,000 ms gives 1.
            Long daysCount = timeDifference / (1000 * 60 * 60 * 24);
            Log.e("HERE", "HERE: " + daysCount);
            return daysCount;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Binds the views, sets the title font, then schedules all routing after splashDelay on the
     * main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Looked up but not used further in this method.
        VideoView view = (VideoView) findViewById(R.id.videoView);

        // The font is loaded from the app's assets; setting it on appname relies on the
        // ButterKnife binding above.
        Typeface appFont = Typeface.createFromAsset(getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
        appname.setTypeface(appFont);
        if (AppPrefs.isAutoplay(this)) {
            AppPrefs.setAutoplay(true, this);
        }
        // The Runnable runs on the main thread, so it can start activities and show toasts
        // directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This compile-time switch chooses between local routing from saved login data and
                // a fresh server login.
                if (AppConstants.defaultEnabled) {
                    Intent intent;
                    SharedPreferences settings = getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
                    if (settings != null) {
                        String omusername = AppPrefs.getLoginCheckUsername(SplashActivity.this);
                        String ompassword = AppPrefs.getLoginCheckPassword(SplashActivity.this);
                        // Both saved credentials must be non-null and non-empty for the user to
                        // count as logged in.
                        if (omusername != null && ompassword != null && !omusername.isEmpty() && !ompassword.isEmpty()) {
                            // Logged in: the dashboard, after a refresh when the data is old.
                            navigateNext();
                            finish();
                            return;
                        } else {
                            // A non-empty saved multi-user name, or any user row in the multi-user
                            // database, sends the user to the account picker instead of the login
                            // form.
                            SharedPreferences multipref = getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                            ArrayList<MultiUserDBModels> arry;
                            String overridemuname = multipref.getString("username", "");
                            if (overridemuname != null && !overridemuname.isEmpty()) {
                                intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                            } else {
                                MultiUserDbHelper db = new MultiUserDbHelper(SplashActivity.this);
                                arry = db.getAllUsers();
                                // Having no users, or a null list, leads to the plain login
                                // screen.
                                if (arry != null && arry.size() > 0) {
                                    intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                } else {
                                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                                }
                            }
                        }
                    } else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    // Only the multi-user and login branches reach this point, because the
                    // logged-in branch returned after navigateNext.
                    startActivity(intent);
                    // Animates the switch to the next screen.
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } else {
                    // Any stored value other than "no", compared without case, means an account is
                    // saved and must be checked with the server.
                    if (!AppPrefs.getUserLogin(SplashActivity.this.getApplicationContext()).equalsIgnoreCase("no")) {
                        // Without a network, only a toast is shown and the method returns, so the
                        // splash stays open with nothing else scheduled.
                        if (AppHelper.isNetworkAvailable(SplashActivity.this)) {
                            AppHelper.showSpinKitDialog(SplashActivity.this);
                            // The server URL, username and password saved in AccountPrefs are used
                            // as given.
                            final String url = AccountPrefs.getUrl(SplashActivity.this);
                            String username = AccountPrefs.getUsername(SplashActivity.this);
                            String password = AccountPrefs.getPassword(SplashActivity.this);

                            // A Retrofit client is built for each launch with the stored URL as
                            // its base and Gson for the reply.
                            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();
                            apiService = retrofit.create(AuthApi.class);
                            // The request is sent form-encoded with the saved credentials, and
                            // enqueue delivers the reply on the main thread.
                            Call<UserAuthModelClass> call = apiService.login("application/x-www-form-urlencoded", username, password);
                            call.enqueue(new Callback<UserAuthModelClass>() {
                                @Override
                                public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {
                                    // The spinner shown before the request is closed first on
                                    // every reply.
                                    AppHelper.dismissProgressSafely();
                                    if (response.isSuccessful()) {
                                        // A successful HTTP reply counts only when user info is
                                        // present and its auth value is 1; anything else goes to
                                        // the login screen.
                                        if (response.body().getUserInfo() != null && response.body().getUserInfo().getAuth() == 1) {
                                            // An account whose status is anything but "Active" is
                                            // sent to the login screen with an expiry toast.
                                            if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                                // The result is not used; the login goes on either way
                                                response.body().getUserInfo().getUsername().equalsIgnoreCase(AccountPrefs.getUsername(SplashActivity.this));
                                                UserAuthModelClass.ServerInfo serverInfo = response.body().getServerInfo();
                                                // Starts as the stored URL and is kept when the
                                                // reply has no server info.
                                                String finalUrl = url;
                                                if (serverInfo != null) {
                                                    String temp_url = response.body().getServerInfo().getServerProtocol();

                                                    if (temp_url == null || temp_url.equalsIgnoreCase("")) {
                                                        temp_url = "http";
                                                    }

                                                    String courl = response.body().getServerInfo().getUrl();

                                                    // With no host in the reply the stored URL is reused
                                                    // as the base, yet the port and "/" below are still
                                                    // added to it.
                                                    if (courl != null && !courl.equalsIgnoreCase("")) {
                                                        temp_url += "://" + courl;
                                                    } else {
                                                        temp_url = url;
                                                    }

                                                    String port = response.body().getServerInfo().getPort();

                                                    if (port != null && !port.equalsIgnoreCase("")) {
                                                        temp_url += ":" + port;
                                                    }

                                                    temp_url += "/";

                                                    finalUrl = temp_url;
                                                }

                                                // The rebuilt URL and the account fields from the
                                                // reply replace the stored ones before navigateNext
                                                // reads the saved state.
                                                AccountPrefs.setUrl(finalUrl, SplashActivity.this);
                                                AccountPrefs.setUsername(response.body().getUserInfo().getUsername(), SplashActivity.this);
                                                AccountPrefs.setPassword(response.body().getUserInfo().getPassword(), SplashActivity.this);
                                                AccountPrefs.setMaxConnection(response.body().getUserInfo().getMaxConnections(), SplashActivity.this);
                                                AccountPrefs.setStatus(response.body().getUserInfo().getStatus(), SplashActivity.this);
                                                AccountPrefs.setActiveConnection(response.body().getUserInfo().getActiveCons(), SplashActivity.this);
                                                AccountPrefs.setExpDate(response.body().getUserInfo().getExpDate(), SplashActivity.this);

                                                // The account is valid, so navigateNext chooses
                                                // between a data refresh and the dashboard.
                                                navigateNext();
                                                finish();
                                                return;
                                            } else {
                                                // This path and the two error paths below open the
                                                // login screen without calling finish.
                                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                                AppHelper.showToast(SplashActivity.this, "Account Expire");
                                                startActivity(intent);
                                                return;
                                            }
                                        } else {
                                            // The reply carried no user info or auth was not 1.
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            Toast.makeText(SplashActivity.this, "Existing testline is not working", Toast.LENGTH_SHORT).show();
                                            startActivity(intent);
                                            return;
                                        }
                                    } else {
                                        // The server answered with a non-2xx HTTP status.
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                        Toast.makeText(SplashActivity.this, "Existing testline is not working", Toast.LENGTH_SHORT).show();
                                        startActivity(intent);
                                        return;
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                                    // Network or parsing failures also close the spinner. An
                                    // unknown host gets its own message, and everything else gets
                                    // a generic one.
                                    AppHelper.dismissProgressSafely();
                                    if (t != null) {
                                        try {
                                            String error = t.toString();
                                            // The error is matched by class name in the Throwable
                                            // text.
                                            if (error != null && !error.isEmpty() && error.contains("java.net.UnknownHostException")) {
                                                AppHelper.showToast(SplashActivity.this, "Invalid Server URL");
                                            } else {
                                                AppHelper.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            }
                                            // Both failure messages end on the login screen.
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            AppHelper.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // The splash is kept open while the request is in flight; the callback
                            // handles navigation, so the finish at the end is skipped.
                            return;
                        } else {
                            AppHelper.showToast(SplashActivity.this, "Please check Your Internet Connection");
                            return;
                        }
                    } else {
                        // Login is marked as not done, so the user goes straight to the login
                        // form.
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                }
                // Reached by the local-routing mode and by the "no" login case, which have already
                // started their next screen.
                finish();
            }
        }, splashDelay);
    }

    /**
     * Applies the saved app language each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // English is skipped, and any other saved language is applied through AppHelper.
        if (!AppPrefs.getLanguage(this).equalsIgnoreCase("en")) {
            AppHelper.applyLocale(this);
        }
    }
}
