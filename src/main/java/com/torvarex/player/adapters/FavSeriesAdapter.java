/*
 * Shows favourite series as cards in a RecyclerView, loading each cover with Picasso and showing a
 * heart icon when FavSeriesDbHelper reports the series as a favourite. A tap checks the card's
 * category against the locked category ids read from PasswordDatabase, minus any already unlocked
 * in LockSinglton. Locked categories go through a bottom-sheet PIN dialog first; either way
 * NewSeriesDetailActivity then opens with the series fields as extras. A long press opens a popup
 * menu to add or remove the favourite, and a removal asks the owning FavSeriesSubCatActivity to
 * reload its data. lockedCategoryIds is adapter-wide state that is rebuilt on every tap.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.FavSeriesSubCatActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.FavoriteNotifier;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

public class FavSeriesAdapter extends RecyclerView.Adapter<FavSeriesAdapter.SeriesViewHolder> {
    String pendingLockKey;
    /**
     * Views of the current PIN sheet; they are looked up again each time the dialog is created, so
     * they always point at the latest sheet.
     */
    TextView defaultPasswordView;
    Button submitButton;
    Button closeButton;
    /**
     * Filled when the PIN dialog opens; whether it is empty decides if stored passwords or the
     * fixed default PIN are checked.
     */
    ArrayList<PasswordModel> passwordModels;
    /**
     * Shared list of locked category ids; loadLockedIds appends to it, so the tap handler clears
     * it before each reload.
     */
    ArrayList<String> lockedCategoryIds = new ArrayList();
    private Context context;
    private ArrayList<SeriesDataModelClass> seriesList;
    private FavSeriesDbHelper favouriteDb;
    private FavSeriesSubCatActivity activity;

    /**
     * The list is kept by reference, so the adapter shows whatever the caller later puts in it;
     * the activity is kept so a removed favourite can trigger its loadData.
     */
    public FavSeriesAdapter(ArrayList<SeriesDataModelClass> seriesList, Context context, FavSeriesSubCatActivity activity) {
        this.seriesList = seriesList;
        this.context = context;
        new SeriesDatabase(context);
        this.activity = activity;
        this.favouriteDb = new FavSeriesDbHelper(context);
    }

    /**
     * Collects the usernames of status rows whose message is "1" into lockedCategoryIds, then
     * drops every id unlocked earlier in LockSinglton. For example, flagged rows "5" and "9" with
     * "9" already unlocked leave ["5"]. A null status list returns the field unchanged.
     */
    private ArrayList<String> loadLockedIds() {
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = db.getPasswordStatuses(AppPrefs.getUserID(context));
        if (statuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : statuses) {
                if (model.getMessage().equals("1")) {
                    lockedCategoryIds.add(model.getUsername());
                }
            }
            // Removing session unlocks here is what lets a category skip the PIN dialog after one
            // correct entry.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear scan using equals, so it returns false for an empty list or a null season.
     */
    private Boolean containsString(String season, ArrayList<String> items) {
        for (String num : items) {
            if (num.equals(season)) {
                return true;
            }
        }
        return false;
    }

    //calling password dialog if category is category locked.
    private void showPasswordDialog(int adapterPosition) {
        // The sheet's views are found by id after creation; focus-scale listeners are attached
        // only when the buttons were found.
        BottomSheetDialog d = AppHelper.createBottomSheet(context);
        submitButton = d.findViewById(R.id.bt_submit);
        closeButton = d.findViewById(R.id.bt_close);
        defaultPasswordView = d.findViewById(R.id.tv_default_password);
        EditText editTextPassword = d.findViewById(R.id.et_password);
        d.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }
        PasswordDatabase dbHelper = new PasswordDatabase(context);
        // Stored passwords for the current user id are read once when the dialog opens.
        passwordModels = dbHelper.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordView.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener below write the typed value into a local
        // that must stay effectively final.
        String[] password = new String[1];
        editTextPassword.requestFocus();
        String pins = editTextPassword.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Validation runs first so an empty field shows its own toast and never reaches
                // the password check.
                if (validateInput()) {
                    showResult(checkPassword(pins));
                }
            }

            //showing result according to pin matched or not.
            private void showResult(boolean b) {
                if (b) {
                    d.dismiss();
                    String activeUser = AccountPrefs.getUsername(context);
                    // Recording the category as unlocked makes loadLockedIds leave it out on later
                    // taps, so the dialog is shown only once per category while LockSinglton keeps
                    // the entry.
                    LockSinglton.getInstance().addEntry(seriesList.get(adapterPosition).getCategoryId());
                    int series_id = seriesList.get(adapterPosition).getSeriesId();
                    String series_name = seriesList.get(adapterPosition).getName();
                    // Builds the same extras as the direct-open path in onBindViewHolder, so both
                    // routes give the detail screen the same data.
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", series_name);
                    intent.putExtra("plot", seriesList.get(adapterPosition).getPlot());
                    intent.putExtra("genre", seriesList.get(adapterPosition).getGenre());
                    intent.putExtra("cover", seriesList.get(adapterPosition).getCover());
                    intent.putExtra("cast", seriesList.get(adapterPosition).getCast());
                    intent.putExtra("director", seriesList.get(adapterPosition).getDirector());
                    intent.putExtra("rating", seriesList.get(adapterPosition).getRating());
                    intent.putExtra("release_date", seriesList.get(adapterPosition).getReleaseDate());
                    intent.putExtra("catid", seriesList.get(adapterPosition).getCategoryId());
                    intent.putExtra("youtube_trailer", seriesList.get(adapterPosition).getYoutubeTrailer());

                    context.startActivity(intent);
                } else {
                    // A wrong PIN shows a toast and closes the sheet; the user has to tap the card
                    // again to retry.
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    d.dismiss();
                }

            }

            //checking password
            private boolean checkPassword(String pin) {
                // The field is read at submit time into password[0], and that value is the one
                // compared.
                password[0] = String.valueOf(editTextPassword.getText());
                // With any stored passwords the entered value must match the entry saved for the
                // active username; with none, only a fixed default PIN is accepted.
                if (passwordModels.size() > 0) {
                    String activeUser = AccountPrefs.getUsername(context);
                    return matchPassword(activeUser, password[0],
                            AppPrefs.getUserID(context));
                } else {

                    if (password[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            //pin validation
            private boolean validateInput() {
                // An empty field shows the enter-password toast and returns false; any non-empty
                // text returns true.
                password[0] = String.valueOf(editTextPassword.getText());
                if (password != null && password[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    if (password != null && !password[0].equals("")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            //matching locked category pin for particular user.
            private boolean matchPassword(String usernameTobeMatch, String enteredPassword, int userID) {
                // Scans the saved rows for ones whose getPassword equals the given username and
                // whose getMessage is not empty; the last such row's message becomes the expected
                // PIN. For example, a row with password "alice" and message "4321" accepts "4321"
                // for user "alice" and rejects "1234". With no matching row the result is always
                // false.
                boolean isNameExist = false;
                ArrayList<PasswordModel> savedNames = dbHelper.getPasswords(AppPrefs.getUserID(context));
                String savedPass = "";
                if (savedNames != null) {
                    for (PasswordModel model : savedNames) {
                        if (model.getPassword().equals(usernameTobeMatch) && !model.getMessage().isEmpty()
                        ) {
                            isNameExist = true;
                            savedPass = model.getMessage();
                        }
                    }
                }
                if (isNameExist && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !savedPass.equals("")
                        && savedPass.equals(enteredPassword)) {
                    return true;
                } else {
                    return false;
                }
            }


        });
    }

    /**
     * Builds a long-press popup on the card's title that shows either the add or the remove
     * favourite choice, based on the database state at the moment of the press.
     */
    private void showFavouriteMenu(SeriesViewHolder holder, int series_id, String series_name, String cover, String plot, String cast, String director, String genre, String release_date, String last_modified, String rating, String backdrop, String youtube, String categoryId) {
        if (context != null) {
            PopupMenu popupMenu;
            popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_playlist_fav);
            boolean isFavorite = favouriteDb.isSeriesFavorite(series_id);
            // Index 0 of the menu resource is shown when the series is already a favourite and
            // index 1 otherwise; the other items keep the visibility set in the resource.
            MenuItem favouriteItem = isFavorite ? popupMenu.getMenu().getItem(0) : popupMenu.getMenu().getItem(1);
            favouriteItem.setVisible(true);
            PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    if (id == R.id.favoirte) {
                        addToFavorites(series_id, series_name, cover, plot, cast, director, genre, release_date, last_modified, rating, backdrop, youtube, categoryId);
                    } else if (id == R.id.unfavorite) {

                        removeFromFavorites(series_id);

                    } else if (id == R.id.add_to_playlist) {
                        Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();

                    } else {
                        // Unknown item ids return at once without dismissing the menu.
                        return false;
                    }

                    popupMenu.dismiss();
                    return false;
                }

                // Forwards all thirteen values in order to addSeriesFavorite, so the argument
                // order must match the database helper's parameter order. A result above zero
                // counts as success and posts a RefreshNotifier event.
                private void addToFavorites(int series_id, String username, String password, String message, String serverUrl, String type, String auth, String status, String created_at, String exp_date, String active_cons, String trailer, String max_connections) {
                    long result = favouriteDb.addSeriesFavorite(series_id, username, password, message, serverUrl, type, auth, status, created_at, exp_date, active_cons, trailer, max_connections);
                    if (result > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.favIconView.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favIconView.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // On success the heart is hidden, FavoriteNotifier is told, and the activity
                // reloads its list, so the removed card can disappear from this screen. With zero
                // rows affected the heart stays visible and an error toast is shown.
                void removeFromFavorites(int seriesId) {
                    int rowsAffected = favouriteDb.removeSeriesFavorite(seriesId);
                    if (rowsAffected > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIconView.setVisibility(View.GONE);
                        FavoriteNotifier.getInstance().notifyChange(null);
                        activity.loadData();
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIconView.setVisibility(View.VISIBLE);
                    }
                }
            };
            popupMenu.setOnMenuItemClickListener(listener);
            popupMenu.show();
        }
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        // A null name is shown as empty text so a recycled view never keeps an earlier title.
        if (seriesList.get(position).getName() != null) {
            holder.titleView.setText(seriesList.get(position).getName());
        } else {
            holder.titleView.setText("");
        }

        // Load the cover image
        if (seriesList.get(position).getCover() != null && !seriesList.get(position).getCover().equalsIgnoreCase("")) {
            try {
                RequestCreator request = Picasso.with(context).load(seriesList.get(position).getCover());
                request.resize(120, 160);
                request.placeholder(R.drawable.movie_placeholder);
                request.error(R.drawable.movie_placeholder);
                request.into(holder.thumbnailView);
            } catch (Exception e) {
                // Any exception from building the Picasso request is shown as a short toast
                // instead of ending the bind.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Fallback icon if cover is null or empty
            holder.thumbnailView.setImageResource(R.drawable.movie_placeholder);
        }


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is read at click time so the item matches the card's
                // current place in the list.
                String categoryId = seriesList.get(holder.getAdapterPosition()).getCategoryId();
                // Clearing first matters because loadLockedIds appends to this same list; without
                // it, ids locked earlier would pile up across taps.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedIds();
                if (containsString(categoryId, lockedCategoryIds)) {

                    //password dialog box for locked category
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    int series_id = seriesList.get(holder.getAdapterPosition()).getSeriesId();
                    String series_name = seriesList.get(holder.getAdapterPosition()).getName();
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", series_name);
                    intent.putExtra("plot", seriesList.get(position).getPlot());
                    intent.putExtra("genre", seriesList.get(position).getGenre());
                    intent.putExtra("cover", seriesList.get(position).getCover());
                    intent.putExtra("cast", seriesList.get(position).getCast());
                    intent.putExtra("director", seriesList.get(position).getDirector());
                    intent.putExtra("rating", seriesList.get(position).getRating());
                    intent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    intent.putExtra("catid", seriesList.get(holder.getAdapterPosition()).getCategoryId());
                    intent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());

                    context.startActivity(intent);
                }

            }
        });
        //Adding to fav and remove from fav
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passes the current item's fields in the exact order showFavouriteMenu declares
                // them.
                showFavouriteMenu(holder,
                        seriesList.get(holder.getAdapterPosition()).getSeriesId(),
                        seriesList.get(holder.getAdapterPosition()).getName(),
                        seriesList.get(holder.getAdapterPosition()).getCover(),
                        seriesList.get(holder.getAdapterPosition()).getPlot(),
                        seriesList.get(holder.getAdapterPosition()).getCast(),
                        seriesList.get(holder.getAdapterPosition()).getDirector(),
                        seriesList.get(holder.getAdapterPosition()).getGenre(),
                        seriesList.get(holder.getAdapterPosition()).getReleaseDate(),
                        seriesList.get(holder.getAdapterPosition()).getLastModified(),
                        seriesList.get(holder.getAdapterPosition()).getRating(),
                        seriesList.get(holder.getAdapterPosition()).getBackdropPath(),
                        seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(),
                        seriesList.get(holder.getAdapterPosition()).getCategoryId()
                );
                // Returning true consumes the long press so the normal click handler does not also
                // fire.
                return true;
            }
        });
        // The heart is set on every bind, both visible and gone, because recycled views keep the
        // state of the series they last showed.
        boolean isFavourite = favouriteDb.isSeriesFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId());
        if (isFavourite) {
            holder.favIconView.setVisibility(View.VISIBLE);
        } else {
            holder.favIconView.setVisibility(View.GONE);
        }

    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for layout params but not attached; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);

        return new SeriesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so changes to it need an adapter
        // notification to show up.
        return seriesList.size();
    }

    // inner class to hold a reference to each item of RecyclerView

    class SeriesViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;

        private TextView titleView;

        private LinearLayout cardView;

        private ImageView favIconView;

        /**
         * Looks up the card's views once per holder so onBindViewHolder can reuse them on every
         * rebind.
         */
        SeriesViewHolder(View itemView) {

            super(itemView);

            thumbnailView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            // This layout is the click and long-click target for the whole card.
            cardView = itemView.findViewById(R.id.card_movie_sub_cat);
            favIconView = itemView.findViewById(R.id.iv_heart);
        }
    }
}
