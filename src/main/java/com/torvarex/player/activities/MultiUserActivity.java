/*
 * Builds a list of labels from the profiles in MultiUserDbHelper, and a tap writes that profile's
 * portal URL and credentials to the account preferences before handing the username and password
 * to LoginValidator with this activity as the LoginCallback. The result comes back through
 * onLoginError or onAuthResponse, and every path closes the spinner opened in loginWith.
 * onAuthResponse validates the reply, resolves or creates the account id, stores the server and
 * account details and replaces the task with ImportActivity. The add button leaves for
 * LoginActivity instead.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountDatabase;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.MultiUserDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.login.LoginValidator;
import com.torvarex.player.modelClass.MultiUserDBModels;
import com.torvarex.player.modelClass.UserAuthModelClass;
import com.torvarex.player.network.LoginCallback;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * The saved profiles. Picking one logs in with it through the same server check as LoginActivity;
 * an active account becomes the current one (its data is dropped and imported again when it is
 * another account than the loaded one) and the import starts. The splash skips this screen next
 * time, until logout.
 */
public class MultiUserActivity extends AppCompatActivity implements LoginCallback {

    private Context context;
    /**
     * Kept as a field so a tapped list position indexes the same list the labels were built from.
     */
    private ArrayList<MultiUserDBModels> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_multi_user);
        context = this;

        users = new MultiUserDbHelper(context).getAllUsers();
        ArrayList<String> names = new ArrayList<>();
        for (MultiUserDBModels user : users) {
            // Each label reads as the profile name followed by the username in parentheses.
            names.add(user.getProfileName() + " (" + user.getUsername() + ")");
        }
        ListView userList = findViewById(R.id.lv_users);
        // Each label is written into the tv_profile_name view inside a multi_user_item row.
        userList.setAdapter(new ArrayAdapter<>(context, R.layout.multi_user_item, R.id.tv_profile_name, names));
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loginWith(users.get(position));
            }
        });

        Button addUser = findViewById(R.id.bt_add_user);
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LoginActivity.class));
                // Finished so that back from the login screen does not return to this list.
                finish();
            }
        });
    }

    private void loginWith(MultiUserDBModels user) {
        // Checked before the spinner opens, so an offline tap leaves nothing to dismiss.
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, "Please check Your Internet Connection");
            return;
        }
        AppHelper.showSpinKitDialog(this);
        // The same values LoginActivity stores before it logs in.
        AccountPrefs.setUserUrl(user.getPortalUrl(), context);
        AccountPrefs.setLocalUsername(user.getUsername(), context);
        AccountPrefs.setLocalPassword(user.getPassword(), context);
        SharedPreferences.Editor editor = getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit();
        editor.putString(AppConstants.serverUrlKey, user.getPortalUrl());
        editor.apply();
        // The catch covers exceptions thrown while starting the login; failures reported later
        // arrive through onLoginError.
        try {
            new LoginValidator(this, context).performLogin(user.getUsername(), user.getPassword());
        } catch (Exception e) {
            AppHelper.dismissProgressSafely();
            AppHelper.showToast(context, "Something went wrong, Please try again");
        }
    }

    @Override
    public void onLoginStart(String user) {
    }

    @Override
    public void onLoginError(String errorText) {
        AppHelper.dismissProgressSafely();
        AppHelper.showToastIfValid(context, errorText);
    }

    @Override
    public void onAuthResponse(UserAuthModelClass authResponse, String errorText) {
        AppHelper.dismissProgressSafely();
        // A missing reply or a reply without user info stops here, after the spinner is already
        // closed.
        if (authResponse == null || authResponse.getUserInfo() == null) {
            AppHelper.showToast(context, getString(R.string.invalid_server_response));
            return;
        }
        UserAuthModelClass.UserInfo userInfo = authResponse.getUserInfo();
        // Only an auth value of exactly 1 is accepted.
        if (userInfo.getAuth() != 1) {
            Toast.makeText(context, getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            return;
        }
        // The status must read active in any letter case.
        if (userInfo.getStatus() == null || !userInfo.getStatus().equalsIgnoreCase("Active")) {
            Toast.makeText(context, getString(R.string.invalid_status) + userInfo.getStatus(), Toast.LENGTH_SHORT).show();
            return;
        }
        UserAuthModelClass.ServerInfo serverInfo = authResponse.getServerInfo();
        // serverUrl stays null when the reply has no server info; the account lookup below then
        // uses that null.
        String serverUrl = serverInfo != null ? serverInfo.getUrl() : null;

        AppPrefs.setUserLogin("yes", context);
        AccountDatabase accountDatabase = new AccountDatabase(context);
        // An id of zero or less means no stored account, so one is added and its id read back.
        int id = accountDatabase.getAccountId(userInfo.getUsername(), serverUrl);
        if (id <= 0) {
            accountDatabase.addAccount(userInfo.getUsername(), serverUrl);
            id = accountDatabase.getAccountId(userInfo.getUsername(), serverUrl);
        }
        // Compared with the id of the account currently loaded.
        if (id != AppPrefs.getUserID(context)) {
            // Another account's catalogue is loaded: drop it so the import fetches this one.
            AppPrefs.setLiveCatStatus("0", context);
            AppPrefs.setLiveDataStatus("0", context);
            AppPrefs.setMovieCatStatus("0", context);
            AppPrefs.setMovieDataStatus("0", context);
            AppPrefs.setSeriesCatStatus("0", context);
            AppPrefs.setSeriesDataStatus("0", context);
            LiveDatabase liveDatabase = new LiveDatabase(context);
            liveDatabase.resetLiveTables();
            liveDatabase.resetEpg();
            new MovieDatabase(context).clearMovies();
            new SeriesDatabase(context).clearSeries();
            new BackdropDbHelper(context).clearTable();
            AppPrefs.setBackdropDataStatus("0", context);
        }
        // Only a positive id is stored, so a failed insert leaves the previous id in place.
        if (id > 0) {
            AppPrefs.setUserID(id, context);
        }

        String cUrl = AccountPrefs.getUserUrl(context);
        if (serverUrl != null && !serverUrl.isEmpty()) {
            String protocol = serverInfo.getServerProtocol();
            if (protocol == null || protocol.isEmpty()) {
                protocol = "http";
            }
            String port = serverInfo.getPort();
            cUrl = protocol + "://" + serverUrl + (port == null || port.isEmpty() ? "" : ":" + port) + "/";
        }
        AccountPrefs.setUrl(cUrl, context);
        AccountPrefs.setUsername(userInfo.getUsername(), context);
        AccountPrefs.setPassword(userInfo.getPassword(), context);
        AccountPrefs.setMaxConnection(userInfo.getMaxConnections(), context);
        AccountPrefs.setStatus(userInfo.getStatus(), context);
        AccountPrefs.setActiveConnection(userInfo.getActiveCons(), context);
        AccountPrefs.setExpDate(userInfo.getExpDate(), context);
        // Set only when empty, so a format already chosen is kept.
        if (AccountPrefs.getAllowedFormat(context).equals("")) {
            AccountPrefs.setAllowedFormat(AppConstants.streamExtension, context);
        }
        // "0" in any case stores "No"; any other value, null included, stores "yes".
        AccountPrefs.setIsTrail("0".equalsIgnoreCase(userInfo.getIsTrial()) ? "No" : "yes", context);
        AccountPrefs.setCreatedAt(userInfo.getCreatedAt(), context);
        // What the splash reads to go straight on next time; logout clears it.
        AppPrefs.setLoginCheckUsername(userInfo.getUsername(), context);
        AppPrefs.setLoginCheckPassword(userInfo.getPassword(), context);

        Intent intent = new Intent(context, ImportActivity.class);
        // The task is cleared so back from the import does not come back to this list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
