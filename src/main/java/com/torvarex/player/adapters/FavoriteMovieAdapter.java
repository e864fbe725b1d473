/*
 * Shows a list of favourite movies as poster cards in a RecyclerView and handles taps on them. A
 * tap opens MovieDetailActivity, unless the movie's category is locked. For a locked category, a
 * bottom-sheet password prompt must succeed first. A successful unlock records the category in
 * LockSinglton, so loadLockedIds stops counting it as locked. A long press opens a popup menu with
 * favourite, playlist, player and external-player actions. Removing a favourite deletes the row
 * from the list passed to the constructor, posts a RefreshNotifier event and asks the owning
 * activity to reload.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.FavMoviesubCatActivity;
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

public class FavoriteMovieAdapter extends RecyclerView.Adapter<FavoriteMovieAdapter.MovieViewHolder> {

    /**
     * The list given to the constructor, kept by reference, so removals made here change the
     * caller's list too.
     */
    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    private FavouritesDbHelper favoritesDb;
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    private FavMoviesubCatActivity activity;
    /**
     * Category ids that need a password. Each card tap clears this list, then refills it through
     * loadLockedIds, which adds into this same list and returns it.
     */
    ArrayList<String> lockedIds = new ArrayList<>();
    String lockPassword;

    /**
     * Stored passwords for the current user, loaded each time a password sheet opens. An empty
     * list makes the default PIN the only accepted entry.
     */
    ArrayList<PasswordModel> passwords;
    TextView defaultPasswordText;

    /**
     * Views of the most recently shown password sheet, reassigned on every call to
     * showPasswordDialog.
     */
    Button closeButton, submitButton;


    /**
     * The context inflates rows and starts activities, and cxt is the activity told to reload
     * after a favourite is removed.
     */
    public FavoriteMovieAdapter(ArrayList<MoviesDataModelClass> movieList, Context context, FavMoviesubCatActivity cxt) {

        this.movies = movieList;
        this.context = context;
        this.activity = cxt;
        this.favoritesDb = new FavouritesDbHelper(context);
        // Hands the same list to the MovieListHolder singleton when the adapter is built.
        MovieListHolder.getInstance().setMovies(movieList);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        // A null name is shown as blank text, so a recycled row doesn't keep the previous movie's
        // title.
        if (movies.get(position).getName() != null) {
            holder.titleText.setText(movies.get(position).getName());
        } else {
            holder.titleText.setText("");
        }
        // Only a non-empty icon URL is loaded. Otherwise the placeholder is set directly, which
        // also clears any poster left on a recycled row.
        if (movies.get(position).getStreamIcon() != null && !movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                RequestCreator x1 = Picasso.with(context).load(movies.get(position).getStreamIcon());
                // Posters are decoded at 120x160. The same placeholder shows while loading and
                // when loading fails.
                x1.resize(120, 160);
                x1.placeholder(R.drawable.movie_placeholder);
                x1.error(R.drawable.movie_placeholder);
                x1.into(holder.posterImage);
            } catch (Exception e) {
                // Any exception from building the request is shown as a toast instead of ending
                // the bind.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }

        } else
            holder.posterImage.setImageResource(R.drawable.movie_placeholder);

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not taken from the bound
                // position, because rows shift after removals. A holder that has left the adapter
                // reports NO_POSITION, and the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String catID = movies.get(holder.getAdapterPosition()).getCategoryId();
                lockedIds.clear();
                lockedIds = loadLockedIds();
                // A tap in a locked category goes to the password sheet. The detail screen opens
                // only after a correct password.
                if (containsValue(catID, lockedIds)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    int streamId = movies.get(holder.getAdapterPosition()).getStreamId();
                    String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                    String movieName = movies.get(holder.getAdapterPosition()).getName();
                    Intent st = new Intent(context, MovieDetailActivity.class);
                    // handleResult builds this same intent, with the "favlist" action and these
                    // extra keys, once a locked category is unlocked.
                    st.setAction("favlist");
                    st.putExtra("streamId", streamId);
                    st.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    st.putExtra("MovieName", movieName);
                    st.putExtra("ContainerExtension", containerExtension);
                    st.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    st.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(st);
                }
            }
        });

        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The movie's fields are passed as values, so the menu actions keep referring to
                // this movie even if the list changes while the menu is open.
                showContextMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());
                return true;
            }
        });
        // The heart icon comes from the favourites database, not from the list, so it is queried
        // on every bind.
        boolean isFavorite = favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());

        if (isFavorite)
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        else
            holder.favoriteIcon.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    /**
     * Holds one row's views and supplies the add and remove animations for the
     * recyclerview-animators item animator. A row enters from 30% of its height above its slot
     * while fading in over 300 ms. It leaves the same way in reverse.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private ImageView posterImage, favoriteIcon;
        private TextView titleText;
        private LinearLayout cardLayout;

        MovieViewHolder(View view) {
            super(view);
            posterImage = view.findViewById(R.id.iv_image);
            titleText = view.findViewById(R.id.tv_title);
            cardLayout = view.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = view.findViewById(R.id.iv_heart);
        }

        /**
         * Nothing is prepared here: the removal starts from the row's current offset and opacity.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder vh) {

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder vh) {
            // Example: a 200px-tall row starts 60px above its slot and fully transparent before
            // animateAddImpl moves it to 0 and alpha 1.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder vh, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = itemView.animate();
            animator.translationY(0f);
            animator.alpha(1);
            animator.setDuration(300);
            // The listener lets the item animator know when this animation ends.
            animator.setListener(listener);
            animator.start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder vh, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = itemView.animate();
            animator.translationY(-itemView.getHeight() * 0.3f);
            animator.alpha(0);
            animator.setDuration(300);
            animator.setListener(listener);
            animator.start();
        }
    }

    /**
     * Builds the long-press menu for one movie. Fixed entries come from the menu resource. One
     * entry is appended for each configured external player, using the player's list index as both
     * item id and order.
     */
    private void showContextMenu(final MovieViewHolder holder, final int streamId, final String catergoryID, final String name, final String streamType, final String movieImage, final String containerExtension, final int num) {

        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Only one of two hidden menu entries is made visible, at index 3 or 4, chosen by
            // whether the stream is already a favourite.
            boolean isFavorite = favoritesDb.isFavourite(streamId);

            if (isFavorite)
                popupMenu.getMenu().getItem(3).setVisible(true);
            else
                popupMenu.getMenu().getItem(4).setVisible(true);


            externalPlayers = new ArrayList<>();
            // Reloaded on every long press so newly configured players appear. The click listener
            // below reads this field to map ids back to players.
            externalPlayers = new ExternalPlayerDatabase(context).getExternalPlayers();
            try {
                if (externalPlayers != null) {
                    if (externalPlayers.size() > 0) {
                        // External players use their list index as menu item id
                        for (int j = 0; j < externalPlayers.size(); j++) {
                            popupMenu.getMenu().add(0, j, j, externalPlayers.get(j).getPackageName());
                        }
                    }
                }

            } catch (Exception e) {

            }


            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A click whose id equals an external player's index starts
                    // PlayExternalPlayerActivity with the movie URL built by AppHelper. The switch
                    // below still runs for that same id.
                    try {
                        if (externalPlayers != null)
                            if (externalPlayers.size() > 0)
                                for (int j = 0; j < externalPlayers.size(); j++) {
                                    if (item.getItemId() == j) {
                                        String url = AppHelper.buildMoviePath(context, streamId, containerExtension, "movies");
                                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("app_name", externalPlayers.get(j).getPackageName());
                                        intent.putExtra("packagename", externalPlayers.get(j).getClassName());
                                        context.startActivity(intent);
                                        break;
                                    }
                                }
                    } catch (Exception ignored){

                    }
                    // Each known resource id maps to one action. Any other id reaches the default
                    // branch and returns false.
                    switch (item.getItemId()) {
                        case R.id.favoirte:

                            addToFavourites(name, streamType, streamId, movieImage, containerExtension, num, catergoryID);

                            break;
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, streamId, name, "movie", movieImage, containerExtension, "", "", "", "", "", catergoryID, "", "", "", num);


                            break;
                        case R.id.play_with_native:
                            AppHelper.startIjkMoviePlayer(context, streamId, containerExtension, catergoryID, movieImage, name, "", AppConstants.movieType);
                            break;
                        case R.id.play_with_default:
                            AppHelper.startMoviePlayer(context, streamId, containerExtension, catergoryID, movieImage, name, AppConstants.movieType);
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        case R.id.unfavorite:
                            // The position is read from the holder at click time, since earlier
                            // removals may have shifted this row.
                            removeFromFavourites(streamId, holder.getAdapterPosition());
                            break;
                        default:
                            return false;
                    }
                    popupMenu.dismiss();
                    return false;
                }

                // Deletes by stream id, and only a positive row count counts as success. On
                // success, the list entry is removed and notifyItemRemoved is called with the same
                // position so the adapter and data stay in step. Then a RefreshNotifier event is
                // posted and the activity's startLoading runs.
                private void removeFromFavourites(int streamId, int position) {
                    int result = favoritesDb.removeFavourite(streamId);
                    if (result > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        movies.remove(position);
                        notifyItemRemoved(position);
                        RefreshNotifier.getInstance().post(null);
                        activity.startLoading();
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }

                // The insert's positive return value means success, which shows the heart and
                // posts a refresh event. Any other value hides the heart and shows an error toast.
                private void addToFavourites(String movieName, String streamType, int streamId, String movieImage, String
                        containerExtension, int num, String catergoryID) {
                    long result = favoritesDb.addFavourite(movieName,
                            streamType, streamId,
                            movieImage,
                            containerExtension, num, catergoryID);
                    if (result > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }
            });

            popupMenu.show();

        }
    }


    /**
     * Shows the parental-lock sheet for the movie at pos. The entered text is checked against the
     * user's stored passwords, or against the default PIN when none are stored. A match opens the
     * detail screen and unlocks the category. A miss shows a toast and closes the sheet.
     */
    private void showPasswordDialog(int pos) {
        final BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText passwordEdit = dialog.findViewById(R.id.et_password);
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }

        PasswordDatabase database = new PasswordDatabase(context);
        // checkPassword uses the size of this list to choose between stored passwords and the
        // default PIN. matchesPassword reloads the list itself.
        passwords = database.getPasswords(AppPrefs.getUserID(context));

        defaultPasswordText.setVisibility(View.GONE);


        // A one-element array, so the anonymous listener can store the entered text in a local
        // that is effectively final.
        final String[] password = new String[1];

        passwordEdit.requestFocus();
        String typed = passwordEdit.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateInput rejects empty input with a toast and leaves the sheet open. Only
                // non-empty text reaches the password check.
                if (validateInput()) {
                    boolean isMatch = checkPassword(typed);
                    handleResult(isMatch);
                }
            }

            private void handleResult(boolean isMatch) {
                if (isMatch) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    // Once recorded, the category id is subtracted in loadLockedIds, so later taps
                    // in this category go straight to the detail screen.
                    LockSinglton.getInstance().addEntry(movies.get(pos).getCategoryId());
                    Intent st = new Intent(context, MovieDetailActivity.class);
                    st.setAction("favlist");
                    st.putExtra("streamId", movies.get(pos).getStreamId());
                    st.putExtra("MovieName", movies.get(pos).getName());
                    st.putExtra("stream_type", movies.get(pos).getStreamType());
                    st.putExtra("ContainerExtension", movies.get(pos).getContainerExtension());
                    st.putExtra("ImageUrl", movies.get(pos).getStreamIcon());
                    st.putExtra("catid", movies.get(pos).getCategoryId());
                    context.startActivity(st);
                } else {
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    // A wrong password closes the sheet, so the user must tap the card again to
                    // retry.
                    dialog.dismiss();
                }
            }

            private boolean checkPassword(String typed) {

                // Takes the field's current text at submit time as the value to check.
                password[0] = String.valueOf(passwordEdit.getText());

                if (passwords.size() > 0) {
                    String username = AccountPrefs.getUsername(context);
                    return matchesPassword(username, password[0], AppPrefs.getUserID(context));
                } else {
                    // No stored parental passwords: the default PIN applies
                    return password[0].equals("1111");
                }
            }

            private boolean validateInput() {
                // An empty field shows the enter-password toast and returns false. Any other text
                // returns true.
                password[0] = String.valueOf(passwordEdit.getText());

                if (password != null) {
                    if (password[0].equals("")) {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                return password != null && !password[0].equals("");
            }


            // Scans the user's stored records. A record whose getPassword equals the username and
            // whose getMessage is non-empty supplies the expected password, and a later such
            // record overrides an earlier one. The result is true only when such a record exists
            // and its message exactly equals the entered text. Example: a record with getPassword
            // "viewer" and message "4321", with username "viewer", accepts "4321" and rejects
            // "4320".
            private boolean matchesPassword(String username, String password, int userId) {

                ArrayList<PasswordModel> passwords = database.getPasswords(AppPrefs.getUserID(context));

                boolean isMatch = false;
                String parentalPassword = "";
                if (passwords != null) {
                    for (PasswordModel password1 : passwords) {
                        if (password1.getPassword().equals(username)) {
                            if (!password1.getMessage().isEmpty()) {
                                isMatch = true;
                                parentalPassword = password1.getMessage();
                            }
                        }
                    }
                }

                return isMatch && password != null && !password.isEmpty() && !password.equals("") &&
                        !parentalPassword.equals("") && parentalPassword.equals(password);
            }
        });
    }

    /**
     * Exact, case-sensitive comparison by equals. An empty list returns false.
     */
    private Boolean containsValue(String val, ArrayList<String> arrayList) {
        for (String a : arrayList) {
            if (a.equals(val))
                return true;
        }
        return false;
    }

    /**
     * Builds the locked set. Each status record whose getMessage is "1" adds its getUsername value
     * as a category id, and ids already unlocked in LockSinglton are then removed. Example:
     * records (5,"1"), (7,"0") and (9,"1") with unlocked entries [9] leave [5]. A null status list
     * returns the field unchanged.
     */
    private ArrayList<String> loadLockedIds() {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> catpasswords = passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));

        if (catpasswords != null) {
            Log.e("hlo", "n4");

            for (PasswordStatusModel b : catpasswords) {
                if (b.getMessage().equals("1"))
                    lockedIds.add(b.getUsername());
            }
            ArrayList<String> per = LockSinglton.getInstance().getEntries();
            // removeAll drops every copy of each unlocked id, so duplicate status records can't
            // keep a category locked after it has been unlocked.
            lockedIds.removeAll(per);
        }
        return lockedIds;
    }
}
