/*
 * Shows movies as poster cards in a RecyclerView and routes each tap to a detail screen, each long
 * press to an options menu, and search text to a filtered view. A tap reloads the locked category
 * ids from PasswordDatabase. A movie in a locked category first goes through a bottom-sheet code
 * prompt, and only a matching code opens MovieDetailActivity with the same extras an unlocked tap
 * sends. The long-press menu plays the stream in the default, native or a stored external player,
 * adds it to a playlist, or toggles its favourite row, and keeps the heart icon in step with
 * FavouritesDbHelper. `movies` is the list on screen while `allMovies` keeps the full list, so
 * filterMovies can swap `movies` and restore it when the query is empty.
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
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.MovieListHolder;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

/**
 * One card per entry of `movies`. Listeners look rows up by position when clicked, so they follow
 * whatever list filterMovies last installed.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MovieViewHolder> {
    private FavouritesDbHelper favoriteDb;
    /**
     * `movies` is what getItemCount and the listeners read. `allMovies` holds the unfiltered list
     * and is only assigned in the constructor.
     */
    private ArrayList<MoviesDataModelClass> movies, allMovies;
    /**
     * Reloaded from ExternalPlayerDatabase each time a menu opens. List index i doubles as the
     * menu item id of that player's entry.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * Stream URL for an external player, rebuilt on every external-player menu click.
     */
    String externalUrl="";
    private Context context;
    /**
     * Category ids that need the code prompt. The list is cleared and refilled on each card tap
     * rather than cached.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /**
     * Loaded when the code prompt opens. Only its size is used, to choose between the stored-code
     * check and the built-in fallback code.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * Views of the most recently opened code prompt, reassigned each time showPasswordDialog runs.
     */
    Button submitButton;
    Button closeButton;
    TextView tvDefaultPassword;

    /**
     * Both list fields start as the same reference, and the list is also published to the
     * MovieListHolder singleton.
     */
    public MoviesAdapter(ArrayList<MoviesDataModelClass> movies, Context context) {
        this.movies = movies;
        this.context = context;
        allMovies = movies;
        favoriteDb = new FavouritesDbHelper(context);
        MovieListHolder.getInstance().setMovies(movies);
    }

    /**
     * Rebuilds the locked set. Every status whose message is "1" adds its getUsername() value as a
     * category id, then any id found in LockSinglton's entries is dropped. The method appends to
     * the field and returns that same list, which is why the card tap clears it first; without the
     * clear, ids would pile up across taps. A null status list returns the list unchanged.
     */
    private ArrayList<String> loadLockedCategoryIds(){
        PasswordDatabase databaseHelper = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> status= databaseHelper.getPasswordStatuses(AppPrefs.getUserID(context));
        if(status!=null) {
            Log.e("hlo","n4");
            for(PasswordStatusModel result:status){
                // Only the exact string "1" marks an entry as locked; any other message leaves it
                // out.
                if(result.getMessage().equals("1")){
                  lockedCategoryIds.add(result.getUsername());
                }
            }
           lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategoryIds;

    }

    /**
     * Linear scan using String.equals. A null catid never matches, and an empty list returns
     * false, so such movies open directly.
     */
    private Boolean containsId(String catid, ArrayList<String> lockedCategoryIds){

        for (String id : lockedCategoryIds){
            if(id.equals(catid)){
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the code before opening the movie at adapter position i. A wrong code dismisses the
     * sheet with a toast, so the user must tap the card again to retry. An empty field keeps the
     * sheet open and shows an error toast.
     */
    private void showPasswordDialog(int i){
        BottomSheetDialog dialog = AppHelper.createBottomSheet(context);

      submitButton = dialog.findViewById(R.id.bt_submit);
       closeButton = dialog.findViewById(R.id.bt_close);
        tvDefaultPassword = dialog.findViewById(R.id.tv_default_password);
        EditText passwordEditText = dialog.findViewById(R.id.et_password);

        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }


        PasswordDatabase databaseHelper = new PasswordDatabase(context);
         passwordList= databaseHelper.getPasswords(AppPrefs.getUserID(context));

        // The default-code hint is hidden in this prompt.
        tvDefaultPassword.setVisibility(View.GONE);
        // One-element array so the anonymous listener's methods can overwrite the entered text,
        // which a captured plain local cannot do.
        String[] passwordText = new String[1];
        // Focus goes to the field so input starts there without first navigating to it.
        passwordEditText.requestFocus();
        String password = passwordEditText.getText().toString();

        closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input stops here with a toast and leaves the sheet open. Otherwise the
                // result decides between opening the movie and closing the sheet.
                if (isInputNotEmpty()) {
                    boolean isValid = checkPassword(password);
                    handleResult(isValid);
                }

            }

            // On success this repeats the unlocked path in onBindViewHolder, sending the same
            // seven extras an unlocked tap sends.
            private void handleResult(boolean isValid) {
                if (isValid) {
                    // navigate to next screen
                    dialog.dismiss();
                    String userKey = AccountPrefs.getUsername(context);
                    // Reads `movies` at submit time. i is the position captured when the card was
                    // tapped.
                    int streamId = movies.get(i).getStreamId();
                    String containerExtension = movies.get(i).getContainerExtension();
                    String movieName = movies.get(i).getName();

                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    // Passing data to the movie page
                    intent.putExtra("streamId", streamId);
                    intent.putExtra("stream_type", movies.get(i).getStreamType());
                    intent.putExtra("MovieName", movieName);
                    intent.putExtra("num", movies.get(i).getNum());
                    intent.putExtra("ContainerExtension", containerExtension);
                    intent.putExtra("ImageUrl", movies.get(i).getStreamIcon());
                    intent.putExtra("catid", movies.get(i).getCategoryId());
                    context.startActivity(intent);
                } else {
                    // display error message
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the field directly rather than its parameter. When this user id has any
            // password rows, the typed text must match the stored code. With no rows, only the
            // built-in code is accepted.
            private boolean checkPassword(String password) {
                passwordText[0] = String.valueOf(passwordEditText.getText());
                if (passwordList.size() > 0) {
                    if (checkPasswordMatch(AccountPrefs.getUsername(context), passwordText[0], AppPrefs.getUserID(context))) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    // Fallback used only while the user id has no password rows.
                    if (passwordText[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // Also refreshes the shared text holder, so checkPassword works on the same text this
            // check saw.
            private boolean isInputNotEmpty() {
                passwordText[0] = String.valueOf(passwordEditText.getText());
                if (passwordText != null && passwordText[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return passwordText != null && !passwordText[0].equals("");
            }

            // Reloads the rows from the database rather than using passwordList, and takes the
            // user id from AppPrefs, not from its userID argument. A row counts when its
            // getPassword() equals the account username and its getMessage() is non-empty; that
            // message is the stored code. The loop never breaks, so the last matching row wins.
            // Example: two matching rows with messages 4321 then 9876 leave 9876 as the only
            // accepted code.
            private boolean checkPasswordMatch(String mUser, String mPass, int userID) {
                ArrayList<PasswordModel> data = databaseHelper.getPasswords(AppPrefs.getUserID(context));
                String providedPassword = "";
                boolean b = false;
                if (data != null) {
                    for (PasswordModel u : data) {
                             if ((u.getPassword().equals(mUser)) && !u.getMessage().isEmpty()) {
                             providedPassword = u.getMessage();
                             b = true;
                         }
                     }
                } else {
                    b = false;
                }

                // The check fails if no row matched, if the typed text is null or empty, or if it
                // differs from the stored code.
                if (!b || mPass == null || mPass.isEmpty() || mPass.equals("") || providedPassword.equals("") || !providedPassword.equals(mPass)) {
                    return false;
                }
                return true;
            }
        });

    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {

        // A null title shows an empty string, so a recycled card never keeps the previous movie's
        // title.
        if (movies.get(position).getName() != null) {
            holder.titleView.setText(movies.get(position).getName());
        } else
            holder.titleView.setText("");

        // A null or empty icon URL skips Picasso and sets the placeholder directly, which also
        // replaces a poster left on a recycled card.
        if (movies.get(position).getStreamIcon() != null && !movies.get(position).getStreamIcon().equalsIgnoreCase("")) {

            try {
                // Decodes the image to 120x160 pixels. The placeholder shows while the image loads
                // and stays if the load fails.
                RequestCreator requestBuilder = Picasso.with(context).load(movies.get(position).getStreamIcon());
                requestBuilder.resize(120,160);
                requestBuilder.placeholder(R.drawable.movie_placeholder);
                requestBuilder.error(R.drawable.movie_placeholder);
                requestBuilder.into(holder.imageView);
            }catch (Exception e){
                // An exception while building the request is shown as a toast instead of failing
                // the bind.
                Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.imageView.setImageResource(R.drawable.movie_placeholder);
        }
        // Reads holder.getAdapterPosition() at click time, not the bound position, so the tap acts
        // on the card's current index.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String catid = movies.get(holder.getAdapterPosition()).getCategoryId();
                // The clear matters because loadLockedCategoryIds appends to this same list.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();
                // Locked categories go through the code prompt. All others open the detail screen
                // straight away, with the same extras the prompt sends on success.
                if(containsId(catid,lockedCategoryIds)){
                    showPasswordDialog(holder.getAdapterPosition());
                }else {
                int streamId = movies.get(holder.getAdapterPosition()).getStreamId();
                String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                String movieName = movies.get(holder.getAdapterPosition()).getName();

                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    // Passing data to the movie page
                    intent.putExtra("streamId", streamId);
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("MovieName", movieName);
                    intent.putExtra("num", movies.get(position).getNum());
                    intent.putExtra("ContainerExtension", containerExtension);
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(intent);
              }
            }
        });

        // Setting onLongClickListener
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes the row's fields as they are when pressed. Most menu actions use these
                // values, but the external-player branch reads the row again.
                showItemMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId()
                        , movies.get(holder.getAdapterPosition()).getCategoryId(),
                        movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });


        // The heart is set visible or gone on every bind, so a recycled card never keeps another
        // movie's favourite state.
        boolean isFavourite = favoriteDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());
        if (isFavourite) {
            holder.heartImage.setVisibility(View.VISIBLE);
        } else {
            holder.heartImage.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts the list on screen, which after filtering is the filtered one.
        return movies.size();
    }

    // Method to Show item menu:
    private void showItemMenu(MovieViewHolder holder, int streamId, String categoryId, String name, String streamType, String streamIcon, String containerExtension, int num) {

        boolean isFav = false;
        if (context != null) {

            // Anchored to the pressed card's title view.
            PopupMenu itemMenu = new PopupMenu(context, holder.titleView);
            itemMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            isFav = favoriteDb.isFavourite(streamId);
            // Items are picked by index in the inflated menu, so the layout must keep the two
            // favourite entries at positions 3 and 4 for the right one to appear.
            if (isFav) {
                itemMenu.getMenu().getItem(3).setVisible(true);
            } else {
                itemMenu.getMenu().getItem(4).setVisible(true);
            }

            // Adding one menu entry per external player:
            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase db = new ExternalPlayerDatabase(context);
            externalPlayers = db.getExternalPlayers();
            try {
                if (externalPlayers != null && externalPlayers.size() > 0) {

                    for (int i = 0; i < externalPlayers.size(); i++) {

                        // Each player's item id and order equal its list index, so ids 0 to n-1
                        // stand for players. The click handler maps an id back through this same
                        // list.
                        itemMenu.getMenu().add(0, i, i, externalPlayers.get(i).getPackageName());

                    }
                }

            } catch (Exception e) {

            }

            // Every path through onMenuItemClick returns false.
            itemMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // A positive row id from addFavourite counts as success: it notifies
                // RefreshNotifier listeners and shows the heart. Any other value shows the error
                // toast and hides the heart.
                private void addToFavourites(String name, String streamType, int streamId, String streamIcon,
                                             String containerExtension, int num, String categoryId) {
                    long rowId;
                    rowId = favoriteDb.addFavourite(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                    if (rowId > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.heartImage.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartImage.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }


                // Any positive count of deleted rows counts as removed. Zero keeps the heart
                // visible and shows an error toast.
                void removeFromFavourites(int streamId) {
                    long rowDeleted = 0;
                    rowDeleted = favoriteDb.removeFavourite(streamId);
                    if (rowDeleted > 0) {
                        AppHelper.showToast(context, context.getResources().getString(R.string.remove_from_fav));
                        holder.heartImage.setVisibility(View.GONE);
                        RefreshNotifier.getInstance().post(null);
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {


                    // External player items
                    try {

                        // Matches the clicked id against player indices. The URL uses this
                        // method's streamId but the current row's container extension and stream
                        // type, and its spaces are encoded before it goes to
                        // PlayExternalPlayerActivity.
                        if (externalPlayers != null && externalPlayers.size() > 0) {

                            for (int f = 0; f < externalPlayers.size(); f++) {

                                //If condition checks the item that was clicked and opens the external player for that particular item.
                                if (item.getItemId() == f) {

                                    externalUrl = AppHelper.buildSeriesPath(context, streamId, movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getStreamType());
                                    externalUrl = AppHelper.encodeSpaces(externalUrl);

                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", externalUrl);
                                    // "app_name" carries the player's getPackageName() value and
                                    // "packagename" its getClassName() value.
                                    intent.putExtra("app_name", externalPlayers.get(f).getPackageName());
                                    intent.putExtra("packagename", externalPlayers.get(f).getClassName());
                                    context.startActivity(intent);

                                    break;
                                }

                            }

                        }
                    } catch (Exception e) {
                        Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                    }


                    // The switch still runs after an external-player match. An id that fits no
                    // case reaches default and returns false without calling dismiss.
                    switch (item.getItemId()) {

                        case R.id.play_with_default:
                            // Open with Default Player
                            AppHelper.startMoviePlayer(context, streamId, containerExtension, categoryId, streamIcon, name, AppConstants.movieType);
                            break;

                        case R.id.play_with_native:
                            // Open with Native Player
                            AppHelper.startIjkMoviePlayer(context, streamId, containerExtension, categoryId, streamIcon, name, null, AppConstants.movieType);
                            break;

                        // Download only shows a toast and returns before dismiss is called.
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;

                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, streamId, name, streamType, streamIcon, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;

                        case R.id.favoirte:
                            // Favourite Click listener:
                            addToFavourites(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                            break;

                        case R.id.unfavorite:
                            removeFromFavourites(streamId);
                            break;

                        default:
                            return false;
                    }
                    itemMenu.dismiss();
                    return false;

                }
            });

            itemMenu.show();
        }
    }

    /**
     * Movie card holding the poster, the title
     * and the favourite marker
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, heartImage;
        private TextView titleView;
        private LinearLayout cardLayout;

        /***
         * ViewHolder
         * represents the Views of the movie card
         */
        MovieViewHolder(View view) {
            super(view);

            // Views are looked up once per holder, so each bind reuses them instead of searching
            // the view tree again.
            imageView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            cardLayout = view.findViewById(R.id.card_movie_sub_cat);
            heartImage = view.findViewById(R.id.iv_heart);
        }
    }
    /**
     * Filtering runs on a worker thread. Only the swap of `movies`, the empty-state toggle and
     * notifyDataSetChanged run on the UI thread, where RecyclerView must be updated. context must
     * be an Activity because of the runOnUiThread cast. Matching is a case-insensitive substring
     * test: query "war" keeps "Star Wars" and "Warrior" but not "Dune".
     */
    public  void filterMovies(final String query, LinearLayout noSearchFoundLayout) {

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                final ArrayList<MoviesDataModelClass> filteredMovies = new ArrayList<>();
                if (filteredMovies != null) {
                    filteredMovies.clear();
                }


                // A null or empty query copies the whole list.
                if (TextUtils.isEmpty(query)) {
                    filteredMovies.addAll(allMovies);
                } else {

                    // Every query is matched against the full list, so a changed character never
                    // hides movies that the previous query left out.
                    if (allMovies != null) {
                        // Movies are not null
                        for (MoviesDataModelClass movieVod : allMovies) {
                            if (movieVod.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredMovies.add(movieVod);
                            }
                        }
                    }
                }


                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty query restores the original list reference rather than the copy
                        // built above.
                        if (TextUtils.isEmpty(query)) {
                            movies = allMovies;
                        } else {
                            if (!filteredMovies.isEmpty() || filteredMovies.isEmpty()) {
                                movies = filteredMovies;
                            }
                        }
                        // The no-results layout is shown only when the installed list is empty,
                        // and is hidden again on the next non-empty result.
                        if (movies != null && movies.size() == 0) {
                            noSearchFoundLayout.setVisibility(View.VISIBLE);
                        } else {
                            noSearchFoundLayout.setVisibility(View.GONE);
                        }
                        // Full refresh, because the whole list was replaced.
                        notifyDataSetChanged();

                    }
                });
            }
        });
        thread.start();

    }

}
