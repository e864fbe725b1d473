/*
 * Shows series as poster tiles, with a heart marking favorites, and opens NewSeriesDetailActivity
 * on tap; a long press offers favorite and playlist actions. A tap first checks whether the
 * series' category id is among the locked names built from PasswordDatabase status rows. If it is,
 * a bottom-sheet password prompt must succeed before the same detail intent is sent.
 * FavSeriesDbHelper supplies both the heart state on bind and the add and remove results in the
 * popup menu. The shared favoriteNames list is cleared and refilled on each tap, so it reflects
 * the database at that moment.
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
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.FavoriteNotifier;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

public class SeriesGridAdapter extends RecyclerView.Adapter<SeriesGridAdapter.SeriesViewHolder> {
    /**
     * The list given by the caller; positions in bind, click and menu code all index into it.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    private Context context;
    /**
     * Stored-password rows loaded when the dialog opens; later only its size is read, to choose
     * how the entered password is checked.
     */
    ArrayList<PasswordModel> passwordList;
    private FavSeriesDbHelper favoritesDb;
    /**
     * Reused across taps: getFavoriteNames appends to it and returns it, so the caller must clear
     * it first or names from earlier taps would pile up.
     */
    private ArrayList<String> favoriteNames = new ArrayList<>();
    /**
     * Reassigned each time showPasswordDialog runs, so these fields point at the views of the
     * latest sheet.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;

    public SeriesGridAdapter(ArrayList<SeriesDataModelClass> seriesList, Context context) {
        this.seriesList = seriesList;
        this.context = context;
        favoritesDb = new FavSeriesDbHelper(context);

    }


     /**
      * Builds the locked list: each status row whose message is exactly "1" contributes its
      * username, and anything held in LockSinglton's entries is then removed. For rows (a,"1"),
      * (b,"0") and (c,"1") with entries [c], the result is [a]. When the database returns null,
      * the list is returned as the caller left it.
      */
     private ArrayList<String> getFavoriteNames() {
          ArrayList<PasswordStatusModel> favoriteCategories = new PasswordDatabase(context).getPasswordStatuses(AppPrefs.getUserID(context));

           if (favoriteCategories != null) {
              Log.e("hlo","n4");
                    for (PasswordStatusModel model : favoriteCategories) {
                      // getMessage() must be non-null here, because equals is called on it.
                      if(model.getMessage().equals("1")){
                           favoriteNames.add(model.getUsername());
                      }

                    }
                      favoriteNames.removeAll(LockSinglton.getInstance().getEntries());
      }
             return favoriteNames;
    }

    /**
     * Linear scan with exact, case-sensitive equality; an empty list or a name not present gives
     * false.
     */
    private Boolean containsName(String name, ArrayList<String> favoriteNames) {
        for (String fname: favoriteNames) {
            if (fname.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the password sheet for the series at the given position. A correct entry dismisses the
     * sheet and starts the detail screen. A wrong one shows an error toast and also dismisses, so
     * the user has to tap the tile again to retry.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog bottomSheet = AppHelper.createBottomSheet(context);
        submitButton = bottomSheet.findViewById(R.id.bt_submit);
        closeButton = bottomSheet.findViewById(R.id.bt_close);
        defaultPasswordText = bottomSheet.findViewById(R.id.tv_default_password);
        final EditText passwordStringBox = (EditText) bottomSheet.findViewById(R.id.et_password);
        bottomSheet.show();
        // Focus listeners are attached only when the sheet's layout actually has these buttons.
        if(submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if(closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }

        final PasswordDatabase passwordDb = new PasswordDatabase(context);
        // Loaded once per dialog; checkPassword reads its size to choose between the
        // stored-password path and the fixed fallback code.
        passwordList=passwordDb.getPasswords(AppPrefs.getUserID(context));


        // The default-password hint stays hidden in this sheet.
        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener and its helper methods write the entered
        // text into a variable that the enclosing method holds as final.
        final String[] enteredPassword = new String[1];
        passwordStringBox.requestFocus();
        String typedPassword = passwordStringBox.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at submit time; an empty field stops here with a toast and
                // leaves the sheet open.
                if (isInputPresent()) {
                    boolean isPasswordCorrect = checkPassword(typedPassword);
                    openSeries(isPasswordCorrect);
                }
            }

            private void openSeries(boolean correctPassword) {


                // Builds the same extras as the direct tap path in onBindViewHolder, so the detail
                // screen receives identical data whether or not the category was locked.
                if (correctPassword) {
                    bottomSheet.dismiss();
                    AccountPrefs.getUsername(context);
                    int series_id = seriesList.get(position).getSeriesId();
                    String serieseName = seriesList.get(position).getName();
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", serieseName);
                    intent.putExtra("seriesnum", seriesList.get(position).getNum());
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
                        Toast.makeText(context,
                                context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    bottomSheet.dismiss();
                }

            }

            // Chooses the check by whether any stored-password rows exist. With rows, the entry
            // must match the stored value for the current account username; with none, it must
            // equal a fixed fallback code.
            private boolean checkPassword(String typedPassword) {
                enteredPassword[0] = String.valueOf(passwordStringBox.getText());
                if(passwordList.size()>0){
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), enteredPassword[0], AppPrefs.getUserID(context))) {
                        return true;
                    } else {
                        return false;
                    }
                }
                else
                {
                    if(enteredPassword[0].equals("1111")){
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }

            }

            /**
             * Checks whether the password field is empty, showing an error if it is
             *
             * return <code>true</code> if password field is not empty
             */
            private boolean isInputPresent() {
                // Empty text shows the enter-password toast and blocks submission; any other text
                // lets the submit proceed.
                enteredPassword[0] = String.valueOf(passwordStringBox.getText());
                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if (enteredPassword != null && !enteredPassword[0].equals("")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Reloads the rows and looks for one whose getPassword() equals the username and whose
            // getMessage() is non-empty; that message is the expected password, and a later
            // matching row overrides an earlier one. The entry passes only when such a row exists,
            // the entry is non-empty and it equals the expected value exactly. With a stored
            // message "abcd", entry "abcd" returns true while "abcd " fails.
            private boolean matchesStoredPassword(String selctedUsername, String enteredPassword, int accountId) {

                ArrayList<PasswordModel> passwordList=passwordDb.getPasswords(AppPrefs.getUserID(context));

                String getPassword = "";

                boolean isRowFound = false;
                if(passwordList!=null){
                    for (PasswordModel passwordModel : passwordList) {
                        if (passwordModel.getPassword().equals(selctedUsername)
                                && !passwordModel.getMessage().isEmpty()) {
                            getPassword = passwordModel.getMessage();
                            isRowFound = true;
                        }

                    }
                }
                return isRowFound && !(enteredPassword == null || enteredPassword.isEmpty() || enteredPassword.equals("")) && !getPassword.equals("") && getPassword.equals(enteredPassword);

            }
        });
    }

    // Show PopupMenu when long-clicking an item
    private void showFavoriteMenu(SeriesViewHolder holder,int seriesId, String seriename, String imagePath, String plotPath, String castPath, String directorPath,
                                  String genrePath, String releaseDatePath, String lastUpdatedPath, String ratingPath, String backDropPath, String tabIdPath,
                                  String categoryId) {
        // The menu is shown only while a context is present.
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            // Exactly one of the first two menu items is made visible: item 0 when the series is
            // already a favorite, item 1 otherwise.
            popupMenu.inflate(R.menu.menu_option_playlist_fav);

            // Toggle menu options based on favorite status
            if (favoritesDb.isSeriesFavorite(seriesId)) {
                MenuItem unfavMenuItem = popupMenu.getMenu().getItem(0);
                unfavMenuItem.setVisible(true);
            } else {
                MenuItem favMenuItem = popupMenu.getMenu().getItem(1);
                favMenuItem.setVisible(true);
            }

            PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The position is read at click time, so it follows the holder if the list has
                    // shifted; it is passed on to removeFromFavorites.
                    int adapterPosition = holder.getAdapterPosition();
                    switch (item.getItemId()) {
                        case R.id.unfavorite:
                            removeFromFavorites(seriesId,adapterPosition);
                            break;
                        case R.id.favoirte:
                            addToFavorites(seriesId,seriename, imagePath, plotPath, castPath, directorPath, genrePath, releaseDatePath,
                                    lastUpdatedPath, ratingPath, backDropPath, tabIdPath, categoryId);
                            break;
                        case R.id.add_to_playlist:
                            // The playlist entry is added with type "series" and the same metadata
                            // the menu was given.
                            AppHelper.showPlaylistPopup( context,seriesId, seriename, "series",imagePath,"",plotPath,genrePath,
                                    castPath,directorPath,ratingPath,categoryId,releaseDatePath,backDropPath,tabIdPath
                                    , -1);
                            break;
                        default:
                            // Unknown ids return at once without dismissing the menu.
                            return false;

                    }
                    // Every handled action dismisses the menu and still returns false.
                    popupMenu.dismiss();
                    return false;
                }
                // A positive count from removeSeriesFavorite means removed: the heart is hidden,
                // the whole list rebinds so heart states are read from the database again, and
                // FavoriteNotifier tells its listeners. A zero or negative count shows an error
                // and leaves the heart visible.
                void removeFromFavorites(int seriesId, int adapterPosition) {
                    if (favoritesDb.removeSeriesFavorite(seriesId) > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        FavoriteNotifier.getInstance().notifyChange(null);
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }

                // From the long-press path, youtyubeTrailer carries the series' YouTube trailer
                // value passed in as tabIdPath, and lastUpdated carries getLastModified(). On a
                // positive insert count, RefreshNotifier posts, the heart shows and a toast
                // confirms; otherwise the heart is hidden and an error toast shows.
                private void addToFavorites(int seriesId, String names, String streamIcon, String plot, String castName, String directorName, String genre, String releaseDate,
                                            String lastUpdated, String rating, String backDropPath, String youtyubeTrailer,
                                            String categoryId) {

                    if (favoritesDb.addSeriesFavorite(seriesId, names, streamIcon, plot, castName, directorName, genre, releaseDate,
                            lastUpdated, rating, backDropPath, youtyubeTrailer, categoryId) > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }
            };
           PopupMenu menuInstance = popupMenu;
            menuInstance.setOnMenuItemClickListener(menuItemClickListener);
            menuInstance.show();
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(view);
    }
    @Override public void onBindViewHolder(final SeriesViewHolder holder, final int position) {
        // A null name shows an empty title, so a recycled tile drops its old text.
        if (this.seriesList.get(position).getName() != null) {
            holder.titleText.setText(this.seriesList.get(position).getName());
        } else {
            holder.titleText.setText("");
        }
        // A null or empty cover gets the placeholder without any Picasso request. Any other cover
        // loads resized to 120 by 160, with the placeholder shown while loading and on error.
        if (this.seriesList.get(position).getCover() != null) {
            if (!(this.seriesList.get(position).getCover().equalsIgnoreCase(""))) {
                try {
                    // Load the cover image into the poster view
                    RequestCreator request = Picasso.with(this.context).load(this.seriesList.get(position).getCover());
                    request.resize(120, 160);
                    request.placeholder(R.drawable.movie_placeholder);
                    request.error(R.drawable.movie_placeholder);
                    request.into(holder.posterImage);
                } catch (Exception e) {
                    // An exception while building the request is shown as a short toast instead of
                    // stopping the bind.
                    Toast.makeText(this.context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.posterImage.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.posterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The category id at the current adapter position decides locking. If it is in the
                // rebuilt locked list, the password sheet opens; otherwise the detail screen
                // starts directly, using the position captured at bind time.
                String selectedCategoryId = seriesList.get(holder.getAdapterPosition()).getCategoryId();
                // Clearing before the rebuild matters because getFavoriteNames appends to this
                // same list.
                favoriteNames.clear();
                favoriteNames = getFavoriteNames();
                if (containsName(selectedCategoryId, favoriteNames)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    int series_id = seriesList.get(position).getSeriesId();
                    String serieseName = seriesList.get(position).getName();
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", serieseName);
                    intent.putExtra("seriesnum", seriesList.get(position).getNum());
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
                }

            }
        });
        // Heart visibility is set from the database on every bind, so a recycled tile never keeps
        // another series' state.
        if (this.favoritesDb.isSeriesFavorite(this.seriesList.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }

        // Every field is read at long-press time through getAdapterPosition; returning true
        // consumes the press, so the click listener does not also fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                showFavoriteMenu(holder,seriesList.get(holder.getAdapterPosition()).getSeriesId(),seriesList.get(holder.getAdapterPosition()).getName(),seriesList.get(holder.getAdapterPosition()).getCover(),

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
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Holds the poster, title, heart and container views, looked up once by id from the inflated
     * tile layout.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView favoriteIcon;
        private ImageView posterImage;
        private TextView titleText;
        private LinearLayout outerLayout;

        SeriesViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.iv_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
            outerLayout = (LinearLayout) itemView.findViewById(R.id.ll_outer);


        }
    }
}
