/*
 * Shows a grid of movie and series entries from a playlist, loading each poster with Picasso and
 * marking entries that are in the favourites tables. A tap first rebuilds the set of locked
 * category ids from the password database, minus the ids already unlocked in LockSinglton. A
 * locked entry opens a password bottom sheet, and a correct entry unlocks that category and opens
 * the same detail screen a plain tap would. A long press opens a popup menu for external playback,
 * copying to or removing from a playlist, and adding or removing favourites. After a favourite or
 * playlist change, the row's heart icon is updated and a refresh event is posted or the host
 * activity reloads its list.
 */
package com.torvarex.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvarex.player.R;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.activities.PlayListSubCatActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * Holds three database helpers for the adapter's lifetime and a locked-id list that is rebuilt on
 * every tap, so lock changes made elsewhere take effect on the next tap.
 */
public class MovieSubCatAdapter extends RecyclerView.Adapter<MovieSubCatAdapter.MovieViewHolder> {

    /**
     * The constructor stores the caller's list reference, so positions and getItemCount always
     * reflect that same list.
     */
    private ArrayList<MovieSeriesDataModelClass> movieSeriesList;
    private Context context;
    private PlayListSubCatActivity activity;
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    private FavouritesDbHelper movieFavoritesDb;
    private FavSeriesDbHelper seriesFavoritesDb;
    private PlaylistDatabase2 playlistDb;

    /**
     * Opens the movie favourites, series favourites and playlist helpers once here instead of on
     * every bind or menu action.
     */
    public MovieSubCatAdapter(ArrayList<MovieSeriesDataModelClass> movieSeriesList, Context context, PlayListSubCatActivity activity) {
        this.movieSeriesList = movieSeriesList;
        this.context = context;
        this.activity = activity;

        movieFavoritesDb = new FavouritesDbHelper(context);
        seriesFavoritesDb = new FavSeriesDbHelper(context);
        playlistDb = new PlaylistDatabase2(context);
    }

    /**
     * Appends to the lockedCategoryIds field rather than to a new list and returns that same
     * object, so callers must clear the field before calling or ids from earlier taps remain.
     */
    private ArrayList<String> loadLockedCategories() {
        PasswordDatabase passwordDb = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatuses = passwordDb.getPasswordStatuses(AppPrefs.getUserID(context));

        if (passwordStatuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatus : passwordStatuses) {
                // A status whose message is "1" marks its category as locked, and the username
                // field of that status holds the category id that gets compared with each item's
                // category id.
                if (passwordStatus.getMessage().equals("1")) {
                    lockedCategoryIds.add(passwordStatus.getUsername());
                }
            }

            // Subtracts the ids unlocked during this session, for example locked {"5","7"} minus
            // unlocked {"7"} leaves {"5"}. When the status list is null, nothing is added or
            // removed.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear scan with equals. A null inputString returns false, while a null element in the list
     * would throw.
     */
    private Boolean containsString(String inputString, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(inputString)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MovieViewHolder holder, final int position) {
        // Setting an empty title when the name is null keeps a recycled row from showing the
        // previous item's title.
        if (movieSeriesList.get(position).getName() != null) {
            holder.titleText.setText(movieSeriesList.get(position).getName());
        } else {
            holder.titleText.setText("");
        }

        // Only a non-empty URL goes to Picasso, which scales it to 120x160 and shows the
        // placeholder while loading and on failure. A null or empty URL sets the placeholder
        // directly.
        if (movieSeriesList.get(position).getMovieSeriesImage() != null && !movieSeriesList.get(position).getMovieSeriesImage().equalsIgnoreCase("")) {
            try {
                RequestCreator requestCreator = Picasso.with(context).load(movieSeriesList.get(position).getMovieSeriesImage());
                requestCreator.resize(120, 160);
                requestCreator.placeholder(R.drawable.movie_placeholder);
                requestCreator.error(R.drawable.movie_placeholder);
                requestCreator.into(holder.posterImage);
            } catch (Exception e) {
                // A failure to start the image request only shows the exception text, and the row
                // keeps whatever image it had.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Setting the resource explicitly also replaces a poster left on a recycled row.
            holder.posterImage.setImageResource(R.drawable.movie_placeholder);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String streamType = movieSeriesList.get(position).getStreamType();
                int movieSeriesId = movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesId();
                String containerExtension = movieSeriesList.get(holder.getAdapterPosition()).getContainerExtension();
                String movieSeriesName = movieSeriesList.get(holder.getAdapterPosition()).getName();
                String categoryId = movieSeriesList.get(holder.getAdapterPosition()).getCategoryId();


                // load the password status if available
                lockedCategoryIds.clear();
                // The clear above is needed because loadLockedCategories adds to this same list,
                // so without it duplicates would pile up on every tap.
                lockedCategoryIds = loadLockedCategories();
                // A locked category defers navigation to the password dialog, which launches the
                // same screens only after a correct entry.
                if (containsString(categoryId, lockedCategoryIds)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    // Only a stream type of "movie" (any case) opens the movie screen. Null or any
                    // other value is treated as a series.
                    if (streamType != null && streamType.equalsIgnoreCase("movie")) {
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("playlist");
                        intent.putExtra("streamId", movieSeriesId);
                        // num must be a numeric string, because Integer.parseInt throws
                        // NumberFormatException on anything else, including null.
                        intent.putExtra("num", Integer.parseInt(movieSeriesList.get(holder.getAdapterPosition()).getNum()));
                        intent.putExtra("stream_type", movieSeriesList.get(holder.getAdapterPosition()).getStreamType());
                        intent.putExtra("MovieName", movieSeriesName);
                        intent.putExtra("ContainerExtension", containerExtension);
                        intent.putExtra("ImageUrl", movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesImage());
                        intent.putExtra("catid", movieSeriesList.get(holder.getAdapterPosition()).getPlaylistCatId());
                        context.startActivity(intent);

                    } else {
                        // Series get their descriptive fields as extras so the detail screen can
                        // show them.
                        int seriesId = movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesId();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", movieSeriesName);
                        intent.putExtra("plot", movieSeriesList.get(position).getPlot());
                        intent.putExtra("genre", movieSeriesList.get(position).getGenre());
                        intent.putExtra("cover", movieSeriesList.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", movieSeriesList.get(position).getCast());
                        intent.putExtra("director", movieSeriesList.get(position).getDirector());
                        intent.putExtra("rating", movieSeriesList.get(position).getRating());
                        intent.putExtra("release_date", movieSeriesList.get(position).getReleaseDate());
                        intent.putExtra("back_drop", movieSeriesList.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", movieSeriesList.get(position).getYoutubeTrailer());
                        context.startActivity(intent);

                    }
                }
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showItemMenu(holder,
                        movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesId(),
                        movieSeriesList.get(holder.getAdapterPosition()).getName(),
                        movieSeriesList.get(holder.getAdapterPosition()).getStreamType(),
                        movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesImage(),
                        movieSeriesList.get(holder.getAdapterPosition()).getContainerExtension(),
                        movieSeriesList.get(position).getPlot(),
                        movieSeriesList.get(position).getCast(),
                        movieSeriesList.get(position).getGenre(),
                        movieSeriesList.get(position).getDirector(),
                        movieSeriesList.get(position).getPlaylistCatId(),
                        movieSeriesList.get(position).getPlaylistName(),
                        movieSeriesList.get(position).getBackdropPath(),
                        movieSeriesList.get(position).getYoutubeTrailer(),
                        movieSeriesList.get(position).getStreamType(),
                        movieSeriesList.get(position).getRating(),
                        movieSeriesList.get(position).getReleaseDate(),
                        movieSeriesList.get(position).getNum());

                return true;
            }
        });

        boolean isFavorite;
        if (movieSeriesList.get(position).getStreamType().equalsIgnoreCase("movie")) {
            // Favourite state is looked up in the movie table for "movie" items and in the series
            // table otherwise, matching how the menu adds favourites.
            isFavorite = movieFavoritesDb.isFavourite(movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesId());
        } else {
            isFavorite = seriesFavoritesDb.isSeriesFavorite(movieSeriesList.get(holder.getAdapterPosition()).getMovieSeriesId());
        }

        // Both branches set visibility so a recycled row never keeps the heart of a previous item.
        if (isFavorite) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return movieSeriesList.size();
    }

    /**
     * Caches the four child views once per row so binding avoids repeated findViewById calls.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private TextView titleText;
        private LinearLayout cardLayout;
        private ImageView favoriteIcon;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);
        }
    }


    /**
     * These widgets are fields that each new password dialog overwrites, so they always refer to
     * the most recently opened sheet.
     */
    TextView defaultPasswordView;
    Button submitButton;
    Button closeButton;
    ArrayList<PasswordModel> passwordList;

    /**
     * Builds the lock prompt for the item at position. The result is handled entirely inside the
     * submit listener, which either opens the item or shows an error toast and closes the sheet.
     */
    private void showPasswordDialog(int position) {
        BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = dialog.findViewById(com.torvarex.player.R.id.bt_submit);
        closeButton = dialog.findViewById(com.torvarex.player.R.id.bt_close);
        defaultPasswordView = dialog.findViewById(com.torvarex.player.R.id.tv_default_password);
        final EditText passwordEditText = dialog.findViewById(com.torvarex.player.R.id.et_password);

        dialog.show();

        if (submitButton != null) {
            // Focus scaling gives visible feedback when the buttons are reached by focus
            // navigation instead of touch.
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }

        PasswordDatabase passwordDb = new PasswordDatabase(context);
        // Whether this list is empty decides which check checkPassword uses.
        passwordList = passwordDb.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordView.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener's methods write the entered text,
        // because a captured local variable must be effectively final.
        final String[] pass = new String[1];
        passwordEditText.requestFocus();
        String user = passwordEditText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Submit runs validateInput, then checkPassword, then handleResult, and stops after
        // validation when the field is empty.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    boolean isAuthenticated = checkPassword(user);
                    handleResult(isAuthenticated);
                }
            }

            // With stored passwords, the check goes through matchesPassword using the account
            // username and user id. With none stored, the entry must equal a fixed default code.
            private boolean checkPassword(String user) {
                pass[0] = String.valueOf(passwordEditText.getText());
                if (passwordList.size() > 0) {
                    if(matchesPassword(AccountPrefs.getUsername(context), pass[0], AppPrefs.getUserID(context))) {
                                return true;
                            }

                    return false;
                } else {
                    if (pass[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // An empty entry shows the enter-password error toast and returns false, leaving the
            // sheet open so the user can type again.
            private boolean validateInput() {
                pass[0] = String.valueOf(passwordEditText.getText());
                if (pass != null) {
                    if (pass[0].equals("")) {
                        Toast.makeText(context,context.getResources().getString(com.torvarex.player.R.string.enter_password_error), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                return pass != null && !pass[0].equals("");
            }

            // On success it dismisses the sheet, records the category as unlocked, and launches
            // the same screen as an unlocked tap. On failure it shows the invalid-password toast
            // and dismisses the sheet, so the user has to tap the item again.
            private void handleResult(boolean isAuthenticated) {
                if (isAuthenticated) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    // Records the item's category id in LockSinglton so loadLockedCategories
                    // subtracts it from the locked ids on later taps.
                    LockSinglton.getInstance().addEntry(movieSeriesList.get(position).getCategoryId());
                    String streamType = movieSeriesList.get(position).getStreamType();
                    // The routing and extras mirror the tap handler, with every field read at the
                    // position passed when the dialog opened.
                    if (streamType != null && streamType.equalsIgnoreCase("movie")) {
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("playlist");
                        intent.putExtra("streamId", movieSeriesList.get(position).getMovieSeriesId());
                        intent.putExtra("num", Integer.parseInt(movieSeriesList.get(position).getNum()));
                        intent.putExtra("stream_type", movieSeriesList.get(position).getStreamType());
                        intent.putExtra("MovieName", movieSeriesList.get(position).getName());
                        intent.putExtra("ContainerExtension", movieSeriesList.get(position).getContainerExtension());
                        intent.putExtra("ImageUrl", movieSeriesList.get(position).getMovieSeriesImage());
                        intent.putExtra("catid", movieSeriesList.get(position).getPlaylistCatId());
                        context.startActivity(intent);

                    } else {
                        int seriesId = movieSeriesList.get(position).getMovieSeriesId();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", movieSeriesList.get(position).getName());
                        intent.putExtra("plot", movieSeriesList.get(position).getPlot());
                        intent.putExtra("genre", movieSeriesList.get(position).getGenre());
                        intent.putExtra("cover", movieSeriesList.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", movieSeriesList.get(position).getCast());
                        intent.putExtra("director", movieSeriesList.get(position).getDirector());
                        intent.putExtra("rating", movieSeriesList.get(position).getRating());
                        intent.putExtra("release_date", movieSeriesList.get(position).getReleaseDate());
                        intent.putExtra("back_drop", movieSeriesList.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", movieSeriesList.get(position).getYoutubeTrailer());
                        context.startActivity(intent);

                    }

                } else {
                    // The context check guards only the toast, and the sheet is dismissed either
                    // way.
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(com.torvarex.player.R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the passwords again instead of using passwordList, so it sees the current
            // database contents at submit time.
            private boolean matchesPassword(String user, String pass, int userId) {
                // Retrieve passwords from the database
                ArrayList<PasswordModel> passwordList = passwordDb.getPasswords(AppPrefs.getUserID(context));

                // Check if the provided password matches any password in the list
                if (passwordList != null) {
                    boolean matchFound = false;
                    String message = "";

                    for (PasswordModel password : passwordList) {
                        // The last record whose password field equals the given user and whose
                        // message is non-empty wins. For example, records (u1, "4321") and (u2,
                        // "9") with user u1 keep message "4321".
                        if (password.getPassword().equals(user) && !password.getMessage().isEmpty()) {
                            // Match found, store the corresponding message
                            message = password.getMessage();
                            matchFound = true;
                        }
                    }

                    // Check if a match was found and the provided password is correct
                    return matchFound && pass != null && !pass.isEmpty() && !pass.equals("") && !message.equals("") && message.equals(pass);
                }

                // Return false if no passwords are available for comparison
                return false;
            }

        });
    }

    //Long click options
    @SuppressLint("NonConstantResourceId")
    private void showItemMenu(MovieViewHolder holder, int streamId, String name, String streamType, String image, String containerExtension, String plot, String cast, String genre, String director, String categoryId, String categoryName, String backDropUrl, String youtubeTrailer, String mediaType, String rating, String releaseDate, String num) {

        // With a null context no menu is shown and the long press does nothing visible.
        if (context != null) {
            // The popup is anchored to the row's title view so it appears next to the pressed
            // item.
            PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            popupMenu.inflate(R.menu.menu_playlist);
            MenuItem favoriteItem, unfavoriteItem;
            // Items are addressed by index, so this depends on the order in menu_playlist. Series
            // hide the first two items, and every type shows index 4 when the item is not a
            // favourite and index 3 when it is.
            if (streamType.equalsIgnoreCase("series")) {
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.getMenu().getItem(1).setVisible(false);
                boolean isFav = seriesFavoritesDb.isSeriesFavorite(streamId);
                if (!isFav) {
                    favoriteItem = popupMenu.getMenu().getItem(4);
                    favoriteItem.setVisible(true);
                } else {
                    unfavoriteItem = popupMenu.getMenu().getItem(3);
                    unfavoriteItem.setVisible(true);
                }
            } else {
                popupMenu.getMenu().getItem(0).setVisible(true);
                popupMenu.getMenu().getItem(1).setVisible(true);
                boolean isFav = movieFavoritesDb.isFavourite(streamId);
                if (!isFav) {
                    favoriteItem = popupMenu.getMenu().getItem(4);
                    favoriteItem.setVisible(true);
                } else {
                    unfavoriteItem = popupMenu.getMenu().getItem(3);
                    unfavoriteItem.setVisible(true);
                }
            }

            PopupMenu.OnMenuItemClickListener popupItemClickListener = new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Handled actions fall through to the dismiss below, while an unknown id
                    // returns false without dismissing.
                    switch (menuItem.getItemId()) {
                        case R.id.play_with_mx:
                            AppHelper.openExternalPlayer(context, streamId, containerExtension, "mx", streamType);
                            break;
                        case R.id.play_with_vlc:
                            AppHelper.openExternalPlayer(context, streamId, containerExtension, "vlc", streamType);
                            break;
                        case R.id.copy_to:
                            // Movies pass empty strings for plot, genre and the other descriptive
                            // fields, while series pass them through. Both paths parse num, which
                            // must be numeric.
                            AppConstants.autoPlayEnabled = true;
                            if (mediaType.equalsIgnoreCase(AppConstants.movieType)) {
                                AppHelper.showPlaylistPopup(context, streamId, name, streamType, image, containerExtension, "", "", "", "", "", "", "", "", "", Integer.parseInt(num));
                            } else {
                                AppHelper.showPlaylistPopup(context, streamId, name, streamType, image, containerExtension, plot, genre, cast, director, rating, "", releaseDate, backDropUrl, youtubeTrailer, Integer.parseInt(num));
                            }
                            break;
                        case R.id.move_to:
                            AppConstants.adsEnabled = true;
                            break;
                        case R.id.remove_from_playlist:
                            // Removal waits for a yes/no confirmation dialog instead of deleting
                            // straight away.
                            confirmRemoveFromPlaylist(streamId);
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            // Returning here skips the dismiss below.
                            return false;

                        case R.id.favoirte:

                            // Both branches make the same call; saveFavourite picks the movie or
                            // series favourites by the media type.
                            if (mediaType.equalsIgnoreCase(AppConstants.movieType)) {
                                saveFavourite(name, streamType, streamId, image, containerExtension, num, categoryId);
                            } else {
                                saveFavourite(name, streamType, streamId, image, containerExtension, num, categoryId);
                            }
                            break;

                        case R.id.unfavorite:
                            removeFavourite(streamId);
                            break;
                        default:
                            return false;
                    }

                    // The menu is dismissed explicitly, and false is returned for every handled
                    // item.
                    popupMenu.dismiss();
                    return false;
                }

                // Picks the movie or series table from mediaType rather than the streamType
                // parameter. A positive row id counts as success, which posts a refresh event and
                // shows the heart, and any other result hides it.
                private void saveFavourite(String moviename, String streamType, int streamID, String img, String url, String num, String categoryId) {
                    long row = mediaType.equalsIgnoreCase(AppConstants.movieType)
                            ? movieFavoritesDb.addFavourite(moviename, streamType, streamID, img, url, Integer.parseInt(num), categoryId)
                            : seriesFavoritesDb.addSeriesFavorite(streamID, moviename, img, plot, cast, director, genre, releaseDate, "", rating, backDropUrl, youtubeTrailer, categoryId);
                    if (row > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));

                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));

                    }
                }

                // Uses the same table choice as saveFavourite. A positive count hides the heart
                // and posts a refresh, while zero keeps the heart visible because the item is
                // still a favourite.
                private void removeFavourite(int streamID) {
                    long row = mediaType.equalsIgnoreCase(AppConstants.movieType)
                            ? movieFavoritesDb.removeFavourite(streamID) : seriesFavoritesDb.removeSeriesFavorite(streamID);
                    if (row > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppEvents.RefreshNotifier.getInstance().post(null);

                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));

                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }

            };

            // The listener is attached before show so the first tap on an item is handled.
            popupMenu.setOnMenuItemClickListener(popupItemClickListener);
            popupMenu.show();

        }

    }

    /**
     * Asks for confirmation, then deletes every playlist row matching streamId through playlistDb
     * and reloads the host activity's list on success.
     */
    private void confirmRemoveFromPlaylist(final int streamId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(context.getResources().getString(R.string.confirm_to_removing));
        alertDialog.setIcon(R.drawable.ic_question);
        alertDialog.setMessage("Do you want to proceed ?");

        alertDialog.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // Cancelling resets the global auto-play flag to false.
                AppConstants.autoPlayEnabled = false;
                dialog.dismiss();

            }
        });

        alertDialog.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {

                dialog.dismiss();

                int rowDeletedCurrent;
                // A missing database helper is treated as zero rows deleted, so the error toast is
                // shown.
                if (playlistDb != null) {
                    rowDeletedCurrent = playlistDb.removeFromPlaylist(streamId);
                } else {
                    rowDeletedCurrent = 0;
                }

                if (rowDeletedCurrent > 0) {

                    AppHelper.showToast(context, "Removed From Playlist Successfully");
                    // The host activity reloads its list because this adapter does not remove the
                    // row from movieSeriesList itself.
                    activity.refreshList();
                    AppConstants.autoPlayEnabled = true;

                } else {
                    AppHelper.showToast(context, "Error on Removing");
                }

            }

        });
        alertDialog.show();

    }

}
