/*
 * Binds a list of movie and series entries to poster cards in a RecyclerView and handles taps on
 * them. A tap first reloads the locked category IDs from the password database, minus those
 * already unlocked in LockSinglton. A card in a locked category opens a bottom-sheet password
 * prompt. Any other card, or a locked one after a correct password, opens the movie or series
 * detail screen. A long press opens a popup menu for external players, playlists and favourites,
 * whose results toggle the card's heart icon and post a refresh event; the two favourites helpers
 * made in the constructor are shared by binding and the menu.
 */
package com.torvarex.player.adapters;

import android.content.Context;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvarex.player.R;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class MovieSubCategoryAdapter2 extends RecyclerView.Adapter<MovieSubCategoryAdapter2.SubCategoryViewHolder> {

    /**
     * Passwords for the current user, reloaded each time the dialog opens; checkPassword uses only
     * whether this list is empty to choose between the stored-password check and the fixed
     * fallback code.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * Category IDs that currently need a password. The same list object is cleared and refilled on
     * each tap, so its contents are only meaningful right after loadLockedIds runs.
     */
    private ArrayList<String> lockedIds = new ArrayList<>();
    /**
     * Dialog buttons and hint text, reassigned from the newest bottom sheet every time
     * showPasswordDialog runs.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;
    /**
     * Favourites helpers for movies and series, created once per adapter; the series one is
     * recreated lazily in the menu if it is ever null.
     */
    FavouritesDbHelper movieFavoritesDb;
    private ArrayList<MovieSeriesDataModelClass> items;
    private Context context;
    private FavSeriesDbHelper seriesFavoritesDb;

    /**
     * Keeps the given list by reference, so later changes the caller makes to it show up here once
     * the adapter is notified.
     */
    public MovieSubCategoryAdapter2(ArrayList<MovieSeriesDataModelClass> items, Context context) {
        this.items = items;
        this.context = context;
        movieFavoritesDb = new FavouritesDbHelper(context);
        seriesFavoritesDb = new FavSeriesDbHelper(context);


    }

    /**
     * Appends to the lockedIds field rather than a fresh list, which is why the click handler
     * clears it first; otherwise each tap would add duplicates. Example: status rows (A,"1"),
     * (B,"0"), (C,"1") give [A, C], and a singleton already holding C leaves [A].
     */
    private ArrayList<String> loadLockedIds() {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);

        // Retrieve the ArrayList of PasswordStatusModel objects from the database
        ArrayList<PasswordStatusModel> passwordStatusList = passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));
        // When the database returns null nothing is added and the list goes back as it was, empty
        // after the caller's clear, so no card is treated as locked.
        if (passwordStatusList != null) {
            Log.e("hlo", "n4");

            //iterate the ArrayList of  PasswordStatusModel objects
            for (PasswordStatusModel passwordStatus : passwordStatusList) {
                //check if the message is "1"
                if (passwordStatus.getMessage().equals("1")) {
                    //Get the id from the PasswordStatusModel and add it to the list
                    lockedIds.add(passwordStatus.getUsername());
                }
            }

            // Categories already unlocked by a correct password are taken back out, so the prompt
            // is asked once per category for as long as the singleton keeps the entry.
            lockedIds.removeAll(LockSinglton.getInstance().getEntries());
        }

        return lockedIds; // Return the list of locked ids
    }

    /**
     * Linear scan with String.equals, so matching is exact and case-sensitive; an empty list or a
     * null id matches nothing.
     */
    private Boolean containsId(String id, ArrayList<String> lockedIds) {
        for (String lockedId : lockedIds) {
            if (lockedId.equals(id)) {
                return true; // The ID is found
            }
        }
        return false; // The ID is not found
    }

    /**
     * Builds the prompt from AppHelper's bottom sheet and wires its buttons; all checks run in the
     * submit listener. A success both records the unlock and starts the detail screen for the item
     * at position, which is the adapter position taken at tap time.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog bottomSheetDialog;
        // Create a bottom sheet dialog
        bottomSheetDialog = AppHelper.createBottomSheet(context);
        submitButton = bottomSheetDialog.findViewById(R.id.bt_submit);
        closeButton = bottomSheetDialog.findViewById(R.id.bt_close);

        defaultPasswordText = bottomSheetDialog.findViewById(R.id.tv_default_password);
        EditText passwordEditText = bottomSheetDialog.findViewById(R.id.et_password);


        // The sheet is shown before the listeners are attached; they still take effect before any
        // input can arrive.
        bottomSheetDialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }
        // Kept in a local so the submit listener's matchesStoredPassword can query it again on
        // every press.
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);


        passwordList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);

        // One-element array so the anonymous listener can overwrite the typed text: captured
        // locals must be effectively final, but an array's element can still change.
        String[] str = new String[1];
        passwordEditText.requestFocus();
        String initialText = passwordEditText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input stops here with a toast and leaves the dialog open; only non-empty
                // text reaches the password check.
                if (validateInput()) {

                    handleLockResult(checkPassword(initialText));
                }
            }

            // On success the sheet closes and the item's category ID is added to LockSinglton, so
            // loadLockedIds drops that category on later taps; then the same extras as the
            // unlocked tap path are sent. A stream type other than movie or series unlocks the
            // category but opens nothing. On failure the sheet closes after the toast, so another
            // try needs a new tap.
            private void handleLockResult(boolean b) {
                if (b) {
                    bottomSheetDialog.dismiss();

                    // If the password is correct, update the lock status
                    AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addEntry(items.get(position).getCategoryId());
                    if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {

                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("playlist");
                        intent.putExtra("streamId", items.get(position).getMovieSeriesId());
                        // num must hold an integer string; Integer.parseInt throws
                        // NumberFormatException otherwise, here and on the unlocked tap path.
                        intent.putExtra("num", Integer.parseInt(items.get(position).getNum()));
                        intent.putExtra("MovieName", items.get(position).getName());
                        intent.putExtra("stream_type", items.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", items.get(position).getContainerExtension());
                        intent.putExtra("ImageUrl", items.get(position).getMovieSeriesImage());
                        intent.putExtra("catid", items.get(position).getPlaylistCatId());
                        context.startActivity(intent);
                    } else if (items.get(position).getStreamType().equalsIgnoreCase("series")) {

                        int seriesId = items.get(position).getMovieSeriesId();
                        String seriesName = items.get(position).getName();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", seriesName);
                        intent.putExtra("plot", items.get(position).getPlot());
                        intent.putExtra("genre", items.get(position).getGenre());
                        intent.putExtra("cover", items.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", items.get(position).getCast());
                        intent.putExtra("director", items.get(position).getDirector());
                        intent.putExtra("rating", items.get(position).getRating());
                        intent.putExtra("release_date", items.get(position).getReleaseDate());
                        intent.putExtra("back_drop", items.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                        context.startActivity(intent);
                    }
                } else {
                    // If the password is incorrect, show an error message
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    bottomSheetDialog.dismiss();

                }
            }

            // With no stored passwords for the user, only the fixed fallback code passes; once any
            // entry is stored, the fallback no longer works and the typed text must match the
            // stored value instead.
            private boolean checkPassword(String password) {
                str[0] = String.valueOf(passwordEditText.getText());
                if (passwordList.size() > 0) {
                    // Check if the password matches the saved password
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), str[0], AppPrefs.getUserID(context))) {
                        // Password matches
                        return true;
                    }
                    return false;
                } else {
                    // Check if the password is "1111"
                    if (str[0].equals("1111")) {
                        return true;
                    }
                    return false;
                }
            }

            // Empty text shows the enter-password toast and returns false; any other text returns
            // true.
            private boolean validateInput() {
                // Validate the input fields
                str[0] = String.valueOf(passwordEditText.getText());
                if (str != null && str[0].equals("")) {
                    // Display an error message
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (str != null && !str[0].equals("")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Method to check if the password matches the saved password
            private boolean matchesStoredPassword(String username, String password, int userId) {

                // Each entry whose getPassword value equals the account username is a candidate,
                // and its getMessage value is taken as the stored password; with several non-empty
                // matches the last one wins. Example: entries (u1,"4321") then (u1,"") for
                // username u1 leave "4321".
                ArrayList<PasswordModel> passwordList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                boolean isValidPassword = false;
                String userPassword = "";

                if (passwordList != null) {
                    for (PasswordModel passwordModel : passwordList) {
                        if (passwordModel.getPassword().equals(username)) {
                            if (!passwordModel.getMessage().isEmpty()) {
                                isValidPassword = true;
                                userPassword = passwordModel.getMessage();
                            }
                        }
                    }
                }

                // True only when a candidate was found and both the typed text and the stored
                // value are non-empty and exactly equal; case and surrounding spaces count.
                return isValidPassword && password != null && !password.isEmpty() && !password.equals("") && !userPassword.equals("") && userPassword.equals(password);
            }
        });

    }

    /**
     * Popup anchored to the card title. The arguments are the item's fields read at long-press
     * time; num must parse as an integer for the playlist and movie favourite actions, and
     * cateforyId is the item's playlist category ID stored with either kind of favourite.
     */
    private void showItemOptionsMenu(final SubCategoryViewHolder holder, final int streamId, final String title, final String streamType, final String streamImage, final String containerExtension, final String plot, String cast, String backdropURL, String director, String genre, String rating, String releaseDate, String youtubeTrailer, String num, final String cateforyId) {

        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleText);

            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Menu items are addressed by position in the menu resource, so reordering that
            // resource changes what these indexes hide. Index 5 is always hidden, and indexes 0 to
            // 2 are hidden for both stream types below.
            popup.getMenu().getItem(5).setVisible(false);

            MenuItem itemToShow;
            if (streamType.equalsIgnoreCase("series")) {
                popup.getMenu().getItem(0).setVisible(false);
                popup.getMenu().getItem(1).setVisible(false);
                popup.getMenu().getItem(2).setVisible(false);
                // Only one of the two favourite entries is forced visible: index 4 adds when the
                // stream is not yet stored, index 3 removes when it is; the other keeps the
                // visibility the resource gives it.
                if (!seriesFavoritesDb.isSeriesFavorite(streamId)) {
                    itemToShow = popup.getMenu().getItem(4); // Show the Heart Outline (Add to Favorites)
                } else {
                    itemToShow = popup.getMenu().getItem(3); // Already a favourite: show the remove option
                }
            } else {
                // Every non-series type, not only "movie", is checked against the movie favourites
                // table.
                popup.getMenu().getItem(0).setVisible(false);
                popup.getMenu().getItem(1).setVisible(false);
                popup.getMenu().getItem(2).setVisible(false);
                if (!movieFavoritesDb.isFavourite(streamId)) {
                    itemToShow = popup.getMenu().getItem(4); // Show the Heart Outline (Add to Favorites)
                } else {
                    itemToShow = popup.getMenu().getItem(3); // Already a favourite: show the remove option
                }
            }
            itemToShow.setVisible(true); // Set the visibility of the item

            PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener(){
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Handled actions break out to popup.dismiss; download and unknown IDs return
                    // early without it. Every path returns false.
                    switch (item.getItemId()) {
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        case R.id.play_with_vlc:
                            // External players are launched only for movies; for series this case
                            // just dismisses the menu.
                            if (streamType.equalsIgnoreCase("movie")) {
                                AppHelper.openExternalPlayer(context, streamId, containerExtension, "vlc", streamType);
                            }
                            break;
                        case R.id.play_with_mx:
                            if (streamType.equalsIgnoreCase("movie")) {
                                AppHelper.openExternalPlayer(context, streamId, containerExtension, "mx", streamType);
                            }
                            break;
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, streamId, title, streamType, streamImage, containerExtension, plot, genre, cast, director, rating, "", releaseDate, backdropURL, youtubeTrailer, Integer.parseInt(num));
                            break;
                        case R.id.favoirte:
                            // Anything that is not the movie type constant, including a null type,
                            // is stored as a series favourite.
                            if(streamType !=  null &&streamType.equalsIgnoreCase(AppConstants.movieType)) {
                                addMovieFavourite(movieFavoritesDb, title, streamType, streamId, streamImage, containerExtension, num, cateforyId);
                            } else{
                                addSeriesFavourite(streamId, title, streamImage, plot, cast, director, genre, releaseDate, "", rating, backdropURL, youtubeTrailer);
                            }
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(streamId, streamType);
                            break;
                        default:
                            return false;
                    }
                    popup.dismiss();

                    return false;
                }

                // A positive insert result counts as success: the refresh notifier is posted with
                // null and the card's heart is shown. Zero or a negative result hides the heart
                // and shows the error toast. Integer.valueOf(num) throws on non-numeric num before
                // any insert.
                private void addMovieFavourite(FavouritesDbHelper movieFavoritesDb, String title, String streamType, int streamId, String streamImage, String containerExtension, String num, String cateforyId)
                {
                    long result = movieFavoritesDb.addFavourite(title, streamType, streamId, streamImage, containerExtension, Integer.valueOf(num), cateforyId);

                    if (result > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);

                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // Same success rule as the movie case; the caller's empty string fills the s slot,
                // and the category ID comes from the enclosing method's parameter.
                private void addSeriesFavourite(int streamId, String title, String streamImage, String plot, String cast, String director, String genre, String releaseDate, String s, String rating, String backdropURL, String youtubeTrailer)
                {
                    // Recreating the helper here keeps the insert from running on a null field.
                    if (seriesFavoritesDb == null) {
                        seriesFavoritesDb = new FavSeriesDbHelper(context);
                    }
                    long result = seriesFavoritesDb.addSeriesFavorite(
                            streamId,
                            title,
                            streamImage,
                            plot,
                            cast,
                            director,
                            genre,
                            releaseDate,
                            s,
                            rating,
                            backdropURL,
                            youtubeTrailer,
                            cateforyId
                    );

                    if (result > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);

                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }


                // Picks the table the same way as adding and counts a positive row count as
                // removed. On success the heart is hidden and a refresh is posted so favourites
                // lists reload; on failure the heart is shown again.
                public void removeFromFavourites(int streamId, String streamType) {
                    boolean removed = false;

                    if (streamType != null && streamType.equalsIgnoreCase(AppConstants.movieType)) {
                        removed = movieFavoritesDb.removeFavourite(streamId) > 0;
                    } else {
                        removed = seriesFavoritesDb.removeSeriesFavorite(streamId) > 0;
                    }

                    if (removed) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppEvents.RefreshNotifier.getInstance().post(null);
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }

            };
            popup.setOnMenuItemClickListener(listener);
            popup.show();
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflated without attaching to the parent, since RecyclerView attaches each row itself.
     */
    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SubCategoryViewHolder(view);
    }

    /**
     * Sets every visual and listener on each call, because holders are recycled between items;
     * favourite state is read from the database here, so the heart changes only after a rebind or
     * a menu action.
     */
    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {

        // A null name clears the text so a recycled holder does not keep the previous title.
        if (items.get(position).getName() != null) {
            holder.titleText.setText(items.get(position).getName());
        } else {
            holder.titleText.setText("");
        }

        if (items.get(position).getMovieSeriesImage() != null) {

            if (!items.get(position).getMovieSeriesImage().equalsIgnoreCase("")) {
                // Non-empty image URLs load through Picasso resized to 120x160, with the
                // placeholder used both while loading and on failure; an exception while building
                // the request is shown as a toast instead of ending the bind.
                try {
                    Picasso imageLoader = null;
                    RequestCreator imageRequest = imageLoader.with(context).load(items.get(position).getMovieSeriesImage());
                    imageRequest.resize(120, 160);
                    imageRequest.placeholder(R.drawable.movie_placeholder);
                    imageRequest.error(R.drawable.movie_placeholder);
                    imageRequest.into(holder.posterImage);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.posterImage.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            // Null and empty URLs both end on the placeholder, through different calls.
            holder.posterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        // The lock list is rebuilt on every tap, so a lock set or cleared elsewhere takes effect
        // without rebinding.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is read at the holder's current adapter position, taken when the
                // tap happens.
                String categoryId = items.get(holder.getAdapterPosition()).getCategoryId();
                lockedIds.clear();
                lockedIds = loadLockedIds(); // Load the locked IDs from the database
                // Check if the category ID is in the locked list
                if (containsId(categoryId, lockedIds)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("playlist");
                        intent.putExtra("streamId", items.get(holder.getAdapterPosition()).getMovieSeriesId());
                        intent.putExtra("num", Integer.parseInt(items.get(holder.getAdapterPosition()).getNum()));
                        intent.putExtra("MovieName", items.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("stream_type", items.get(holder.getAdapterPosition()).getStreamType());
                        intent.putExtra("ContainerExtension", items.get(holder.getAdapterPosition()).getContainerExtension());
                        intent.putExtra("ImageUrl", items.get(holder.getAdapterPosition()).getMovieSeriesImage());
                        intent.putExtra("catid", items.get(holder.getAdapterPosition()).getPlaylistCatId());
                        context.startActivity(intent);
                    } else if (items.get(position).getStreamType().equalsIgnoreCase("series")) {
                        int seriesId = items.get(position).getMovieSeriesId();
                        String seriesName = items.get(position).getName();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", seriesName);
                        intent.putExtra("plot", items.get(position).getPlot());
                        intent.putExtra("genre", items.get(position).getGenre());
                        intent.putExtra("cover", items.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", items.get(position).getCast());
                        intent.putExtra("director", items.get(position).getDirector());
                        intent.putExtra("rating", items.get(position).getRating());
                        intent.putExtra("release_date", items.get(position).getReleaseDate());
                        intent.putExtra("back_drop", items.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Check if the item is a favorite before setting the heart icon visibility
        boolean isFavorite;
        // The stream type must be non-null here; anything other than "movie" is looked up in the
        // series table.
        if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
            isFavorite = movieFavoritesDb.isFavourite(items.get(holder.getAdapterPosition())
                    .getMovieSeriesId());
        } else {
            isFavorite = seriesFavoritesDb.isSeriesFavorite(items.get(holder.getAdapterPosition())
                    .getMovieSeriesId());
        }

        if (isFavorite) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }


        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showItemOptionsMenu(holder, items.get(holder.getAdapterPosition()).getMovieSeriesId(), items.get(holder.getAdapterPosition()).getName(), items.get(holder.getAdapterPosition()).getStreamType(), items.get(holder.getAdapterPosition()).getMovieSeriesImage(), items.get(holder.getAdapterPosition()).getContainerExtension(), items.get(position).getPlot(), items.get(position).getCast(), items.get(position).getBackdropPath(), items.get(position).getDirector(), items.get(position).getGenre(), items.get(position).getRating(), items.get(position).getReleaseDate(), items.get(position).getYoutubeTrailer(), items.get(position).getNum(),items.get(position).getPlaylistCatId());
                return true;
            }
        });
    }


    /**
     * Caches the four views of one card so binding does not search the layout again.
     */
    class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView posterImage;
        private TextView titleText;
        private ImageView favoriteIcon;
        private LinearLayout itemLayout;

        SubCategoryViewHolder(View view) {
            super(view);
            posterImage = view.findViewById(R.id.iv_image);
            titleText = view.findViewById(R.id.tv_title);
            favoriteIcon = view.findViewById(R.id.iv_heart);
            itemLayout = view.findViewById(R.id.ll_outer);
        }
    }
}
