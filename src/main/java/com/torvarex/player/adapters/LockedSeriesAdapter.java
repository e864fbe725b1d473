/*
 * Shows series as poster cards and gates opening a series behind a parental password when its
 * category is locked. A tap rebuilds the locked category ids from the current user's
 * PasswordDatabase statuses, minus the categories already held in LockSinglton's shared entries. A
 * tap on a locked category opens a bottom-sheet password dialog, and any other tap starts
 * NewSeriesDetailActivity directly with the series fields as extras. A correct password adds the
 * category to LockSinglton, so later taps skip the dialog while that shared instance keeps its
 * entries. A long press opens a popup for playlist and favourite actions, which write through
 * FavSeriesDbHelper and update the heart icon.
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

public class LockedSeriesAdapter extends RecyclerView.Adapter<LockedSeriesAdapter.LockedSeriesViewHolder> {
    private Context context;
    private ArrayList<SeriesDataModelClass> seriesList;
    /**
     * These dialog views are fields, reassigned on each showPasswordDialog call, so they refer to
     * the most recently opened dialog.
     */
    TextView defaultPasswordView;
    Button submitButton, closeButton;
    /**
     * Loaded when a dialog opens; checkPassword uses only its size to choose between matching
     * stored passwords and the fixed default.
     */
    ArrayList<PasswordModel> passwordModels;
    private FavSeriesDbHelper favoritesDb;
    /**
     * Reused across taps: the click handler clears it, then loadLockedCategoryIds refills and
     * returns this same list instance.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();


    /**
     * Keeps the given list as is and opens one FavSeriesDbHelper, reused for every favourite
     * lookup and change.
     */
    public LockedSeriesAdapter(ArrayList<SeriesDataModelClass> listdata, Context context) {
        this.seriesList = listdata;
        this.context = context;
        favoritesDb = new FavSeriesDbHelper(context);
    }


    @Override
    public LockedSeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // This row layout must contain iv_image, tv_title, iv_heart and ll_outer, which the view
        // holder looks up.
        View movieView = layoutInflater.inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new LockedSeriesViewHolder(movieView);
    }

    /**
     * Appends to the lockedCategoryIds field instead of a new list, so callers clear it first or
     * ids collect duplicates across taps. A status counts as locked when getMessage equals "1",
     * and its getUsername value is taken as the category id. Example: statuses (12,"1"), (15,"0")
     * and (20,"1"), with session entries [20], give [12]. When the database returns null, the list
     * comes back as it was.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatusModels = passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));
        if (passwordStatusModels != null) {
            Log.e("hlo", "n4");
            // collect the category ids whose lock status is "1"
            for (PasswordStatusModel model : passwordStatusModels) {
                if (model.getMessage().equals("1")) {
                    lockedCategoryIds.add(model.getUsername());
                }
            }
            // drop categories already unlocked in this session
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategoryIds;
    }

    /**
     * A linear scan with String.equals. An empty list gives false, and a null categoryId matches
     * nothing because rs.equals(null) is false.
     */
    private Boolean isInList(String categoryId, ArrayList<String> mylockedCategoryIds) {
        for (String rs : mylockedCategoryIds) {
            if (rs.equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the bottom sheet through AppHelper, wires its buttons and checks the password only
     * when submit is pressed; position selects the series to open on success. The inner helpers
     * share the dialog, the EditText and the one-element sPassword array. That array exists
     * because anonymous-class code can capture only effectively final locals, yet it must write
     * the typed value.
     */
    private void showPasswordDialog(final int position) {
        final BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);
        final EditText password_EditText = dialog.findViewById(R.id.et_password);
        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Loaded for the current user id; an empty list makes checkPassword accept only the fixed
        // default password.
        passwordModels = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordView.setVisibility(View.GONE);
        final String[] sPassword = new String[1];
        password_EditText.requestFocus();
        // Read right after the dialog opens, before the user types; checkPassword reads the
        // EditText again itself.
        String typed = password_EditText.getText().toString();
        // Close only dismisses the dialog: nothing is unlocked and no screen opens.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows an error Toast and leaves the dialog open, so only non-empty
                // input reaches the password check.
                if (validateInput()) {
                    handleResult(checkPassword(typed));
                }
            }

            // On success, records the category in LockSinglton before starting
            // NewSeriesDetailActivity, so the next tap's loadLockedCategoryIds drops it and the
            // series opens without a prompt. The extras match the unlocked path in
            // onBindViewHolder, so the detail screen gets the same keys either way. On failure,
            // the dialog closes after the Toast and the user must tap the card again to retry.
            private void handleResult(boolean passwordIsCorrect) {
                if (passwordIsCorrect) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addEntry(seriesList.get(position).getCategoryId());
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id",
                            seriesList.get(position).getSeriesId());
                    intent.putExtra("seriesname",
                            seriesList.get(position).getName());
                    intent.putExtra("plot",
                            seriesList.get(position).getPlot());
                    intent.putExtra("genre",
                            seriesList.get(position).getGenre());
                    intent.putExtra("cover",
                            seriesList.get(position).getCover());
                    intent.putExtra("cast",
                            seriesList.get(position).getCast());
                    intent.putExtra("director",
                            seriesList.get(position).getDirector());
                    intent.putExtra("rating",
                            seriesList.get(position).getRating());
                    intent.putExtra("release_date",
                            seriesList.get(position).getReleaseDate());
                    intent.putExtra("catid",
                            seriesList.get(position).getCategoryId());
                    intent.putExtra("back_drop",
                            seriesList.get(position).getBackdropPath());
                    intent.putExtra("youtube_trailer",
                            seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(intent);

                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the current EditText text into sPassword[0]. With stored passwords, the result
            // comes from matchesStoredPassword, searched by the account username. With none
            // stored, only the fixed literal is accepted.
            private boolean checkPassword(String typed) {
                sPassword[0] = String.valueOf(password_EditText.getText());
                if (passwordModels.size() > 0) {
                    boolean passwordExists = matchesStoredPassword(AccountPrefs.getUsername(context), sPassword[0], AppPrefs.getUserID(context));
                    if (passwordExists) {
                        return true;
                    }
                } else {
                    if (sPassword[0].equals("1111")) {
                        return true;
                    }
                }
                return false;
            }

            private boolean validateInput() {
                sPassword[0] = String.valueOf(password_EditText.getText());
                // Example: empty text shows the Toast and returns false, while "12" returns true.
                if (sPassword != null && sPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return sPassword != null && !sPassword[0].equals("");
            }

            // Fetches the user's passwords again and looks for entries whose getPassword equals
            // searchPassword, which checkPassword fills with the account username. A matching
            // entry with a non-empty getMessage supplies the saved value, and a later match
            // overwrites an earlier one. The result is true only when a saved value exists and
            // equals the typed text exactly. Example: with entries (u1,"4321") and (u2,""),
            // searching u1 with "4321" gives true, while "4320" or searching u2 gives false.
            private boolean matchesStoredPassword(String searchPassword, String typedPassword, int categoryId) {
                ArrayList<PasswordModel> passwordModels = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                boolean hasPasswordChanged = false;
                String savedPassword = "";
                if (passwordModels != null) {
                    for (PasswordModel model : passwordModels) {
                        String password = model.getPassword();
                        if (password.equals(searchPassword)) {
                            // An entry with an empty getMessage is skipped, so it can never match
                            // any input.
                            if(!model.getMessage().isEmpty()){
                                hasPasswordChanged = true;
                                savedPassword = model.getMessage();
                            }
                        }
                    }
                }
                // Empty typed or saved values always yield false, since a saved value is set only
                // when non-empty.
                return hasPasswordChanged && typedPassword != null && !typedPassword.isEmpty() && !typedPassword.equals("") && !savedPassword.equals("") && savedPassword.equals(typedPassword);
            }
        });
    }

    @Override
    public void onBindViewHolder(LockedSeriesViewHolder holder, final int position) {

        // A null name binds as empty text, so a recycled row does not keep its previous title.
        if (seriesList.get(position).getName() != null) {
            holder.title.setText(seriesList.get(position).getName());
        } else {
            holder.title.setText("");
        }
        if (seriesList.get(position).getCover() != null) {
            if (!seriesList.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    // Loads asynchronously at 120x160, with the placeholder both while loading and
                    // on error. An exception while building the request appears as a short Toast;
                    // null or empty covers skip Picasso and show the placeholder.
                    RequestCreator request = Picasso.with(context).load(seriesList.get(position).getCover());
                    request.resize(120, 160);
                    request.placeholder(R.drawable.movie_placeholder);
                    request.error(R.drawable.movie_placeholder);
                    request.into(holder.poster);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }


        // This click uses the position captured at bind time, while the long press below reads
        // holder.getAdapterPosition() when pressed.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedCategoryId = seriesList.get(position).getCategoryId();
                // Clearing first stops ids from earlier taps piling up, because
                // loadLockedCategoryIds appends to this list. Reloading on every tap makes changes
                // in PasswordDatabase or LockSinglton apply without a rebind.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();
                // A locked category goes through the dialog, which opens the same screen only
                // after a correct password.
                if (isInList(selectedCategoryId, lockedCategoryIds)) {
                    showPasswordDialog(position);

                } else {
                    int seriesId = seriesList.get(position).getSeriesId();
                    String seriesName = seriesList.get(position).getName();
                    // Uses the same extras as handleResult in the dialog, so any new key has to be
                    // added in both places.
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", seriesId);
                    intent.putExtra("seriesname", seriesName);
                    intent.putExtra("plot",
                            seriesList.get(position).getPlot());
                    intent.putExtra("genre",
                            seriesList.get(position).getGenre());
                    intent.putExtra("cover",
                            seriesList.get(position).getCover());
                    intent.putExtra("cast",
                            seriesList.get(position).getCast());
                    intent.putExtra("director",
                            seriesList.get(position).getDirector());
                    intent.putExtra("rating",
                            seriesList.get(position).getRating());
                    intent.putExtra("release_date",
                            seriesList.get(position).getReleaseDate());
                    intent.putExtra("catid",
                            seriesList.get(position).getCategoryId());
                    intent.putExtra("back_drop",
                            seriesList.get(position).getBackdropPath());
                    intent.putExtra("youtube_trailer",
                            seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(intent);
                }
            }
        });

        // The heart shows the favourites table as it is at bind time; the long-press actions then
        // update it in place.
        if (favoritesDb.isSeriesFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId())) {
            // series is a favourite
            holder.favoriteIcon.setVisibility(View.VISIBLE);

        } else {
            holder.favoriteIcon.setVisibility(View.GONE);

        }
        // Returning true consumes the long press, so the card's click handler does not also run.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Every field is read at the row's current adapter position and passed as a value,
                // so the menu acts on the record shown when pressed.
                showFavoriteMenu(
                        holder,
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
                        seriesList.get(holder.getAdapterPosition()).getNum(),
                        seriesList.get(holder.getAdapterPosition()).getCategoryId()
                );
                return true;
            }
        });

    }

    /**
     * Shows a popup anchored at the title and makes the first menu entry visible when the series
     * is already a favourite, otherwise the second. Which entries those are depends on their order
     * in menu_option_playlist_fav. The listener maps menu ids to the playlist popup, addFavorite
     * or removeFavorite, all using the values captured here. Nothing happens when context is null.
     */
    private void showFavoriteMenu(final LockedSeriesAdapter.LockedSeriesViewHolder holder,
                                  final int seriesId,
                                  final String name,
                                  final String cover,
                                  final String plot,
                                  final String cast,
                                  final String director,
                                  final String genre,
                                  final String releaseDate,
                                  final String lastModified,
                                  final String rating,
                                  final String backdropUrl,
                                  final String youtubeTrailer,
                                  final int num,
                                  final String categoryId) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.title);
            popup.inflate(R.menu.menu_option_playlist_fav);
            MenuItem item;
            if (favoritesDb.isSeriesFavorite(seriesId)) {
                item = popup.getMenu().getItem(0);
            } else {
                item = popup.getMenu().getItem(1);
            }
            item.setVisible(true);
            PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int i = item.getItemId();
                    if (i == R.id.add_to_playlist) {
                        AppHelper.showPlaylistPopup(context,
                                seriesId,
                                name,
                                "series",
                                cover,
                                "",
                                plot,
                                genre,
                                cast,
                                director,
                                rating,
                                categoryId,
                                releaseDate,
                                backdropUrl,
                                youtubeTrailer,
                                num);

                    } else if (i == R.id.favoirte) {
                        addFavorite(seriesId, name, cover, plot, cast, director, genre, releaseDate, lastModified, rating, backdropUrl, youtubeTrailer, categoryId);

                    } else if (i == R.id.unfavorite) {
                        removeFavorite(seriesId, holder.getAdapterPosition());

                    } else {
                        // Unknown ids return false before reaching the dismiss call.
                        return false;
                    }
                    popup.dismiss();
                    // Handled items return false as well, after the popup has been dismissed.
                    return false;
                }


                private void addFavorite(int id,
                                         String name,
                                         String poster,
                                         String plot,
                                         String cast,
                                         String director,
                                         String genre,
                                         String releaseDate,
                                         String lastModified,
                                         String rating,
                                         String backdropUrl,
                                         String youtubeTrailer,
                                         String categoryId) {
                    // A rowID above zero means the insert produced a row; zero or a negative value
                    // counts as failure and hides the heart.
                    long rowID = favoritesDb.addSeriesFavorite(id, name, poster, plot, cast, director, genre, releaseDate, lastModified, rating, backdropUrl, youtubeTrailer, categoryId);

                    if (rowID > 0) {

                        // RefreshNotifier is posted with a null payload before the icon and Toast
                        // update.
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                void removeFavorite(int movieID, final int adapterPosition) {
                    // The returned count of removed rows decides success when it is above zero.
                    int rowID = favoritesDb.removeSeriesFavorite(movieID);
                    if (rowID > 0) {

                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        // notifyDataSetChanged rebinds every row, so each heart is read from the
                        // database again; FavoriteNotifier is notified afterwards.
                        notifyDataSetChanged();
                        AppEvents.FavoriteNotifier.getInstance().notifyChange(null);
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }
            };
            popup.setOnMenuItemClickListener(itemClickListener);
            popup.show();
        }
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Looks up the four row views once per inflated layout; title also serves as the popup anchor.
     */
    class LockedSeriesViewHolder extends RecyclerView.ViewHolder {


        private ImageView poster;

        private TextView title;
        private LinearLayout container;
        private ImageView favoriteIcon;

        LockedSeriesViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);

            favoriteIcon = itemView.findViewById(R.id.iv_heart);
            container = itemView.findViewById(R.id.ll_outer);

        }
    }
}
