/*
 * Provides static helpers for the player app: launching the ExoPlayer, IJK and external player
 * activities with their intent extras, building stream paths from stored account data, and showing
 * bottom sheets, a parental-password sheet, a playlist picker and progress dialogs. Theme and
 * locale are applied from stored preferences, and resetAndImport clears stored content before
 * handing off to the import screen. The EPG import runs as two chained background tasks: one loads
 * the entries, the next replaces the stored guide. State is shared through static fields.
 * showPlaylistPopup stores the selected media and the playlist database that addToPlaylist reads
 * later, and both progress helpers share one dialog reference used by the dismiss methods.
 */
package com.torvarex.player.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.loader.ChannelLoader;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.LockActivity;
import com.torvarex.player.activities.LoginActivity;
import com.torvarex.player.adapters.PlaylistCategoryAdapter;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.exoplayer.ExoPlayerVodActivity;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerSeriesActivity;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerVODActivity;
import com.torvarex.player.modelClass.MovieSeriesCategriesModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppEvents.CategoryCache;
import com.torvarex.player.utils.AppEvents.LiveCacheManager;
import com.torvarex.player.utils.AppEvents.LiveCategoryCache;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All members are static and the class holds no instance state. Its static fields act as one
 * shared slot per process, so a second popup or progress dialog replaces the state of the first.
 */
public class AppHelper {

    /**
     * The popup built by showPlaylistPopup. addToPlaylist dismisses it after a successful insert,
     * and the new-playlist dialog hides it and shows it again.
     */
    private static Dialog playlistDialog;
    /**
     * This field and those after it describe the item being offered for adding. showPlaylistPopup
     * overwrites them on each call and addToPlaylist passes them to the database, so they reflect
     * only the latest popup.
     */
    private static int streamId;
    private static String mediaTitle = "";
    private static String mediaType = "";
    private static String mediaCategory = "";
    private static String containerExtension = "";
    /**
     * The recycler inside the current popup; refreshPlaylistList does nothing while it is null.
     */
    private static RecyclerView playlistRecycler;
    private static Dialog newPlaylistDialog;
    /**
     * Created on first use by either showPlaylistPopup or addToPlaylist, then reused for the rest
     * of the process.
     */
    private static PlaylistDatabase2 playlistDb;
    /**
     * The last list read from the database, which is handed to the adapter.
     */
    private static ArrayList<MovieSeriesCategriesModelClass> cachedPlaylists;
    /**
     * Package-visible, unlike its neighbours; showPlaylistPopup sets it from cat_id.
     */
    static int categoryId;
    private static String seriesName = "";
    private static String seasonNumber = "";
    private static String episodeNumber = "";

    private static String imageUrl = "";
    private static String seriesId = "";
    private static String serverUrl = "";

    private static String username = "";
    private static String password = "";
    private static String streamUrl = "";
    public static AsyncTask backgroundTask;

    /**
     * Builds the sheet but does not show it. Forcing STATE_EXPANDED makes the whole layout visible
     * at once instead of only a peeked part. The design_bottom_sheet id is the container that the
     * Material library wraps around the content.
     */
    public  static BottomSheetDialog createBottomSheet(Context context)
    {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context,R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.billperiod_bottomsheet_layout);
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        return  bottomSheetDialog;
    }

    /**
     * Matches the player name case-insensitively, so "VLC" and "vlc" both work. Any other name
     * leaves intent null, and nothing starts and no message appears.
     */
    public static void openExternalPlayer(Context context, int streamId, String containerExtension, String playerType, String mediaType) {
        Intent intent = null;
        if (playerType.equalsIgnoreCase("vlc")) {
            intent = new Intent(context, VLCPlayerClass.class);
        } else if (playerType.equalsIgnoreCase("mx")) {
            intent = new Intent(context, MxPlayerClass.class);
        }
        if (intent != null) {
            intent.putExtra("OPENED_STREAM_ID", streamId);
            intent.putExtra("container_extention", containerExtension);
            intent.putExtra("type", mediaType);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the media fields stored by the most recent showPlaylistPopup call rather than
     * arguments, so that popup must be opened first. The duplicate check uses only the playlist
     * name and streamId. mediaType "series" goes to the series insert along with episode, season
     * and account fields; every other type, including "movie", goes to the movie insert.
     */
    public static void addToPlaylist(Context context, String playlistName, String url, Dialog dialog) {
        String message;

        // Check if the playlist database is not initialized
        if (playlistDb == null) {
            // Initialize the playlist database with the provided context
            playlistDb = new PlaylistDatabase2(context);
        }

        // Check if the media is already in the specified playlist
        if (playlistDb.isInPlaylist(playlistName, streamId)) {
            // If the media is already in the playlist, prepare a message indicating it
            message = "Already added in this playlist";
        } else {
            // Holds the row id returned by the insert; a value of zero or below counts as failure.
            long insertId;

            // Check if the media type is a movie
            if (mediaType.equalsIgnoreCase("movie")) {
                // Insert the movie into the playlist
                insertId = playlistDb.addMovieToPlaylist(mediaTitle, mediaType, streamId, mediaCategory, containerExtension, playlistName, url, categoryId, serverUrl);
            }
            // Check if the media type is a series
            else {
                // Check if the media type is a series
                if (mediaType.equalsIgnoreCase("series" )) {
                    // Insert the series into the playlist
                    insertId = playlistDb.addSeriesToPlaylist(playlistName, url, streamId, mediaTitle, mediaCategory, seriesName, episodeNumber, imageUrl, seasonNumber, username, seriesId, password, streamUrl, mediaType, categoryId, serverUrl);
                } else {
                    // If the media type is neither movie nor series, insert it into the playlist as a movie
                    insertId = playlistDb.addMovieToPlaylist(mediaTitle, mediaType, streamId, mediaCategory, containerExtension, playlistName, url, categoryId, serverUrl);
                }
            }

            // Check if the insertion was successful
            if (insertId > 0) {
                // If the playlistDialog is not null, dismiss it; otherwise, dismiss the provided dialog
                if (playlistDialog != null) {
                    // playlistDialog takes precedence: when a popup exists, the dialog passed in
                    // is left open.
                    playlistDialog.dismiss();
                } else if (dialog != null) {
                    dialog.dismiss();
                }

                // Prepare a message indicating successful addition
                message = "Added to " + playlistName + " Playlist";
            } else {
                // If there was an error in adding to the playlist, prepare an error message
                message = "Error on Adding to Playlist";
            }
        }

        // Display a toast message with the prepared message
        showToast(context, message);
    }


    /**
     * Writes the extras "MovieName", "catid" and "ImageUrl", while the two launchers below use
     * "Name" for the same activity, so each launcher fills a different set of keys.
     */
    public static void startVodPlayer(Context context, int streamId, String containerExtension, String categoryId, String imageUrl, String movieName, String action, String type) {
        Intent intent = new Intent(context, ExoPlayerVodActivity.class);
        intent.setAction(action);
        intent.putExtra("streamId", streamId);
        intent.putExtra("MovieName", movieName);
        intent.putExtra("ContainerExtension", containerExtension);
        intent.putExtra("stream_type", type);
        intent.putExtra("catid", categoryId);
        intent.putExtra("ImageUrl", imageUrl);
        context.startActivity(intent);
    }


    /**
     * The id arrives as text and is parsed here. A non-numeric id throws NumberFormatException
     * before any activity starts.
     */
    public static void startExoPlayerVod(Context context, String idString, String containerExtension, String movieName, String action, String type) {
        Intent intent = new Intent(context, ExoPlayerVodActivity.class);
        intent.setAction(action);
        intent.putExtra("streamId", Integer.parseInt(idString));
        intent.putExtra("Name", movieName);
        intent.putExtra("stream_type", type);
        intent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras and parsing as startExoPlayerVod, with the episode title placed under
     * "Name".
     */
    public static void startExoPlayerEpisode(Context context, String idString, String containerExtension, String episodeTitle, String action, String type) {
        Intent intent = new Intent(context, ExoPlayerVodActivity.class);
        intent.setAction(action);
        intent.putExtra("streamId", Integer.parseInt(idString));
        intent.putExtra("Name", episodeTitle);
        intent.putExtra("stream_type", type);
        intent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(intent);
    }

    /**
     * Unlike the ExoPlayer launchers, this one puts the unparsed string under "streamId", so that
     * extra holds a String rather than an int.
     */
    public static void startIjkSeriesPlayer(Context context, String idString, String containerExtension, String movieName, String action, String type) {

        Intent intent = new Intent(context, NSTIJKPlayerSeriesActivity.class);
        intent.setAction(action);
        intent.putExtra("streamId", idString);
        intent.putExtra("Name", movieName);
        intent.putExtra("stream_type", type);
        intent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(intent);
    }

   /**
    * Maps the stored theme name to a style. setTheme affects only views inflated afterwards, so
    * this call belongs before setContentView. Names are matched case-sensitively, so "Blue" counts
    * as unknown.
    */
   public static void applyTheme(Activity activity){  String selectedTheme = AppPrefs.getTheme(activity);
        int theme;
        switch (selectedTheme) {
            case "blue":
                theme = R.style.AppTheme_Blue;
                break;
            case "purple":
                theme = R.style.AppTheme_Purple;
                break;
            case "orange":
                theme = R.style.AppTheme_Orange;
                break;
            case "black":
                theme = R.style.AppTheme_Black;
                break;
            case "red":
                theme = R.style.AppTheme_Red;
                break;
            default:
                // Unknown theme: keep the current one
                return;
        }
        activity.setTheme(theme);
    }

      /**
       * Builds a Locale from the stored language code and applies it to the resources of both this
       * context and the application, so strings loaded through either one follow the chosen
       * language.
       */
      public static void applyLocale (Context context)
      {
          String language= com.torvarex.player.datebase.AppPrefs.getLanguage(context);
          if (context != null) {
               /*
               This will apply the changes to the resources of the current context directly
               */
              Resources res = context.getResources();
              Resources appRes = context.getApplicationContext().getResources();
              // Change locale settings in the app.
              Locale locale;
              Configuration conf;
              locale = new Locale(language);
              // Also changes the process-wide default locale. SimpleDateFormat instances created
              // without an explicit locale pick it up, such as the output formats in formatDate
              // and formatDateDMY.
              Locale.setDefault(locale);
              conf = new android.content.res.Configuration();
              conf.locale = locale;
              res.updateConfiguration(conf, res.getDisplayMetrics());
              // Both Resources objects receive the same configuration and the display metrics of
              // this context.
              appRes.updateConfiguration(conf, res.getDisplayMetrics());
              /*
              This will apply the changes to the application's configuration
               */

              // Get current configuration
              Configuration config = res.getConfiguration();
              // Change the locale of the configuration
              config.setLocale(locale);
              // Create configuration contexts with the updated configuration
              Context appContext = context.getApplicationContext();
              appContext.createConfigurationContext(config);
              context.createConfigurationContext(config);

          }
      }



    /**
     * Requires playlistDb to be set; showPlaylistPopup sets it before calling this. Each call
     * builds a new adapter from a fresh query. When the query returns null or no rows, the
     * recycler keeps whatever adapter it already had, or none.
     */
    @SuppressLint("WrongConstant")
    private static void refreshPlaylistList(Context context)
    {
        if (playlistRecycler != null)
        {
            playlistRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            cachedPlaylists = playlistDb.getPlaylists();

            if (cachedPlaylists != null && cachedPlaylists.size() > 0)
            {
                PlaylistCategoryAdapter adapter = new PlaylistCategoryAdapter(context, cachedPlaylists, playlistDialog);
                playlistRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows a bottom sheet that asks for the parental password; a correct entry closes the sheet
     * and starts LockActivity. check_pswd decides whether the default-password hint is visible.
     */
    public static void showPasswordDialog(final Context context, String forWhich, Boolean check_pswd) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.billperiod_bottomsheet_layout);
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Button passwordSubmitButton = (Button) bottomSheetDialog.findViewById(R.id.bt_submit);
        Button passwordCloseButton = (Button) bottomSheetDialog.findViewById(R.id.bt_close);
        TextView default_password = (TextView) bottomSheetDialog.findViewById(R.id.tv_default_password);
        EditText et_password = (EditText) bottomSheetDialog.findViewById(R.id.et_password);

        if (passwordSubmitButton != null) {
            passwordSubmitButton.setOnFocusChangeListener(new FocusScaleListener(passwordSubmitButton));
        }
        if (passwordCloseButton != null) {
            passwordCloseButton.setOnFocusChangeListener(new FocusScaleListener(passwordCloseButton));
        }

        // The stored entries for the current user id. Whether any exist decides which check runs
        // on submit.
        PasswordDatabase database = new PasswordDatabase(context);
        ArrayList<PasswordModel> passwordModels = database.getPasswords(com.torvarex.player.datebase.AppPrefs.getUserID(context));
        if (passwordModels.size() > 0) {
            default_password.setVisibility(View.GONE);
        } else {
            default_password.setVisibility(View.VISIBLE);
        }

        // Runs after the size-based choice above and overrides it, so the final visibility depends
        // only on check_pswd: true hides the hint and false shows it.
        if (check_pswd) {
            default_password.setVisibility(View.GONE);
        } else {
            default_password.setVisibility(View.VISIBLE);
        }

        // A one-element array, so that the anonymous listener below can write the entered text
        // into a variable captured from this method.
        String[] currentPassword = new String[1];

        et_password.requestFocus();

        // One listener serves both buttons and dispatches on the view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_submit:
                        // Empty input stops here with a toast; only non-empty text reaches the
                        // password check.
                        if (validateInput()) {
                            boolean isValidPassword = checkPassword(forWhich);
                            onValidated(isValidPassword);
                        }
                        break;
                    case R.id.bt_close:
                        bottomSheetDialog.dismiss();
                        break;
                }
            }

            // On a mismatch the field is cleared so the next attempt starts empty, and the sheet
            // stays open.
            private void onValidated(boolean isValidPassword) {
                if (isValidPassword) {
                    bottomSheetDialog.dismiss();
                    openLockScreen();
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    et_password.getText().clear();
                }
            }

            // When stored entries exist, the input is compared against them through matchPassword.
            // When there are none, only the fixed literal below is accepted.
            private boolean checkPassword(String whichPassword) {
                currentPassword[0] = String.valueOf(et_password.getText());
                if (passwordModels.size() > 0) {
                    String uname = AccountPrefs.getUsername(context);
                    boolean isPasswordCorrect = matchPassword(uname, currentPassword[0], com.torvarex.player.datebase.AppPrefs.getUserID(context));
                    if (isPasswordCorrect) {
                        // Password is correct
                        return true;
                    } else {
                        // Password is incorrect or validation failed
                        return false;
                    }
                } else {
                    if (currentPassword[0].equals("1111")) {
                        // Password is "1111"
                        return true;
                    } else {
                        // Password is not "1111"
                        return false;
                    }
                }
            }

            // Reads the field text again; an empty string shows the enter-password toast and
            // returns false.
            private boolean validateInput() {
                currentPassword[0] = String.valueOf(et_password.getText());
                if (currentPassword != null && currentPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (currentPassword != null && !currentPassword[0].equals("")) {
                    // Input is valid
                    return true;
                } else {
                    return false;
                }
            }

            // Reloads the entries. For each entry whose getPassword() equals the given username
            // and whose getMessage() is non-empty, it takes getMessage() as the expected value, so
            // with several matches the last one wins.
            private boolean matchPassword(String username, String password, int u_id) {
                boolean checkPassword = false;
                ArrayList<PasswordModel> arrayList = database.getPasswords(com.torvarex.player.datebase.AppPrefs.getUserID(context));

                String passw = "";
                if (arrayList != null) {
                    for (PasswordModel p_model : arrayList) {
                        if (p_model.getPassword().equals(username) && !p_model.getMessage().isEmpty()) {
                            passw = p_model.getMessage();
                            checkPassword = true;
                        }
                    }
                }

                // Succeeds only when a match was found, the typed text is non-empty, and the text
                // equals the expected value. passw stays "" when nothing matched, which this chain
                // rejects.
                return checkPassword && password != null && !password.isEmpty() && !password.equals("") && !passw.equals("") && passw.equals(password);
            }

            // Starts LockActivity from the dialog's context without adding any intent flags.
            private void openLockScreen() {
                Intent intent = new Intent(context, LockActivity.class);
                context.startActivity(intent);
            }


        };

        passwordCloseButton.setOnClickListener(onClickListener);
        passwordSubmitButton.setOnClickListener(onClickListener);
        bottomSheetDialog.show();
    }


    /*
    This is playlist dialog
     */
    public static void showPlaylistPopup(final Context context, int streamId, String streamName, String streamType, String catName, String extension, String seriesname, String season, String episodenumber, String imageurl, String series_id, String url, String username, String password, String streamUrl, int cat_id) {


        // Each argument is copied into a static field, so addToPlaylist, triggered later from the
        // list, can insert without receiving them again. A newer popup overwrites them.
        AppHelper.streamId = streamId;
        mediaTitle = streamName;
        mediaType = streamType;
        categoryId = cat_id;
        mediaCategory = catName;
        containerExtension = extension;
        seriesName = seriesname;
        episodeNumber = episodenumber;
        imageUrl = imageurl;
        seasonNumber = season;
        seriesId = series_id;
        serverUrl = url;
        AppHelper.username = username;
        AppHelper.password = password;
        AppHelper.streamUrl = streamUrl;


        if (playlistDb == null) {
            // prepare the database
            playlistDb = new PlaylistDatabase2(context);
        }

        // A new popup is built on each call and replaces the static reference, so addToPlaylist
        // and refreshPlaylistList act on the latest one.
        playlistDialog = new Dialog(context, R.style.AlertDialogCustom);
        playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playlistDialog.setCancelable(true);
        playlistDialog.setContentView(R.layout.playlist_popup);

        // Stored statically so refreshPlaylistList can fill this popup again after a playlist is
        // created.
        playlistRecycler = playlistDialog.findViewById(R.id.playlist_recyclerView);
        TextView createNewPlaylistButton = (TextView) playlistDialog.findViewById(R.id.tv_new_playlist);
        // Opens a second dialog for the playlist name. The popup is hidden rather than dismissed,
        // so cancel or a successful create can show it again.
        createNewPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alert box for new
                playlistDialog.hide();
                newPlaylistDialog = new Dialog(context);
                newPlaylistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                newPlaylistDialog.setCancelable(true);
                newPlaylistDialog.setContentView(R.layout.create_new_playlist_alertbox);
                Button createButton = (Button) newPlaylistDialog.findViewById(R.id.btn_create);
                Button cancelButton = (Button) newPlaylistDialog.findViewById(R.id.btn_cancel);

                cancelButton.setOnFocusChangeListener(new PlaylistButtonFocusListener(cancelButton, cancelButton, context));
                createButton.setOnFocusChangeListener(new PlaylistButtonFocusListener(createButton, createButton, context));

                final EditText playlistNameField = (EditText) newPlaylistDialog.findViewById(R.id.et_create_playlist);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newPlaylistDialog.dismiss();
                        if (playlistDialog != null)
                            playlistDialog.show();
                    }
                });
                createButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is trimmed, so a name made only of spaces counts as empty and
                        // gets the field error.
                        String playlistName = playlistNameField.getText().toString().trim();

                        if (playlistName.isEmpty()) {
                            playlistNameField.setError("Please enter the new playlist name");
                        } else {
                            // Checking for the name before inserting gives a duplicate name a
                            // message instead of a second row. A createPlaylist result above zero
                            // means the row was added.
                            boolean playlistEntryExists = playlistDb.playlistExists(playlistName); // check for in the db
                            String massage;
                            if (!playlistEntryExists) {
                                // insert to db
                                long newPlaylistInsertStatus = playlistDb.createPlaylist(playlistName);
                                if (newPlaylistInsertStatus > 0) {
                                    massage = "Playlist Successfully Created";
                                    showToast(context, massage);
                                    newPlaylistDialog.dismiss();
                                    if (playlistDialog != null)
                                        playlistDialog.show();

                                    // Runs after the popup is shown again, and rebuilds its
                                    // adapter from a new query so the new name appears.
                                    refreshPlaylistList(context); // show the newly created playlist
                                } else {
                                    //error - can't be inserted.
                                    massage = "Error : On creating playlist,please try again";
                                    showToast(context, massage);
                                }
                            } else {
                                massage = "Already exist,please try different name";
                                showToast(context, massage);
                            }
                        }
                    }
                });
                try {
                    // Makes the window background transparent so the layout's own shape shows. If
                    // the window is missing, the exception is caught and ignored.
                    newPlaylistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e) {
                }

                newPlaylistDialog.show();
            }
        });

        // refresh the existing ones by latest additions
        refreshPlaylistList(context);
        // The popup is shown first; its window background is changed afterwards, on the window
        // that is already showing.
        playlistDialog.show();
        try {
            playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
        }
    }


    /**
     * Restyles the create and cancel buttons on focus. A focused label gets the button1 background
     * and white text. An unfocused label gets the button2 background, with the theme's
     * colorAccentBackground as its text colour. Both callers pass the button as both target and
     * label.
     */
    private static class PlaylistButtonFocusListener implements View.OnFocusChangeListener {

        private final View target;
        TextView label;
        Context context;

        public PlaylistButtonFocusListener(View target, TextView label, Context context) {
            this.target = target;
            this.label = label;
            this.context = context;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            // Runs on every focus change, so scaleX is driven back to 1 whether focus is gained or
            // lost.
            animateScaleX(1);
            if (hasFocus) {
                // log the tag of the focused view
                Log.e("id is", "" + target.getTag());
                if (label == null)
                    return;
                label.setBackgroundResource(R.drawable.button1_drawable);
                label.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                // scale the view back vertically
                animateScaleY(1);
                animateAlpha(hasFocus);
                if (label == null)
                    return;

                label.setBackgroundResource(R.drawable.button2_drawable);
                TypedValue accent = new TypedValue();
                // The accent is resolved from the current theme each time focus is lost, so it
                // follows whichever style applyTheme chose.
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, accent, true);
                label.setTextColor(accent.data);

            }
        }

        /**
         * Each call creates a new 150 ms animator that starts from the view's current scale.
         */
        private void animateScaleX(float target_scale_x) {

            // scale size
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleX", target_scale_x);
            anim.setDuration(150); // 150 ms
            anim.start();
        }

        private void animateScaleY(float target_scale_y) {

            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleY", target_scale_y);
            anim.setDuration(150); // 150 ms
            anim.start();
        }

        /**
         * Animates only when called with true, to an alpha of 0.6; when called with false it
         * returns without changing alpha.
         */
        private void animateAlpha(boolean hasFocus) {

            // increase opacity when the view has focus
            if (hasFocus) {
                float alpha = hasFocus ? .6f : .5f;
                ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", alpha);
                anim.setDuration(150); // 150 ms
                anim.start();
            }
        }
    }



    /*
    This is SpinkitDialog
     */
    private static Dialog progressDialog;

    /**
     * Both progress helpers store their dialog in the single progressDialog field. A second show
     * replaces the reference, so only the newest dialog can be closed through dismissProgress or
     * dismissProgressSafely. This dialog can be cancelled with the back key.
     */
    public static void showSpinKitDialog(Activity context) {
        progressDialog = new Dialog(context);
        progressDialog.setContentView(R.layout.spinkitanimation);
        progressDialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    /**
     * Not cancelable, so it stays until code dismisses it.
     */
    public static void showSimpleProgress(Activity context) {

        progressDialog = new Dialog(context);
        progressDialog.setContentView(R.layout.smiple_progressbar);
        progressDialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(false);
        progressDialog.show();


    }


    /**
     * Shows the toast only when a context is present and msg is non-empty.
     */
    public static void showToastIfValid(Context context, String msg) {
        if (context != null && msg != "" && !msg.isEmpty())
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The unconditional toast used by the playlist and reset flows.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; below API 19 the text stays empty
     * and "" is returned. Malformed input makes Base64.decode throw IllegalArgumentException, and
     * nothing here catches it.
     */
    public static String decodeBase64(String string) {

        byte[] data = Base64.decode(string, Base64.DEFAULT);
        String text = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            text = new String(data, StandardCharsets.UTF_8);
        }
        return text;
    }

    /**
     * A fixed count that does not depend on screen width, unlike getColumnCount.
     */
    public static int getDefaultColumnCount() {
        return 7;
    }

    /**
     * Days after the first play (PlaybackTimeUtils) from which the native players check the
     * app's label and package.
     */
    public static int getDaysLimit() {
        return 7;
    }

    /* clears the stored data selected by the action and restarts the import */
    public static void resetAndImport(Activity context, String action) {
        // Nothing is cleared when no network is available, so stored content is dropped only when
        // a reload can follow. Each known action clears its own tables and sets its status flags
        // to "0". Any other action clears movies, series, live, EPG and backdrops together.
        // ImportActivity then starts with the same action and this activity finishes.
        try {
            if (isNetworkAvailable(context)) {
                if (action.equalsIgnoreCase(AppConstants.dropMovieMessage)) {
                    MovieDatabase movieDatabase = new MovieDatabase(context);
                    movieDatabase.clearMovies();
                    AppPrefs.setMovieCatStatus("0", context);
                    AppPrefs.setMovieDataStatus("0", context);
                    CacheManager.getInstance().setData(null);
                } else if (action.equalsIgnoreCase(AppConstants.dropSeriesMessage)) {
                    SeriesDatabase seriesDatabase = new SeriesDatabase(context);
                    AppPrefs.setSeriesCatStatus("0", context);
                    AppPrefs.setSeriesDataStatus("0", context);
                    seriesDatabase.clearSeries();

                } else if (action.equalsIgnoreCase(AppConstants.dropLiveMessage)) {
                    LiveDatabase liveDatabase = new LiveDatabase(context);
                    AppPrefs.setLiveDataStatus("0", context);
                    AppPrefs.setLiveCatStatus("0", context);
                    // The EPG status is reset along with live data because the guide is cleared
                    // together with the live tables.
                    AppPrefs.setEpgApiStatus("0", context);
                    liveDatabase.resetLiveTables();
                    liveDatabase.clearEpg();
                    LiveCategoryCache.getInstance().setData(null);
                } else {
                    MovieDatabase movieDatabase = new MovieDatabase(context);
                    SeriesDatabase seriesDatabase = new SeriesDatabase(context);
                    movieDatabase.clearMovies();
                    AppPrefs.setLiveDataStatus("0", context);
                    AppPrefs.setLiveCatStatus("0", context);
                    AppPrefs.setEpgApiStatus("0", context);
                    AppPrefs.setMovieCatStatus("0", context);
                    AppPrefs.setMovieDataStatus("0", context);
                    AppPrefs.setSeriesCatStatus("0", context);
                    AppPrefs.setSeriesDataStatus("0", context);
                    BackdropDbHelper backdropDbHelper = new BackdropDbHelper(context);
                    backdropDbHelper.clearTable();
                    AppPrefs.setBackdropDataStatus("0", context);
                    LiveDatabase liveDatabase = new LiveDatabase(context);
                    seriesDatabase.clearSeries();
                    liveDatabase.resetLiveTables();
                    liveDatabase.clearEpg();
                    LiveCategoryCache.getInstance().setData(null);
                    CacheManager.getInstance().setData(null);
                    // This branch also posts a null refresh event and clears LiveCacheManager; the
                    // single-type branches do neither.
                    RefreshNotifier.getInstance().post(null);
                    LiveCacheManager.getInstance().setData(null);
                }
                // The action travels with the intent, so the import screen receives which data set
                // was dropped.
                Intent intent = new Intent(context, ImportActivity.class);
                intent.setAction(action);
                context.startActivity(intent);
                context.finish();
            } else {
                AppHelper.showToast(context, "Network error occurred! Please check your internet connection");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs in two background stages. This task loads channel data through ChannelLoader and keeps
     * its EPG entries. onPostExecute then runs on the UI thread and starts a second task that
     * writes them. A null or empty entry list sets the EPG status to "0" and writes nothing.
     */
    static class EpgImportTask extends AsyncTask<Void, Boolean, Boolean> {
        Context context;
        LiveDatabase epgDb;
        private ArrayList<EpgEntry> epgList;
        ChannelLoader loader;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            ChannelLoader channelLoader = new ChannelLoader();
            this.loader = channelLoader;
            // Called from doInBackground, so this load runs on a worker thread.
            channelLoader.load(this.context);
            ArrayList<EpgEntry> b = this.loader.getEpgEntries();
            this.epgList = b;
            // True only when there is at least one entry; this result drives the branch in
            // onPostExecute.
            return b != null && b.size() > 0;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Boolean bool) {
            if (bool) {
                try {
                    // A local task that writes to the database off the UI thread, reading epgList,
                    // epgDb and context from the enclosing task.
                    @SuppressLint("StaticFieldLeak")
                    class AsyncTaskRunnerEpgSave extends AsyncTask<String, Integer, Boolean> {
                        AsyncTaskRunnerEpgSave(Context context) {
                            epgList.size();
                        }

                        @Override
                        protected void onPreExecute() {}

                        @Override
                        protected Boolean doInBackground(String... strArr) {
                            publishProgress(0);
                            LiveDatabase liveDatabase = epgDb;
                            // The old guide data is cleared only once a new one is there to replace it.
                            if (liveDatabase != null) {
                                liveDatabase.clearEpg();
                                liveDatabase.insertEpg(epgList);
                                // Status "1" is written only after the insert returns, so it marks
                                // a completed import.
                                AppPrefs.setEpgApiStatus("1", context);
                            }
                            return Boolean.TRUE;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... integerArr) {}

                        @Override
                        protected void onPostExecute(Boolean bool) {
                            epgList.size();
                            Toast.makeText(context, "Epg Imported Succefully", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onCancelled() {}
                    }

                    // executeOnExecutor with the thread pool lets the write run alongside other
                    // AsyncTasks instead of queueing behind them on the default serial executor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AsyncTaskRunnerEpgSave(this.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    } else {
                        new AsyncTaskRunnerEpgSave(this.context).execute(new String[0]);
                    }
                } catch (Exception unused) {
                }
            } else {
                // Status "0" records that no guide data was imported.
                AppPrefs.setEpgApiStatus("0", context);
            }
        }

        /**
         * The database helper is created here on the calling thread, before the task executes.
         */
        public EpgImportTask(Context context) {
            this.context = context;
            this.epgDb = new LiveDatabase(context);
        }
    }

    /**
     * Asks PackageManager for the package, and NameNotFoundException means it is not installed. A
     * null context gives false. Package visibility rules on newer Android versions can also give
     * false for an installed package that the app is not allowed to see.
     */
    public static boolean isPackageInstalled(String str, Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
                return false;
            }
        }
        return false;
    }

    public static int getColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts the screen width to dp and allows 180 dp per column, truncating the result. For
        // example, 1920 px at density 2.0 is 960 dp, and 960 / 180 = 5.33, which gives 5. A width
        // under 180 dp gives 0.
        return (int) ((displayMetrics.widthPixels / displayMetrics.density) / 180.0f);
    }

    /**
     * Replaces the activity with a new instance of the same class, so settings applied during
     * creation, such as a theme, are read again.
     */
    public static void restartActivity(Activity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Date.toString produces a fixed English layout that formatDateDMY parses with Locale.US, so
     * the round trip gives the current date as dd/MM/yyyy. A zone abbreviation the parser does not
     * recognise leads to "".
     */
    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return (formatDateDMY(cal.getTime().toString()));
    }

    /**
     * Expects the Date.toString layout. The output is " MMMM dd,yyyy", with a leading space and
     * the full month name in the default locale. Input that cannot be parsed prints a stack trace
     * and returns "".
     */
    public static String formatDate(String currentDateString) {

        String sourceFormat = "EEE MMM dd HH:mm:ss z yyyy";
        DateFormat currentDateFormat = new SimpleDateFormat(sourceFormat, Locale.US);

        // Parse the input currentDateString into a Date object
        Date currentDateObject;
        String formattedDate = "";
        try {
            currentDateObject = currentDateFormat.parse(currentDateString);
            SimpleDateFormat outputFormat = new SimpleDateFormat(" MMMM dd,yyyy");
            formattedDate = outputFormat.format(currentDateObject);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Parses the same way as formatDate but catches every Exception, so a null input also yields
     * "" instead of throwing.
     */
    public static String formatDateDMY(String currentDateString) {

        String sourceFormat = "EEE MMM dd HH:mm:ss z yyyy";
        DateFormat currentDateFormat = new SimpleDateFormat(sourceFormat, Locale.US);

        // Parse the input currentDateString into a Date object
        Date currentDateObject;
        String formattedDate = "";
        try {
            currentDateObject = currentDateFormat.parse(currentDateString);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            formattedDate = outputFormat.format(currentDateObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }


    /**
     * Replaces only the space character: "my file.mp4" becomes "my%20file.mp4", and other
     * characters that would need escaping stay as they are.
     */
    public static String encodeSpaces(String input) {
        // Replace spaces with %20
        return (input.replaceAll(" ", "%20"));

    }

    /**
     * Maps a whole-hour offset string to a position in a 25-entry list running from -12 to +12,
     * where index = offset + 12: "-5" gives 7 and "+3" gives 15. Positive offsets need the "+"
     * sign, so "3", "+5:30" or any other text falls to the default.
     */
    public static int getTimeZoneIndex(String timeZoneIndex) {
        int timeZoneInt;
        switch (timeZoneIndex)
        {
            case "-12":
                timeZoneInt = 0;
                break;
            case "-11":
                timeZoneInt = 1;
                break;
            case "-10":
                timeZoneInt = 2;
                break;
            case "-9":
                timeZoneInt = 3;
                break;
            case "-8":
                timeZoneInt = 4;
                break;
            case "-7":
                timeZoneInt = 5;
                break;
            case "-6":
                timeZoneInt = 6;
                break;
            case "-5":
                timeZoneInt = 7;
                break;
            case "-4":
                timeZoneInt = 8;
                break;
            case "-3":
                timeZoneInt = 9;
                break;
            case "-2":
                timeZoneInt = 10;
                break;
            case "-1":
                timeZoneInt = 11;
                break;
            case "0":
                timeZoneInt = 12;
                break;
            case "+1":
                timeZoneInt = 13;
                break;
            case "+2":
                timeZoneInt = 14;
                break;
            case "+3":
                timeZoneInt = 15;
                break;
            case "+4":
                timeZoneInt = 16;
                break;
            case "+5":
                timeZoneInt = 17;
                break;
            case "+6":
                timeZoneInt = 18;
                break;
            case "+7":
                timeZoneInt = 19;
                break;
            case "+8":
                timeZoneInt = 20;
                break;
            case "+9":
                timeZoneInt = 21;
                break;
            case "+10":
                timeZoneInt = 22;
                break;
            case "+11":
                timeZoneInt = 23;
                break;
            case "+12":
                timeZoneInt = 24;
                break;
            default:
                timeZoneInt = 12; // Same index as offset "0" if not found
                break;
        }
        return timeZoneInt;
    }

    /**
     * Reads a date pattern from the "timeFormat" preferences file, falls back to
     * AppConstants.timeFormat24, and formats the current time with it in Locale.US. A null
     * context, or a stored pattern that SimpleDateFormat rejects, returns "".
     */
    public static String getCurrentTimeFormatted(Context context) {
        String currentTime = "";
        if (context == null) {
            return currentTime;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
            String timeFormat = prefs.getString("timeFormat", AppConstants.timeFormat24);

            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.US);
            Date currentDate = new Date();
            currentTime = sdf.format(currentDate);
        } catch (Exception ignored) {
        }
        return currentTime;
    }

    /**
     * Starts only the EPG import; that task saves its result through a second task and updates the
     * EPG status flag. The SDK check chooses the thread-pool executor on API 11 and above.
     */
    public static void runInitialSync(Context context) {
        if (Build.VERSION.SDK_INT >= 11) {
            new EpgImportTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EpgImportTask(context).execute();
        }
    }

    /**
     * Joins the stored server URL, "movie/", the username, the password, then the id and
     * extension. With URL prefix U, user A, password P, id 42 and extension mkv, the result is U
     * followed by "movie/A/P/42.mkv". No slash is added before "movie/", so the stored URL must
     * already end with one.
     */
    public static String buildMoviePath(Context context, int streamId, String containerExtension, String categoryId) {
        // Build the common part of the movie path
        String basePath = AccountPrefs.getUrl(context) + "movie/" +
                AccountPrefs.getUsername(context) + "/" +
                AccountPrefs.getPassword(context) + "/";
        // Append the stream ID and container extension
        basePath += streamId + "." + containerExtension;

        return basePath;
    }

    /**
     * Follows the same layout, but the path segment comes from type and the credentials from the
     * local username and password. For example, type "series", id 7 and extension mp4 give U
     * followed by "series/A/P/7.mp4".
     */
    public static String buildSeriesPath(Context context, int streamId, String containerExtension, String type) {
        // Build the common part of the series path
        String basePath = AccountPrefs.getUrl(context) + type + "/" +
                AccountPrefs.getLocalUsername(context) + "/" +
                AccountPrefs.getLocalPassword(context) + "/";

        // Append the stream ID and container extension
        basePath += streamId + "." + containerExtension;
        return basePath;
    }

    /**
     * Does nothing when no progress dialog has been created or when it is no longer showing.
     */
    public static void dismissProgressSafely()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Requires showSpinKitDialog or showSimpleProgress to have run first, so that progressDialog
     * is set.
     */
    public static void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks only that an active network exists, not that it reaches the internet;
     * getActiveNetworkInfo returns null when there is no network. A null context or a missing
     * service ends in the catch, and the method returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Treated as available when the state cannot be read
        boolean isNetworkAvailable = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isNetworkAvailable = activeNetwork != null;
        } catch (Exception e) {
        }
        return isNetworkAvailable;
    }

    /**
     * Resets the column count and login flags, empties each in-memory cache, posts a null refresh
     * event, and opens the login screen. CLEAR_TASK removes the screens of the logged-out session
     * from the back stack. NEW_TASK lets this work from a context that is not an activity.
     */
    public static void logout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        AppConstants.columnCount = 5; // Resetting column count
        AppPrefs.setUserLogin("no",context);
        // The splash goes straight to the dashboard while these are set.
        AppPrefs.setLoginCheckUsername("", context);
        AppPrefs.setLoginCheckPassword("", context);
        LiveCategoryCache.getInstance().setData(null);
        CacheManager.getInstance().setData(null);
        RefreshNotifier.getInstance().post(null);
        CategoryCache.getInstance().setData(null);
        LiveCacheManager.getInstance().setData(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);

    }

    /**
     * Uses the same extras as startVodPlayer but sets no action.
     */
    public static void startMoviePlayer(Context context, int streamId, String containerExtension, String categoryId, String imageUrl, String movieName, String type) {

        Intent intent = new Intent(context, ExoPlayerVodActivity.class);
        intent.putExtra("streamId", streamId);
        intent.putExtra("MovieName", movieName);
        intent.putExtra("ContainerExtension", containerExtension);
        intent.putExtra("stream_type", type);
        intent.putExtra("catid", categoryId);
        intent.putExtra("ImageUrl", imageUrl);
        context.startActivity(intent);
    }


    /**
     * Targets the IJK VOD activity. Unlike startVodPlayer, it writes no "stream_type" extra.
     */
    public static void startIjkMoviePlayer(Context context, int streamId, String containerExtension, String categoryId, String imageUrl, String movieName, String action, String type) {

        Intent intent = new Intent(context, NSTIJKPlayerVODActivity.class);
        intent.setAction(action);
        intent.putExtra("streamId", streamId);
        intent.putExtra("MovieName", movieName);
        intent.putExtra("ContainerExtension", containerExtension);
        intent.putExtra("catid", categoryId);
        intent.putExtra("ImageUrl", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Returns -1 for any text parseInt rejects, including null, "", and values beyond int range
     * such as "3000000000"; "42" gives 42. A genuine -1 in the input looks the same as a failure.
     */
    public static int parseIntOrMinusOne(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Works like parseIntOrMinusOne but falls back to 0, so "12a" gives 0.
     */
    public static int parseIntOrDefault(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Enlarges a focused view to 1.12 times and restores 1.0 when focus is lost, choosing
     * backgrounds by the target's tag. Tags "1" and "2" get their effect drawables on focus, and
     * "1", "2" and "3" return to the dark button on loss. The password tags switch between the
     * submit and unfocus shapes, with white or black text. Views with no tag or another tag only
     * scale back to 1 on loss and do nothing on focus.
     */
    public static class FocusScaleListener implements View.OnFocusChangeListener {

        private View target;

        public FocusScaleListener(View target) {

            this.target = target;

        }

        /**
         * The activity is not stored, so this constructor behaves like the one-argument one.
         */
        public FocusScaleListener(View target, Activity activity) {

            this.target = target;

        }


        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {

            // Backgrounds go to v, the view reporting the change, while animations go to target.
            // The two are the same view when the listener is attached to its own target, as in
            // showPasswordDialog.
            if (!hasFocus) {
                // animate scaling the view back to original size

                animateScaleX(1);
                animateScaleY(1);
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("1")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("2")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("3")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("bt_pswd_submit") || target.getTag().equals("bt_pswd_close")) {
                        animateScaleX(1);
                        animateScaleY(1);

                        // For the password tags, the view must be a Button, otherwise this cast
                        // throws ClassCastException.
                        Button button = (Button) v;
                        v.setBackground(target.getResources().getDrawable(R.drawable.shape_bt_unfocus));
                        button.setTextColor(target.getResources().getColor(R.color.black));
                    }

                }
            } else if (hasFocus) {

                // animate scaling the view to 12% larger
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("1")) {
                        // hasFocus is true in this branch, so each ternary gives 1.12.
                        animateScaleX(hasFocus ? 1.12f : 1);
                        animateScaleY(hasFocus ? 1.12f : 1);
                        v.setBackgroundResource(R.drawable.back_btn_effect);
                    }
                }

                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("2")) {
                        animateScaleX(hasFocus ? 1.12f : 1);
                        animateScaleY(hasFocus ? 1.12f : 1);
                        v.setBackgroundResource(R.drawable.logout_btn_effect);
                    }
                }
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("3")) {
                        animateScaleX(hasFocus ? 1.12f : 1);
                        animateScaleY(hasFocus ? 1.12f : 1);
                    }
                }
                if (target != null && target.getTag() != null) {
                    if (target.getTag().equals("bt_pswd_submit") || target.getTag().equals("bt_pswd_close")) {
                        animateScaleX(hasFocus ? 1.12f : 1);
                        animateScaleY(hasFocus ? 1.12f : 1);
                        Button button = (Button) v;
                        v.setBackground(target.getResources().getDrawable(R.drawable.shape_submit_bt));
                        button.setTextColor(target.getResources().getColor(R.color.white));
                    }

                }


            }
        }

        /**
         * Each focus change creates a fresh 150 ms animator that starts from the current scale, so
         * quick focus moves do not jump.
         */
        private void animateScaleX(float target_scale_x) {

            // scale size
            ObjectAnimator anim = ObjectAnimator.ofFloat(target,
                    "scaleX", target_scale_x);
            anim.setDuration(150); // 150 ms
            anim.start();
        }

        private void animateScaleY(float target_scale_y) {

            ObjectAnimator anim = ObjectAnimator.ofFloat(target,
                    "scaleY", target_scale_y);
            anim.setDuration(150); // 150 ms
            anim.start();
        }
    }

}
