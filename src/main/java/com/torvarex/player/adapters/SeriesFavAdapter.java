/*
 * Shows favourite series in a RecyclerView, each row with a title, a Picasso-loaded poster and a
 * heart that is visible while FavSeriesDbHelper holds the series. A tap opens
 * NewSeriesDetailActivity with the series fields as intent extras. If the row's category is
 * password-locked for the current user, a bottom-sheet PIN prompt must pass first, and a correct
 * PIN records the category in LockSinglton so later taps in it skip the prompt. A long press opens
 * a popup menu to add the series to a playlist or to add or remove it as a favourite. Removal
 * deletes the row from seriesList, notifies FavoriteNotifier and reloads the owning fragment once
 * the list is empty.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.FavoriteNotifier;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

/**
 * seriesList is the caller's list, stored by reference and changed in place by removeFavorite;
 * every click handler indexes straight into it.
 */
public class SeriesFavAdapter extends RecyclerView.Adapter<SeriesFavAdapter.SeriesViewHolder> {
    private ArrayList<SeriesDataModelClass> seriesList;
    private Context context;
    private FavSeriesDbHelper favoriteDb;
    FavMovieSeriesCatFragment fragment;
    /**
     * Reloaded each time the PIN dialog opens. Its size only decides whether the stored passwords
     * or the fallback PIN are checked.
     */
    ArrayList<PasswordModel> passwordList;

    String lockedCategoryId;
    /**
     * Reused buffer of category IDs that currently need the PIN. loadLockedCategoryIds refills it
     * on every row tap.
     */
    private ArrayList<String> unlockedCategoryIds = new ArrayList<>();
    /**
     * These dialog views are reassigned every time showPasswordDialog runs, so they point at the
     * most recently opened sheet.
     */
    Button closeButton;
    TextView defaultPasswordText;
    Button submitButton;

    public SeriesFavAdapter(ArrayList<SeriesDataModelClass> seriesList, Context context, FavMovieSeriesCatFragment fragment) {
        this.seriesList = seriesList;
        this.context = context;
        this.fragment = fragment;
        // One helper per adapter; it decides the heart state on bind and performs favourite
        // inserts and deletes.
        this.favoriteDb = new FavSeriesDbHelper(context);
    }

    /**
     * Builds the set of categories that need a PIN by appending to the field and returning that
     * same list. Example: statuses ("12","1"), ("15","0"), ("20","1") with LockSinglton holding
     * "20" give ["12"], so a tap in category 12 prompts and a tap in 20 opens directly.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        ArrayList<PasswordStatusModel> statusList = new PasswordDatabase(context).getPasswordStatuses(AppPrefs.getUserID(context));
        if (statusList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatusModel : statusList) {
                // A status whose message is "1" marks its category as locked; the category ID is
                // read from the username field.
                if (passwordStatusModel.getMessage().equals("1")) {
                    this.unlockedCategoryIds.add(passwordStatusModel.getUsername());
                }
            }
            // Drops categories already unlocked by a correct PIN in handlePasswordResult. They are
            // kept in LockSinglton's shared instance, so they stay unlocked beyond this adapter.
            this.unlockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        // With no statuses the field comes back unchanged, which is empty after the clear in the
        // click handler, so the series opens without a prompt.
        return this.unlockedCategoryIds;
    }

    /**
     * Linear equals scan. A null value returns false because item.equals(null) is false, while a
     * null entry in the list would throw.
     */
    private Boolean isInList(String value, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * position is the one captured when the row was bound. The sheet from
     * AppHelper.createBottomSheet must contain bt_submit, bt_close, tv_default_password and
     * et_password: only the focus listeners check for null, and the later calls use the views
     * directly.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog showBottomSheetDialog = AppHelper.createBottomSheet(context);
        showBottomSheetDialog.show();
        submitButton = (Button) showBottomSheetDialog.findViewById(R.id.bt_submit);
        closeButton = (Button) showBottomSheetDialog.findViewById(R.id.bt_close);
        defaultPasswordText = (TextView) showBottomSheetDialog.findViewById(R.id.tv_default_password);
        final EditText editText = (EditText) showBottomSheetDialog.findViewById(R.id.et_password);
        Button button = submitButton;
        if (button != null) {
            button.setOnFocusChangeListener(new AppHelper.FocusScaleListener(button));
        }
        Button button2 = closeButton;
        if (button2 != null) {
            button2.setOnFocusChangeListener(new AppHelper.FocusScaleListener(button2));
        }
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Loaded here only to count the entries; matchesStoredPassword reads the database again at
        // submit time.
        passwordList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener's methods write the entered text, since
        // captured locals must be effectively final.
        final String[] enteredPassword = new String[1];
        editText.requestFocus();
        final String text = editText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showBottomSheetDialog.dismiss();
            }
        });
        // Submit runs isInputValid, then checkPassword, then handlePasswordResult. Empty input
        // stops after the toast and leaves the sheet open for another try.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isInputValid()) {
                    handlePasswordResult(checkPassword(text));
                }
            }

            // Ignores its argument and reads the EditText's current text instead. When stored
            // passwords exist, only matchesStoredPassword can succeed, so typing the fallback PIN
            // then returns false.
            private boolean checkPassword(String enteredText) {
                enteredPassword[0] = String.valueOf(editText.getText());
                boolean matches = false;
                if (passwordList.size() > 0) {
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), enteredPassword[0], AppPrefs.getUserID(context))) {
                        matches = true;
                    }
                } else if (enteredPassword[0].equals("1111")) {
                    // No stored passwords: fall back to the default PIN
                    return true;
                }
                return matches;
            }

            // Returns false on an empty field after the error toast. The array is never null here,
            // so only the emptiness test decides the result.
            private boolean isInputValid() {
                enteredPassword[0] = String.valueOf(editText.getText());
                String[] values = enteredPassword;
                if (values != null && values[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), 1).show();
                    return false;
                }
                String[] values2 = enteredPassword;
                if (values2 == null || values2[0].equals("")) {
                    return false;
                }
                return true;
            }

            // On success the category is added to LockSinglton before the activity starts, so the
            // next loadLockedCategoryIds drops it. On failure the sheet closes as well, and the
            // user must tap the row again to retry.
            private void handlePasswordResult(boolean passwordCorrect) {
                if (passwordCorrect) {
                    showBottomSheetDialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton instance = LockSinglton.getInstance();
                    String categoryNames = seriesList.get(position).getCategoryId();
                    instance.addEntry(categoryNames);
                    int seriesid = seriesList.get(position).getSeriesId();
                    String seriesname = seriesList.get(position).getName();
                    // Same keys and values as the direct path in onBindViewHolder; change both
                    // together so locked and unlocked series open with the same data.
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", seriesid);
                    intent.putExtra("seriesname", seriesname);
                    intent.putExtra("plot", seriesList.get(position).getPlot());
                    intent.putExtra("genre", seriesList.get(position).getGenre());
                    intent.putExtra("cover", seriesList.get(position).getCover());
                    intent.putExtra("cast", seriesList.get(position).getCast());
                    intent.putExtra("director", seriesList.get(position).getDirector());
                    intent.putExtra("rating", seriesList.get(position).getRating());
                    intent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    intent.putExtra("catid", seriesList.get(position).getCategoryId());
                    intent.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    intent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(intent);
                } else {
                    if (context != null) {
                        // The local shadows the field so the toast below uses the adapter's
                        // context.
                        Context context = SeriesFavAdapter.this.context;

                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), 1).show();
                    }
                    showBottomSheetDialog.dismiss();
                }

            }

            // Scans the user's stored entries for those whose password field equals the account
            // username and has a non-empty message. The message of the last such entry is taken as
            // the stored PIN.
            private boolean matchesStoredPassword(String username, String entered, int userId) {
                String storedPassword = "";
                boolean found = false;

                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                if (passwords != null) {
                    for (PasswordModel passwordEntity : passwords) {
                        if (passwordEntity.getPassword().equals(username) && !passwordEntity.getMessage().isEmpty()) {
                            storedPassword = passwordEntity.getMessage();
                            found = true;
                        }
                    }
                }
                // True only if a PIN was found, the entry is non-empty and both match exactly.
                // Example: stored "4321" and entered "4321" give true; entered "" or no matching
                // entry gives false.
                return found && entered != null && !entered.isEmpty() && !entered.equals("") && !storedPassword.equals("") && storedPassword.equals(entered);
            }
        });
    }

    /**
     * Receives a snapshot of the row's fields taken at long-press time and anchors the menu on the
     * title. With a null context nothing is shown.
     */
    private void showPopupMenu(final SeriesViewHolder holder, final int seriesId, final String name, final String cover, final String plot, final String cast, final String director, final String genre, final String releaseDate, final String episodeRunTime, final String rating, final String backDropPath, final String youTubeTrailer, final String categoryId) {
        if (this.context != null) {

            PopupMenu popup = new PopupMenu(this.context, holder.titleView);
            popup.inflate(R.menu.menu_option_playlist_fav);


            // Show the menu item matching the current favorite state
            if (this.favoriteDb.isSeriesFavorite(seriesId).booleanValue()) {
                // Indexes 0 and 1 depend on the item order in menu_option_playlist_fav; only one
                // of the two is made visible here.
                popup.getMenu().getItem(0).setVisible(true);
            } else {
                popup.getMenu().getItem(1).setVisible(true);
            }


            // Handled items dismiss the popup and still return false. Unknown IDs return false
            // without dismissing it.
            PopupMenu.OnMenuItemClickListener listener = item -> {
                switch (item.getItemId()) {
                    case R.id.add_to_playlist:
                        // Passes "series" as the content type together with the fixed "" and -1
                        // arguments that AppHelper.showPlaylistPopup expects for this call.
                        AppHelper.showPlaylistPopup(this.context, seriesId, name, "series", cover, "", plot, genre, cast, director, rating, categoryId, releaseDate, backDropPath, youTubeTrailer, -1);
                        break;

                    case R.id.favoirte:
                        addFavorite(holder, seriesId, name, cover, plot, cast, director, genre, releaseDate, episodeRunTime, rating, backDropPath, youTubeTrailer, categoryId);

                        break;
                    case R.id.unfavorite:
                        // getAdapterPosition is read at click time, so earlier removals have
                        // already shifted the index into seriesList.
                        removeFavorite(holder, seriesId, holder.getAdapterPosition());

                        break;
                    default:
                        return false;
                }
                // Dismiss the popup menu after handling the click
                popup.dismiss();
                return false;
            };

            // Set the listener for the popup menu items
            popup.setOnMenuItemClickListener(listener);

            // Show the popup menu
            popup.show();

        }
    }


    @Override
    public void onBindViewHolder(final SeriesViewHolder holder, final int position) {


        // A null name sets empty text so a recycled row does not keep the previous title.
        if (this.seriesList.get(position).getName() != null) {
            holder.titleView.setText(this.seriesList.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // Three cases: null cover, empty cover, and a URL handed to Picasso.
        if (this.seriesList.get(position).getCover() != null) {
            if (!this.seriesList.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    RequestCreator request = Picasso.with(context).load(this.seriesList.get(position).getCover());
                    // Decodes to 120 by 160 pixels and uses the placeholder both while loading and
                    // on error.
                    request.resize(120, 160);
                    request.placeholder(R.drawable.movie_placeholder);
                    request.error(R.drawable.movie_placeholder);
                    request.into(holder.posterView);

                } catch (Exception exception) {
                    // Any exception from building the request is shown as a toast rather than
                    // thrown.
                    Toast.makeText(this.context, "" + exception, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Empty cover: show the placeholder
                holder.posterView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.posterView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // Uses the position captured at bind time, not the holder's current position.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String catid = seriesList.get(position).getCategoryId();
                // The reload appends to this same list, so clearing first keeps entries from
                // earlier taps out and the result reflects only the current statuses.
                unlockedCategoryIds.clear();
                unlockedCategoryIds = loadLockedCategoryIds();

                if (isInList(catid, unlockedCategoryIds).booleanValue()) {
                    showPasswordDialog(position);
                } else {
                    int series_id = seriesList.get(position).getSeriesId();
                    String series_name = seriesList.get(position).getName();
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", series_name);
                    intent.putExtra("plot", seriesList.get(position).getPlot()
                    );
                    intent.putExtra("genre", seriesList.get(position).getGenre()
                    );
                    intent.putExtra("cover", seriesList.get(position).getCover()
                    );
                    intent.putExtra("cast", seriesList.get(position).getCast());
                    intent.putExtra("director", seriesList.get(position).getDirector()
                    );
                    intent.putExtra("rating", seriesList.get(position).getRating()
                    );
                    intent.putExtra("release_date", seriesList.get(position).getReleaseDate()
                    );
                    intent.putExtra("catid", seriesList.get(position).getCategoryId()
                    );
                    intent.putExtra("back_drop", seriesList.get(position).getBackdropPath()
                    );
                    intent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer()
                    );


                    context.startActivity(intent);


                }
            }
        });

        // The heart is recomputed from the database on every bind, because a recycled holder may
        // still show another series' state.
        if (favoriteDb.isSeriesFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }
        // Reads getAdapterPosition when pressed and returns true to consume the event, so the tap
        // handler does not also fire.
        holder.containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu(holder,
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
                        seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true;
            }
        });
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Caches the four row views once per holder so binding does not repeat findViewById; the IDs
     * must exist in custom_movie_sub_category_fragment.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private ImageView favoriteIcon;
        private LinearLayout containerLayout;

        SeriesViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.iv_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_outer);

        }
    }

    /**
     * The insert returns a row ID, and only a value above zero counts as success. RefreshNotifier
     * is posted with a null payload so listeners reload favourites.
     */
    private void addFavorite(SeriesViewHolder holder, int seriesId, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String episodeRunTime, String rating, String backDropPath, String YouTubeTrailer, String categoryId) {
        long addFavorite = this.favoriteDb.addSeriesFavorite(seriesId, name, cover, plot, cast, director, genre, releaseDate, episodeRunTime, rating, backDropPath, YouTubeTrailer, categoryId);
        if (addFavorite > 0) {
            RefreshNotifier.getInstance().post(null);
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            AppHelper.showToast(this.context, this.context.getResources().getString(R.string.add_to_fav));
        } else {
            // On a failed insert the heart is hidden, since the series is not stored.
            holder.favoriteIcon.setVisibility(View.GONE);
            AppHelper.showToast(this.context, this.context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    /**
     * A delete count above zero means the row existed. position must be a valid index into
     * seriesList because it is removed by index.
     */
    void removeFavorite(SeriesViewHolder holder, int seriesId, int position) {
        int removeFromFav = this.favoriteDb.removeSeriesFavorite(seriesId);
        if (removeFromFav > 0) {
            AppHelper.showToast(this.context, this.context.getString(R.string.remove_from_fav));
            holder.favoriteIcon.setVisibility(View.GONE);
            this.seriesList.remove(position);
            notifyDataSetChanged();
            notifyItemRemoved(position);
            // Other screens are told through FavoriteNotifier after the local list and views are
            // updated.
            FavoriteNotifier.getInstance().notifyChange(null);
            // After the last favourite goes, the fragment loads again, which drops this row.
            // Without a fragment this step is skipped.
            if (this.seriesList != null && this.seriesList.size() == 0) {
                FavMovieSeriesCatFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startLoading();
                }
            }
        } else {
            AppHelper.showToast(this.context, this.context.getResources().getString(R.string.error_on_remove_tofav));
            // A failed delete leaves the series stored, so the heart stays visible.
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        }
    }
}
