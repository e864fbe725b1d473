/*
 * Runs the app's main dashboard: a navigation drawer and a bottom bar switch between home, live,
 * movies, series, favourites and search pages by swapping a fresh fragment into R.id.container.
 * The current page is kept in the shared AppConstants.columnCount, which each show*Page method
 * sets (1 movies, 2 series, 3 favourites, 4 search, 6 home, 7 live); onCreate, onResume, back
 * handling, taps and the sort dialog all read it. The switch-user path sets it to 5 before
 * leaving. The activity also drives a flexible in-app update: onCreate registers an install-state
 * listener, then queries update info, and onDestroy unregisters the listener.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.fragments.HomeFragment;
import com.torvarex.player.fragments.LiveCatFragment;
import com.torvarex.player.fragments.MovieCatFragment;
import com.torvarex.player.fragments.SearchPageFragment;
import com.torvarex.player.fragments.SeriesCatFragment;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppEvents.CategoryCache;
import com.torvarex.player.utils.AppEvents.LiveCacheManager;
import com.torvarex.player.utils.AppEvents.LiveCategoryCache;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * Activity hosting the dashboard; its views come from ButterKnife, so bind() in onCreate must run
 * before any bound field is touched.
 */
public class NewDashboardActivity extends AppCompatActivity {

    @BindView(R.id.drawerlayout)
    DrawerLayout drawer;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_main_search)
    LinearLayout ll_main_search;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.ll_bottom_navigation)
    LinearLayout ll_bottom_navigation;
    @BindView(R.id.nav_view)
    NavigationView nav_view;
    @BindView(R.id.tv_playlist_dr)
    TextView tv_playlist_dr;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_lock)
    TextView tv_lock;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_refesh_movie)
    TextView tv_refesh_movie;
    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;
    @BindView(R.id.tv_account_info)
    TextView tv_account_info;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_nav_home)
    TextView tv_nav_home;
    @BindView(R.id.tv_nav_movie)
    TextView tv_nav_movie;
    @BindView(R.id.tv_nav_series)
    TextView tv_nav_series;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_live)
    TextView tv_live;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_live)
    ImageView iv_live;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;

    Menu menu;
    Context context;

    /**
     * Set by the first back press on the home page and cleared by the two-second delayed task
     * posted after each back press, so exit needs two presses within that window.
     */
    private boolean backPressedOnce = false;
    /**
     * Holds the sort dialog currently shown, so its Save and Cancel listeners, which are created
     * before the dialog exists, can dismiss it when clicked.
     */
    private androidx.appcompat.app.AlertDialog alertDialog;
    private AppUpdateManager appUpdateManager;
    /**
     * Kept as a field so the same listener instance can be unregistered later in completeUpdate
     * and in onDestroy.
     */
    private InstallStateUpdatedListener installStateListener;

    /**
     * Builds the dashboard, starts the update check and opens the page recorded in
     * AppConstants.columnCount. A new instance therefore returns to the page the user last had
     * open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so anything it changes on the activity's theme is already in
        // place when the layout inflates.
        AppHelper.applyTheme(NewDashboardActivity.this);
        setContentView(R.layout.content_new_dashboard);
        // Binding must come before any use of the @BindView fields below; otherwise they are null.
        ButterKnife.bind(this);

        tv_contact_us.setVisibility(View.GONE);
        context = NewDashboardActivity.this;

        // With the default flag on, the logout entry is relabelled as "add user", and the
        // tv_logout branch of onclick then switches user instead of asking to log out.
        if (AppConstants.defaultEnabled) {
            tv_logout.setText(getResources().getString(R.string.add_user));
        }

        // The listener is registered before the update info is requested, so a download that
        // finishes after the check is still reported to onInstallStateChanged.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        installStateListener = this::onInstallStateChanged;
        appUpdateManager.registerListener(installStateListener);
        registerUpdateListener();

        // Restores the last page from the shared column count. Any value not listed, including 5
        // from the switch-user path and 6 for home, opens the home page.
        if (AppConstants.columnCount == 1) {
            showMoviesPage();
        } else if (AppConstants.columnCount == 4) {
            showSearchPage();
        } else if (AppConstants.columnCount == 3) {
            showFavouritesPage();
        } else if (AppConstants.columnCount == 2) {
            showSeriesPage();
        } else if (AppConstants.columnCount == 7) {
            showLivePage();
        } else {
            showHomePage();
        }

        // A marquee scrolls only while the view is selected and single-line; a repeat limit of -1
        // keeps it scrolling indefinitely, so a long favourites label stays readable.
        tv_favourites.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_favourites.setMarqueeRepeatLimit(-1);
        tv_favourites.setSingleLine(true);
        tv_favourites.setSelected(true);
    }

    /**
     * Asks the update manager for update info asynchronously and hands a successful result to
     * handleUpdateAvailability; a failed query is not handled, so nothing is shown.
     */
    private void registerUpdateListener() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateAvailability);
    }

    /**
     * Intercepts the MENU key before normal dispatch: focus moves to the menu button, and the
     * event goes straight to onKeyDown or onKeyUp. The superclass dispatch is skipped for this
     * key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only ACTION_DOWN counts as a press; ACTION_UP and any other action are routed to
        // onKeyUp.
        boolean showMenu = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
            return showMenu ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles the result of the update flow started with request code 123. A result other than
     * canceled or OK re-queries the update info, so the user is offered the update again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
                registerUpdateListener();
            }
        }
    }

    /**
     * Back works in three steps: it closes an open drawer and returns focus to the menu button, it
     * returns any other page to home, and on home it asks for a second press within two seconds
     * before exiting.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            drawer.clearFocus();
            tv_account_info.clearFocus();
            ll_menu.setFocusable(true);
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        } else {
            // On any page other than home (6), back goes to home instead of leaving. For example,
            // from movies (1) one press opens home and a second press shows the exit toast.
            if (AppConstants.columnCount != 6) {
                showHomePage();
            } else {
                // The second press within the window sends the task to the background and ends the
                // process, so the return skips posting another reset.
                if (backPressedOnce) {
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                    return;
                }
                this.backPressedOnce = true;
                Toast.makeText(this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();
            }
        }
        // Posted after every back press that does not exit, including drawer closes and page
        // changes. The first press's flag is therefore cleared two seconds after that press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Install-state callback registered in onCreate; a download reaching the ready state prompts
     * the user, and a finished install drops the listener.
     */
    private void onInstallStateChanged(InstallState installState) {
        // 11: update downloaded, 4: update installed
        if (installState.installStatus() == 11) {
            showUpdateSnackbar();
        } else if (installState.installStatus() == 4) {
            completeUpdate();
        }
    }

    /**
     * Shows an indefinite snackbar, centred on screen, whose Install action calls the manager's
     * completeUpdate through onInstallClicked.
     */
    private void showUpdateSnackbar() {
        View rootView = findViewById(android.R.id.content).getRootView();
        // -2: shown until dismissed
        Snackbar snackbar = Snackbar.make(rootView, "New Update of Nova Viewer is ready to Install!", -2);
        View snackBarView = snackbar.getView();
        // The cast assumes the snackbar's view sits in a FrameLayout parent; changing its gravity
        // to CENTER moves it from the bottom edge to the middle.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(layoutParams);
        snackbar.setAction("Install", this::onInstallClicked);
        snackbar.setActionTextColor(getResources().getColor(R.color.theme));
        snackbar.show();
    }

    /**
     * Triggered by the snackbar's Install action; it asks the update manager to install the
     * downloaded update. The null check covers a click arriving without a manager.
     */
    private void onInstallClicked(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * Despite its name, this does not install anything: it only unregisters the install-state
     * listener once the install status reports completion.
     */
    private void completeUpdate() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Consumes MENU key releases by putting focus on the menu button; the focusable flag is set
     * only when a menu object is present.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu != null) {
                ll_menu.setFocusable(true);
            }
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Unregisters the update listener before the activity is destroyed so the manager no longer
     * calls back into it; unregistering twice, after completeUpdate, is harmless for this listener
     * API.
     */
    @Override
    protected void onDestroy() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onDestroy();
    }

    /**
     * Reapplies the stored locale on every pause unless the language is "en" in any letter case.
     * AppPrefs.getLanguage must not return null here, or equalsIgnoreCase fails.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!AppPrefs.getLanguage(this).equalsIgnoreCase("en")) {
            AppHelper.applyLocale(this);
        }
    }

    /**
     * When the autoplay flag is set, the flag is cleared first so the relaunched instance does not
     * loop. The activity then restarts with its own intent, and onCreate reopens the page held in
     * columnCount.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AppConstants.autoPlayEnabled) {
            AppConstants.autoPlayEnabled = false;
            finish();
            startActivity(getIntent());
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        }
    }

    /**
     * The shared flag asks for a one-time rebuild of the current page when the user returns; it is
     * cleared afterwards so later resumes keep the existing fragment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.liveSearchEnabled) {
            if (AppConstants.columnCount == 1) {
                showMoviesPage();
            } else if (AppConstants.columnCount == 4) {
                showSearchPage();
            } else if (AppConstants.columnCount == 3) {
                showFavouritesPage();
            } else if (AppConstants.columnCount == 2) {
                showSeriesPage();
            } else if (AppConstants.columnCount == 7) {
                showLivePage();
            } else {
                showHomePage();
            }
            AppConstants.liveSearchEnabled = false;
        }
        // Focus is put on the menu button on every resume, so remote-control navigation always
        // starts from it.
        ll_menu.requestFocus();
        ll_menu.requestFocusFromTouch();
    }

    /**
     * Single click handler for the bottom bar, the top bar and the drawer entries, dispatched by
     * view id. Most page taps skip a rebuild when that page is already current.
     */
    @OnClick({R.id.iv_menu, R.id.tv_playlist, R.id.tv_playlist_dr, R.id.ll_movie, R.id.ll_favourites, R.id.ll_playlist,
            R.id.ll_series, R.id.ll_menu, R.id.ll_sort, R.id.tv_logout, R.id.tv_refesh_movie, R.id.tv_account_info,
            R.id.tv_setting, R.id.tv_nav_series, R.id.tv_nav_movie, R.id.ll_home, R.id.ll_main_search, R.id.tv_nav_home,
            R.id.tv_lock, R.id.iv_sort, R.id.ll_live})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens the drawer and moves focus to its first entry so D-pad navigation lands inside
            // the drawer instead of the page behind it.
            case R.id.ll_menu:
            case R.id.iv_menu:
                drawer.openDrawer(Gravity.LEFT);
                drawer.setFocusable(true);
                drawer.requestFocus();
                drawer.requestFocusFromTouch();
                tv_nav_home.setFocusable(true);
                tv_nav_home.requestFocus();
                tv_nav_home.requestFocusFromTouch();
                break;
            case R.id.ll_home:
                // Home and live are blocked only while the count is 5. Tapping home on home (6)
                // therefore rebuilds the home fragment, whereas tapping movies on movies (1) does
                // nothing.
                if (AppConstants.columnCount != 5) {
                    showHomePage();
                }
                break;
            case R.id.ll_live:
                if (AppConstants.columnCount != 5) {
                    showLivePage();
                }
                break;
            case R.id.ll_movie:
            case R.id.tv_movie:
                // The drawer is closed first so a drawer tap does not leave it covering the movies
                // page.
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                if (AppConstants.columnCount != 1) {
                    showMoviesPage();
                }
                break;
            case R.id.ll_series:
                if (AppConstants.columnCount != 2) {
                    showSeriesPage();
                }
                break;
            case R.id.ll_favourites:
                if (AppConstants.columnCount != 3) {
                    showFavouritesPage();
                }
                break;
            case R.id.ll_playlist:
            case R.id.tv_playlist:
                if (AppConstants.columnCount != 4) {
                    showSearchPage();
                }
                break;
            // Each drawer entry closes the drawer, clears focus from it and hands focus back to
            // the menu button before acting. This keeps D-pad focus out of the closed drawer.
            case R.id.tv_nav_home:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showHomePage();
                break;
            case R.id.tv_nav_movie:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showMoviesPage();
                break;
            case R.id.tv_nav_series:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showSeriesPage();
                break;
            // Search opens the matching subcategory screen only for live (7), movies (1) or series
            // (2); on any other page the tap does nothing, and showHomePage, showFavouritesPage
            // and showSearchPage hide this button.
            case R.id.ll_main_search:
                if (AppConstants.columnCount == 7) {
                    intent = new Intent(NewDashboardActivity.this, LiveSubcategoryActivity.class);
                    intent.setAction(AppConstants.actionSearch);
                    startActivity(intent);
                } else if (AppConstants.columnCount == 1) {
                    intent = new Intent(NewDashboardActivity.this, MovieSubcategoryActivity.class);
                    intent.setAction(AppConstants.actionSearch);
                    startActivity(intent);
                } else if (AppConstants.columnCount == 2) {
                    intent = new Intent(NewDashboardActivity.this, SeriesSubcategoryActivity.class);
                    intent.setAction(AppConstants.actionSearch);
                    startActivity(intent);
                }
                break;
            // Sort is refused on the favourites page (3). On home (6) and search (4) the button is
            // hidden by their show methods.
            case R.id.ll_sort:
            case R.id.iv_sort:
                if (AppConstants.columnCount != 3) {
                    showSortDialog();
                }
                break;
            case R.id.tv_account_info:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(this, AccountInfoActivity.class);
                startActivity(intent);
                break;
            // With the default flag on, this entry switches user: it clears the login state,
            // caches and saved credentials, then starts the multi-user screen. Otherwise it asks
            // to confirm a logout.
            case R.id.tv_logout:
                if (AppConstants.defaultEnabled) {
                    // Sets the page count to 5 before leaving, which blocks the home and live taps
                    // and makes the next onCreate fall through to the home page.
                    AppConstants.columnCount = 5;
                    AppPrefs.setUserLogin("no", context);
                    // Empties every category and content cache and posts to the refresh notifier,
                    // so the next user does not see the previous account's data.
                    LiveCategoryCache.getInstance().setData(null);
                    CacheManager.getInstance().setData(null);
                    RefreshNotifier.getInstance().post(null);
                    CategoryCache.getInstance().setData(null);
                    LiveCacheManager.getInstance().setData(null);
                    AppPrefs.setLoginCheckUsername("", this);
                    AppPrefs.setLoginCheckPassword("", this);
                    // These flags clear the current task and start the multi-user screen in a new
                    // one kept out of recents, so back cannot return to this dashboard.
                    intent = new Intent(this, MultiUserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } else {
                    showLogoutDialog();
                }
                break;
            case R.id.tv_playlist_dr:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(this, PlayListActivityDrawer.class);
                startActivity(intent);
                break;
            // Opens the parental-lock dialog, telling it whether a lock already exists for the
            // current account name and what its stored message is.
            case R.id.tv_lock:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();

                Boolean alreadyPasswordEnable;
                String name = AccountPrefs.getUsername(context);
                String password = "";
                String password_msg = "";
                PasswordDatabase passwordDatabase = new PasswordDatabase(context);
                // Loads the saved password entries for the current user id; a null list is treated
                // the same as an empty one.
                ArrayList<PasswordModel> passwordModelArrayList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));

                if (passwordModelArrayList != null) {
                    // An entry counts only if its password equals the account name and its message
                    // is not empty. If several match, the last one in the list wins.
                    for (PasswordModel passwordModel : passwordModelArrayList) {
                        if (passwordModel.getPassword().equals(name) && !passwordModel.getMessage().isEmpty()) {
                            password = passwordModel.getPassword();
                            password_msg = passwordModel.getMessage();
                        }
                    }
                }

                // A match means a lock is already set. With no match and an empty account name the
                // tap returns without a dialog, after the drawer has already closed.
                if (password != null && !password.equals("") && !password.isEmpty()) {
                    alreadyPasswordEnable = true;
                } else if (name.isEmpty() || name.equals("")) {
                    return;
                } else {
                    alreadyPasswordEnable = false;
                }

                AppHelper.showPasswordDialog(this, password_msg, alreadyPasswordEnable);
                break;
            case R.id.tv_setting:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            // Asks for confirmation before resetting and re-importing the content.
            case R.id.tv_refesh_movie:
                showRefreshDialog();
                break;
        }
    }

    /**
     * Selects the movies page: it records count 1, shows sort and search, highlights only the
     * movies icon and label, and swaps in a fresh category fragment.
     */
    private void showMoviesPage() {
        AppConstants.columnCount = 1;

        tv_title.setText(getResources().getString(R.string.movies));
        ll_sort.setVisibility(View.VISIBLE);
        ll_main_search.setVisibility(View.VISIBLE);

        MovieCatFragment Fragment_movie_cat = new MovieCatFragment();

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_movie.setImageResource(R.drawable.ic_movies);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);

        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        replaceFragment(Fragment_movie_cat);
    }

    /**
     * Selects the series page with count 2. It is set up like movies, but the selected label uses
     * colorWhite instead of textColorPrimary.
     */
    private void showSeriesPage() {
        AppConstants.columnCount = 2;

        tv_title.setText(getResources().getString(R.string.series));
        ll_main_search.setVisibility(View.VISIBLE);
        ll_sort.setVisibility(View.VISIBLE);

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.colorGrey));
        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_selected);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);

        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        SeriesCatFragment fragment_series_cat = new SeriesCatFragment();
        replaceFragment(fragment_series_cat);
    }

    /**
     * Selects the live page with count 7; sort and search stay visible, and the live icon and
     * label are the only ones highlighted.
     */
    private void showLivePage() {
        AppConstants.columnCount = 7;

        tv_title.setText(getResources().getString(R.string.live));
        ll_main_search.setVisibility(View.VISIBLE);
        ll_sort.setVisibility(View.VISIBLE);

        iv_live.setImageResource(R.drawable.ic_live_selected);
        tv_live.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);

        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        LiveCatFragment fragment_live_cat = new LiveCatFragment();
        replaceFragment(fragment_live_cat);
    }

    /**
     * Selects favourites with count 3; sort and search are hidden, the white heart and
     * primary-coloured label mark the tab, and a fresh favourites fragment replaces the current
     * one.
     */
    private void showFavouritesPage() {
        AppConstants.columnCount = 3;

        tv_title.setText(getResources().getString(R.string.favorites));
        ll_sort.setVisibility(View.GONE);
        ll_main_search.setVisibility(View.GONE);

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);

        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        FavMovieSeriesCatFragment fragment_favorite = new FavMovieSeriesCatFragment();
        replaceFragment(fragment_favorite);
    }

    /**
     * Selects the search page with count 4; sort and the in-page search are hidden, since the page
     * itself is the search.
     */
    private void showSearchPage() {
        AppConstants.columnCount = 4;

        tv_title.setText(getResources().getString(R.string.master_search));

        ll_sort.setVisibility(View.GONE);
        ll_main_search.setVisibility(View.GONE);

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.colorGrey));
        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_selected);

        tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        SearchPageFragment fragment_serchpage = new SearchPageFragment();
        replaceFragment(fragment_serchpage);
    }

    /**
     * Selects home with count 6, the only page on which onBackPressed asks for a second press to
     * exit.
     */
    private void showHomePage() {
        AppConstants.columnCount = 6;

        tv_title.setText(getResources().getString(R.string.home));

        ll_sort.setVisibility(View.GONE);
        ll_main_search.setVisibility(View.GONE);

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.colorGrey));

        iv_home.setImageResource(R.drawable.ic_home_selected);
        tv_home.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);

        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));

        HomeFragment fragment_home = new HomeFragment();
        replaceFragment(fragment_home);
    }

    /**
     * Confirmation dialog for a normal logout; only "yes" calls AppHelper.logout, and "No" or a
     * tap outside simply closes it.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.logout(context);
                    }
                })
                .show();
    }

    /**
     * Builds the sort dialog for the current page. It reads that page's stored sort code,
     * pre-checks the matching radio button, and on Save writes the new code back. It then clears
     * the page's cache and rebuilds the page.
     */
    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setCancelable(false);

        final View layout = LayoutInflater.from(this)
                .inflate(R.layout.sort_alert_box, null);

        final RadioGroup radioGroup = layout.findViewById(R.id.rg_radiogroup);
        Button btn_btn_save = layout.findViewById(R.id.btn_save);
        Button btn_cancel = layout.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = layout.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = layout.findViewById(R.id.rb_top_added);
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = layout.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = layout.findViewById(R.id.rb_ztoa);

        // Both buttons get the same focus effect: white text on button1_drawable when focused,
        // black text on button2_drawable when not.
        btn_btn_save.setOnFocusChangeListener(new FocusEffectListener(btn_btn_save, btn_btn_save, context));

        btn_cancel.setOnFocusChangeListener(new FocusEffectListener(btn_cancel, btn_cancel, context));

        // Reads the stored sort code for the current page. For a count with no stored code, such
        // as home (6), it stays "0", which checks Default.
        String sort = "0";
        if (AppConstants.columnCount == 1) {
            sort = AppPrefs.getMovieCatSort(context);
        } else if (AppConstants.columnCount == 2) {
            sort = AppPrefs.getSeriesCatSort(context);
        } else if (AppConstants.columnCount == 3) {
            sort = AppPrefs.getFavSort(context);
        } else if (AppConstants.columnCount == 4) {
            sort = AppPrefs.getPlaylistCatSort(context);
        } else if (AppConstants.columnCount == 7) {
            sort = AppPrefs.getLiveCatSort(context);
        }
        // Codes map to buttons as "1" top added, "2" A to Z, "3" Z to A, and anything else
        // Default. For example, a stored series code of "3" opens with Z to A checked.
        switch (sort) {
            case "1":
                rb_top_added.setChecked(true);
                break;
            case "2":
                rb_atoz.setChecked(true);
                break;
            case "3":
                rb_ztoa.setChecked(true);
                break;
            default:
                rb_Default.setChecked(true);
                break;
        }

        // Works through the field because alertDialog is assigned by builder.create() further
        // down, before any click can happen.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button is identified by its label text compared with the string
                // resources, so the layout's labels must match those strings exactly.
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) layout.findViewById(checkedRadioButtonId);
                // Each choice is written only to the current page's preference. For example,
                // choosing A to Z on live (7) stores "2" with setLiveCatSort and leaves the other
                // pages unchanged.
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    if (AppConstants.columnCount == 1) {
                        AppPrefs.setMovieCatSort("1", context);
                    } else if (AppConstants.columnCount == 2) {
                        AppPrefs.setSeriesCatSort("1", context);
                    } else if (AppConstants.columnCount == 3) {
                        AppPrefs.setFavSort("1", context);
                    } else if (AppConstants.columnCount == 4) {
                        AppPrefs.setPlaylistCatSort("1", context);
                    } else if (AppConstants.columnCount == 7) {
                        AppPrefs.setLiveCatSort("1", context);
                    }
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    if (AppConstants.columnCount == 1) {
                        AppPrefs.setMovieCatSort("2", context);
                    } else if (AppConstants.columnCount == 2) {
                        AppPrefs.setSeriesCatSort("2", context);
                    } else if (AppConstants.columnCount == 3) {
                        AppPrefs.setFavSort("2", context);
                    } else if (AppConstants.columnCount == 4) {
                        AppPrefs.setPlaylistCatSort("2", context);
                    } else if (AppConstants.columnCount == 7) {
                        AppPrefs.setLiveCatSort("2", context);
                    }
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    if (AppConstants.columnCount == 1) {
                        AppPrefs.setMovieCatSort("3", context);
                    } else if (AppConstants.columnCount == 2) {
                        AppPrefs.setSeriesCatSort("3", context);
                    } else if (AppConstants.columnCount == 3) {
                        AppPrefs.setFavSort("3", context);
                    } else if (AppConstants.columnCount == 4) {
                        AppPrefs.setPlaylistCatSort("3", context);
                    } else if (AppConstants.columnCount == 7) {
                        AppPrefs.setLiveCatSort("3", context);
                    }
                } else {
                    if (AppConstants.columnCount == 1) {
                        AppPrefs.setMovieCatSort("0", context);
                    } else if (AppConstants.columnCount == 2) {
                        AppPrefs.setSeriesCatSort("0", context);
                    } else if (AppConstants.columnCount == 3) {
                        AppPrefs.setFavSort("0", context);
                    } else if (AppConstants.columnCount == 4) {
                        AppPrefs.setPlaylistCatSort("0", context);
                    } else if (AppConstants.columnCount == 7) {
                        AppPrefs.setLiveCatSort("0", context);
                    }
                }
                // After saving, movies and series drop their category caches and favourites posts
                // to the refresh notifier; search and live are rebuilt without clearing anything.
                // In each case, re-showing the page creates a new fragment that applies the new
                // order.
                alertDialog.dismiss();
                if (AppConstants.columnCount == 1) {
                    CacheManager.getInstance().setData(null);
                    showMoviesPage();
                } else if (AppConstants.columnCount == 2) {
                    CategoryCache.getInstance().setData(null);
                    showSeriesPage();
                } else if (AppConstants.columnCount == 3) {
                    RefreshNotifier.getInstance().post(null);
                    showFavouritesPage();
                } else if (AppConstants.columnCount == 4) {
                    showSearchPage();
                } else if (AppConstants.columnCount == 7) {
                    showLivePage();
                }
            }
        });

        // Non-cancelable on both builder and dialog, so back or an outside tap does not close it;
        // only Save or Cancel can.
        builder.setView(layout);
        alertDialog = builder.create();
        // Copies the dialog window's current attributes and changes only width and height,
        // widening the dialog to the full screen width while keeping its height to its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The widened attributes are set after show(), once the dialog's window has been laid out
        // for display.
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
    }

    /**
     * Swaps the page fragment in R.id.container without adding to the back stack, so back is
     * handled by onBackPressed instead of popping to the previous page.
     */
    private void replaceFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, f);
        fragmentTransaction.commit();
    }

    /**
     * Starts the flexible update flow with this activity as host. If the launch throws, the
     * exception is only printed and the user sees no prompt until update info is queried again.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // update type 0 (flexible), request code 123 is checked in onActivityResult
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, NewDashboardActivity.this, 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a successful update-info query. Starting the flow takes priority; for example, an
     * update downloaded in an earlier session and not yet installed skips the first branch and
     * shows the install snackbar instead.
     */
    private void handleUpdateAvailability(AppUpdateInfo appUpdateInfo) {

        // 2: update available, 11: update already downloaded
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            startUpdateFlow(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == 11) {
            showUpdateSnackbar();
        }
    }

    /**
     * Confirmation dialog for a full refresh; "yes" passes AppConstants.dropAllMessage to
     * AppHelper.resetAndImport and then closes the dialog.
     */
    public void showRefreshDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to proceed ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dashboard itself is passed as the context, so whatever
                        // resetAndImport shows or starts is tied to this activity.
                        AppHelper.resetAndImport(NewDashboardActivity.this, AppConstants.dropAllMessage);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Focus handler for the sort dialog buttons that animates the view's scale and swaps the
     * button's background and text colour on focus changes.
     */
    private static class FocusEffectListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        public FocusEffectListener(View view, Button btn, Context context) {
            this.view = view;
            this.button = btn;
            this.context = context;
        }

        /**
         * Animates alpha to 0.6 over 150 ms only when passed true; passing false starts no
         * animation.
         */
        private void animateAlpha(boolean b) {
            if (b) {
                float n = b ? 0.6f : 0.5f;
                ObjectAnimator o = ObjectAnimator.ofFloat(view, "alpha", n);
                o.setDuration(150);
                o.start();
            }
        }

        /**
         * Animates horizontal scale to the given value over 150 ms; a value of 1 returns the view
         * to its normal width.
         */
        private void animateScaleX(float n) {
            ObjectAnimator o = ObjectAnimator.ofFloat(view, "scaleX", n);
            o.setDuration((int) 150);
            o.start();
        }

        private void animateScaleY(float n) {
            ObjectAnimator o = ObjectAnimator.ofFloat(view, "scaleY", n);
            o.setDuration((int) 150);
            o.start();
        }

        /**
         * On focus gain, only the horizontal scale is reset before restyling. On focus loss, both
         * scales are reset and the button returns to its unfocused style. A null button stops
         * after the scale animations.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean b) {
            animateScaleX(1);
            if (b) {
                // Logs the tag of the view this listener was built for, not the view passed to the
                // callback; a view with no tag logs "null".
                Log.e("id is", this.view.getTag() + "");
                if (button == null) {
                    return;
                } else {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {
                animateScaleY(1);
                animateAlpha(b);
                if (button == null) {
                    return;
                } else {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
            }
        }
    }
}
