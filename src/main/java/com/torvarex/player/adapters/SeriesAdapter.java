/*
 * Displays a list of series as cards with a cover, a title and a heart that marks favorites, and
 * handles taps, long presses and search queries. A tap opens NewSeriesDetailActivity directly. If
 * the series' category id is among the locked categories loaded from PasswordDatabase, the tap
 * goes through a bottom-sheet password prompt first. A long press opens a popup menu that adds the
 * series to or removes it from FavSeriesDbHelper, or hands it to the playlist popup. filterSeries
 * builds a filtered list on a worker thread and swaps it into seriesList on the UI thread;
 * fullSeriesList keeps the constructor's list.
 */
package com.torvarex.player.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {


    /**
     * The list currently displayed; every bind, count and click reads it. It starts as the
     * constructor's list and filterSeries replaces it.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    private Context context;
    private FavSeriesDbHelper favoritesDb;
    /**
     * The unfiltered list, the same object passed to the constructor. filterSeries uses it for an
     * empty query, or when a new query cannot narrow the current result.
     */
    private ArrayList<SeriesDataModelClass> fullSeriesList;
    /**
     * Category ids that require a password. loadLockedNames rebuilds them on each card tap by
     * appending to this same list.
     */
    private ArrayList<String> lockedNames = new ArrayList<>();
    /**
     * Each filterSeries call increments this. A worker's result is applied only if no later call
     * has started since, so results from slower, older queries are dropped.
     */
    private int filterGeneration;
    /**
     * The query of the last filter result that was applied; the next call uses it to decide
     * whether it can search within the current list.
     */
    private String previousQuery = "";
    /**
     * These views are overwritten each time showPasswordDialog opens a new sheet.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;
    /**
     * The current user's stored passwords, loaded when the dialog opens. Whether this list is
     * empty decides which branch isPasswordValid takes.
     */
    ArrayList<PasswordModel> passwordModels;


    public SeriesAdapter(ArrayList<SeriesDataModelClass> seriesList, Context context) {
        this.seriesList = seriesList;
        this.context = context;
        // Both fields point to the same list until the first non-empty filter assigns seriesList a
        // new list.
        this.fullSeriesList = seriesList;
        favoritesDb = new FavSeriesDbHelper(context);
    }

    /**
     * Shows the sheet and waits for a submit. It checks the entered text, then either starts
     * NewSeriesDetailActivity with the same extras as an unlocked tap, or shows an error and
     * closes the sheet. The position is an index into seriesList, read again when the password is
     * accepted.
     */
    private void showPasswordDialog(final int position) {
        final BottomSheetDialog bottomSheetDialog = AppHelper.createBottomSheet(context);
        submitButton = bottomSheetDialog.findViewById(R.id.bt_submit);
        closeButton = bottomSheetDialog.findViewById(R.id.bt_close);
        defaultPasswordText = bottomSheetDialog.findViewById(R.id.tv_default_password);
        final EditText passwordEditText = bottomSheetDialog.findViewById(R.id.et_password);

        bottomSheetDialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordModels = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);
        final String[] password = new String[1];
        passwordEditText.requestFocus();
        final String passwordString = passwordEditText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // Submission runs two checks in order. isInputPresent rejects empty input with a toast and
        // leaves the sheet open; only non-empty input reaches the password check.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputPresent()) {
                    boolean passwordValid = isPasswordValid(passwordString);
                    onPasswordChecked(passwordValid);
                }
            }

            // On success the sheet closes before the detail screen starts. On failure an error
            // toast shows and the sheet closes, so the user must tap the card again to retry.
            private void onPasswordChecked(boolean passwordValid) {
                if (passwordValid) {
                    bottomSheetDialog.dismiss();

                    AccountPrefs.getUsername(context);
                    int seriesid = seriesList.get(position).getSeriesId();
                    String seriesname = seriesList.get(position).getName();
                    Intent i2 = new Intent(context, NewSeriesDetailActivity.class);
                    i2.putExtra("series_id", seriesid);
                    i2.putExtra("seriesname", seriesname);
                    i2.putExtra("seriesnum", seriesList.get(position).getNum());
                    i2.putExtra("plot", seriesList.get(position).getPlot());
                    i2.putExtra("genre", seriesList.get(position).getGenre());
                    i2.putExtra("cover", seriesList.get(position).getCover());
                    i2.putExtra("cast", seriesList.get(position).getCast());
                    i2.putExtra("director", seriesList.get(position).getDirector());
                    i2.putExtra("rating", seriesList.get(position).getRating());
                    i2.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    i2.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    i2.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    i2.putExtra("catid", seriesList.get(position).getCategoryId());
                    context.startActivity(i2);
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    bottomSheetDialog.dismiss();

                }

            }

            // Reads the field's current text into password[0]. If any stored records exist, that
            // text must pass matchesStoredPassword; with none stored, only the default below is
            // accepted.
            private boolean isPasswordValid(String str) {
                password[0] = String.valueOf(passwordEditText.getText());
                if (passwordModels.size() > 0) {
                    String saved_username = AccountPrefs.getUsername(context);
                    int user_id = AppPrefs.getUserID(context);
                    if (matchesStoredPassword(saved_username, password[0], user_id)) {
                        return true;
                    }
                    return false;
                } else if (password[0].equals("1111")) {
                    // Default password while no password has been stored
                    return true;
                } else {
                    return false;
                }
            }

            // Shows the empty-password toast and returns false when the field is empty; any other
            // text returns true.
            private boolean isInputPresent() {
                password[0] = String.valueOf(passwordEditText.getText());
                if (password != null && password[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if (password == null || password[0].equals("")) {
                    return false;
                } else {
                    return true;
                }

            }

            // Reloads the user's records and keeps the message of the last record whose
            // getPassword value equals the given username and whose message is non-empty. The
            // entered text must equal that message exactly, case included. Example: records (u1,
            // 4321) and (u2, 9876) with username u2 accept only 9876; with no matching record the
            // result is false.
            private boolean matchesStoredPassword(String username, String password, int user_id) {
                ArrayList<PasswordModel> passwordModelArrayList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                boolean usernameMatched = false;
                String passwordFromDatabase = "";
                if (passwordModelArrayList != null) {
                    for (PasswordModel passwordModel : passwordModelArrayList) {
                        if (passwordModel.getPassword().equals(username) && !passwordModel.getMessage().isEmpty()) {
                            usernameMatched = true;
                            passwordFromDatabase = passwordModel.getMessage();
                        }
                    }
                }
                if (usernameMatched && password != null && !password.isEmpty() && !password.equals("") && !passwordFromDatabase.equals("") && passwordFromDatabase.equals(password)) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Builds a popup anchored on the title, with the menu choice set by the series' favorite
     * state. The parameters are the series fields passed on to the favorites database or the
     * playlist popup.
     */
    private void showFavoriteMenu(final SeriesViewHolder holder, final int streamId, final String name, final String image, final String plot, final String cast, final String director, final String year, final String releaseDate, final String lastModified, final String rating, final String backdropURL, final String youTube, final String categoryId) {
        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_playlist_fav);

            MenuItem item;
            // Only one of the first two menu items is made visible: item 0 when the series is
            // already a favorite, item 1 otherwise.
            if (this.favoritesDb.isSeriesFavorite(streamId)) {
                item = popupMenu.getMenu().getItem(0);
            } else {
                item = popupMenu.getMenu().getItem(1);
            }
            item.setVisible(true);
            // Dispatches by item id: add_to_playlist opens the playlist popup with type series,
            // favoirte adds and unfavorite removes. Any other id returns false without dismissing
            // the popup.
            PopupMenu.OnMenuItemClickListener OnPopupItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id != R.id.add_to_playlist) {
                        if (id != R.id.favoirte) {
                            if (id != R.id.unfavorite) {
                                return false;
                            }
                            removeFromFavorites(streamId);
                        } else {
                            addToFavorites(streamId, name, image, plot, cast, director, year, releaseDate, lastModified, rating, backdropURL, youTube, categoryId);
                        }
                    } else {
                        AppHelper.showPlaylistPopup(context, streamId, name, "series", image, "", plot, year, cast, director, rating, categoryId, releaseDate, backdropURL, youTube, -1);
                    }
                    popupMenu.dismiss();
                    return false;
                }

                // A positive result from addSeriesFavorite counts as success: the heart shows, a
                // toast confirms and a RefreshNotifier event is posted. Otherwise the heart is
                // hidden and an error toast shown.
                private void addToFavorites(int streamId, String name, String image, String plot, String cast, String director, String year, String releaseDate, String lastModified, String rating, String backdropURL, String youTube, String categoryId) {
                    if (favoritesDb.addSeriesFavorite(streamId, name, image, plot, cast, director, year, releaseDate, lastModified, rating, backdropURL, youTube, categoryId) > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.heartImage.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                        return;
                    }
                    holder.heartImage.setVisibility(View.GONE);
                    AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                }

                // Mirrors addToFavorites. A positive count from removeSeriesFavorite hides the
                // heart and notifies through FavoriteNotifier rather than RefreshNotifier;
                // otherwise the heart stays visible and an error toast shows.
                void removeFromFavorites(int series_id) {
                    if (favoritesDb.removeSeriesFavorite(series_id) > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartImage.setVisibility(View.GONE);
                        AppEvents.FavoriteNotifier.getInstance().notifyChange(null);
                        return;
                    }
                    AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                    holder.heartImage.setVisibility(View.VISIBLE);
                }
            };
            popupMenu.setOnMenuItemClickListener(OnPopupItemClickListener);
            popupMenu.show();
        }
    }

    /**
     * Keeps series whose name contains the query, ignoring case. The search runs on a new thread
     * per call and the result is applied on the UI thread, so context must be an Activity.
     * emptyText becomes visible when the applied list is empty.
     */
    public void filterSeries(String query, LinearLayout emptyText) {
        final int generation = ++filterGeneration;
        // Taken on the calling thread, so the worker uses the list and previous query as they were
        // when this call started.
        final ArrayList<SeriesDataModelClass> currentList = seriesList;
        final String lastQuery = previousQuery;
        new Thread(new Runnable() {
            @Override
            public void run() {


                final ArrayList<SeriesDataModelClass> filteredList = new ArrayList<>();


                if (filteredList != null)
                    filteredList.clear();

                // A null or empty query restores the full list without scanning.
                if (TextUtils.isEmpty(query)) {
                    filteredList.addAll(fullSeriesList);

                } else {

                    ArrayList<SeriesDataModelClass> source = currentList;
                    // When the new query contains the previous one, every match is already in the
                    // current result, so only that list is scanned. Example: previous "bre", new
                    // "brea" scans the current result; new "ba" does not contain "bre" and scans
                    // fullSeriesList. An empty current result also falls back to the full list.
                    if (source != null && source.size() == 0 || !query.toLowerCase().contains(lastQuery.toLowerCase())) {
                        source = fullSeriesList;
                    }
                    if (source != null) {
                        for (SeriesDataModelClass sdmc : source) {
                            if (sdmc.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(sdmc);
                            }

                        }
                    }

                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A newer call has started, so this stale result is dropped without
                        // touching seriesList or previousQuery.
                        if (generation != filterGeneration) {
                            return;
                        }

                        if (TextUtils.isEmpty(query)) {
                            seriesList = fullSeriesList;
                        } else {

                            if (!filteredList.isEmpty() || filteredList.isEmpty()) {
                                seriesList = filteredList;
                            }
                        }
                        // Visibility follows the list just applied, so an empty result shows the
                        // empty-state view and any other result hides it.
                        if (seriesList != null && seriesList.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                        }
                        // Recorded only when a result is applied, so the narrowing test compares
                        // against what is displayed.
                        previousQuery = query;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Title, cover and heart are set on every bind, so no state from the series a recycled card
     * last showed carries over.
     */
    @Override
    public void onBindViewHolder(final SeriesViewHolder holder, final int position) {
        if (seriesList.get(position).getName() != null) {
            holder.titleView.setText(seriesList.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // Null or empty covers use the placeholder directly. Otherwise Picasso loads the cover at
        // 120 by 160 with the placeholder shown while loading and on error; an exception while
        // building the request appears as a short toast.
        if (seriesList.get(position).getCover() != null && !seriesList.get(position).getCover().equalsIgnoreCase("")) {
            try {
                RequestCreator imgRequest = Picasso.with(context).load(seriesList.get(position).getCover());
                imgRequest.resize(120, 160);
                imgRequest.placeholder(R.drawable.movie_placeholder);
                imgRequest.error(R.drawable.movie_placeholder);
                imgRequest.into(holder.coverImage);
            } catch (Exception e) {
                Toast.makeText(context,""+e,Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.coverImage.setImageResource(R.drawable.movie_placeholder);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the holder's current position because the list may have changed since
                // binding. NO_POSITION means the card is no longer in the adapter, so the tap is
                // ignored.
                final int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                String catid = seriesList.get(pos).getCategoryId();
                // Clearing first is needed because loadLockedNames appends to this same field;
                // without it, ids from earlier taps would pile up.
                lockedNames.clear();
                lockedNames = loadLockedNames();
                // A category id in the locked list routes through the password sheet; otherwise
                // the detail screen opens directly with the series fields as extras.
                if (containsString(catid, lockedNames)) {
                    showPasswordDialog(pos);
                } else {
                    int series_id = seriesList.get(pos).getSeriesId();
                    String seriesname = seriesList.get(pos).getName();
                    Intent i = new Intent(context, NewSeriesDetailActivity.class);
                    i.putExtra("series_id", series_id);
                    i.putExtra("seriesname", seriesname);
                    i.putExtra("seriesnum", seriesList.get(pos).getNum());
                    i.putExtra("plot", seriesList.get(pos).getPlot());
                    i.putExtra("genre", seriesList.get(pos).getGenre());
                    i.putExtra("cover", seriesList.get(pos).getCover());
                    i.putExtra("cast", seriesList.get(pos).getCast());
                    i.putExtra("director", seriesList.get(pos).getDirector());
                    i.putExtra("rating", seriesList.get(pos).getRating());
                    i.putExtra("release_date", seriesList.get(pos).getReleaseDate());
                    i.putExtra("back_drop", seriesList.get(pos).getBackdropPath());
                    i.putExtra("youtube_trailer", seriesList.get(pos).getYoutubeTrailer());
                    i.putExtra("catid", seriesList.get(pos).getCategoryId());

                    context.startActivity(i);
                }

            }
        });
        // Passes the fields of the series at the holder's current position to the popup, and
        // returns true so no click follows the long press.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                showFavoriteMenu(holder, seriesList.get(holder.getAdapterPosition()).getSeriesId(), seriesList.get(holder.getAdapterPosition()).getName(), seriesList.get(holder.getAdapterPosition()).getCover(), seriesList.get(holder.getAdapterPosition()).getPlot(), seriesList.get(holder.getAdapterPosition()).getCast(), seriesList.get(holder.getAdapterPosition()).getDirector(), seriesList.get(holder.getAdapterPosition()).getGenre(), seriesList.get(holder.getAdapterPosition()).getReleaseDate(), seriesList.get(holder.getAdapterPosition()).getLastModified(), seriesList.get(holder.getAdapterPosition()).getRating(), seriesList.get(holder.getAdapterPosition()).getBackdropPath(), seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(), seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true;
            }
        });
        
        // Queries the favorites database on every bind to decide whether the heart is shown.
        boolean isFavorite = this.favoritesDb.isSeriesFavorite(this.seriesList.get(holder.getAdapterPosition()).getSeriesId());
        if (isFavorite) {
            holder.heartImage.setVisibility(View.VISIBLE);
        } else {
            holder.heartImage.setVisibility(View.GONE);
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new SeriesViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Caches the card's cover, title, clickable layout and favorite heart, so binds avoid repeated
     * view lookups.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView coverImage;
        private LinearLayout cardLayout;
        private ImageView heartImage;

        SeriesViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            heartImage = itemView.findViewById(R.id.iv_heart);
        }
    }

    /**
     * Collects the usernames of status records whose message is "1", then removes those in
     * LockSinglton's entries. It appends to the lockedNames field and returns that same list, so
     * callers clear it first.
     */
    private ArrayList<String> loadLockedNames() {
        ArrayList<PasswordStatusModel> categories = new PasswordDatabase(context).getPasswordStatuses(AppPrefs.getUserID(context));
        if (categories != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel category : categories) {
                if (category.getMessage().equals("1")) {
                    lockedNames.add(category.getUsername());
                }
            }
            // Filter out categories that are already in the LockSinglton entries
            lockedNames.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedNames;
    }

    /**
     * Returns true on the first exact, case-sensitive match; an empty list returns false.
     */
    private Boolean containsString(String searchString, ArrayList<String> stringArray) {
        for (String str : stringArray) {
            if (str.equals(searchString)) {
                return true;
            }
        }
        return false;
    }

}
