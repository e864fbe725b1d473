/*
 * Binds a list of favourite movie entries to card rows in a RecyclerView, loading each poster with
 * Picasso and showing a heart on rows whose stream is still in the favourites database. A tap
 * opens MovieDetailActivity unless the row's category is locked, in which case a bottom-sheet PIN
 * dialog must succeed first; success records the category in LockSinglton, so later taps on that
 * category skip the dialog. A long press opens a popup menu to play with built-in or external
 * players, add to a playlist, or add or remove the favourite. Removing a favourite deletes the row
 * from the shared list and asks the fragment to reload once the list is empty.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Row holders also supply the slide-and-fade animations used when rows are added or removed.
 */
public class FavMovieSeriesAdapter extends RecyclerView.Adapter<FavMovieSeriesAdapter.MovieViewHolder> {
    /**
     * Shared row list, also handed to MovieListHolder in the constructor; favourite removal
     * deletes from it directly.
     */
    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    String lockTag;
    /**
     * Refilled each time the long-press menu opens and read by that menu's click listener; each
     * player's list index is also its menu item id.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    FavouritesDbHelper favDb;
    FavMovieSeriesCatFragment fragment;
    /**
     * Loaded when the PIN dialog opens; whether it is empty decides which password check the
     * submit button uses.
     */
    ArrayList<PasswordModel> passwordList;

    /**
     * These three views are reassigned every time a PIN dialog is built, so they always point at
     * the latest dialog.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;
    /**
     * Holds the locked category ids computed by getLockedCategoryIds. The list is reused and only
     * ever appended to, so callers clear it before recomputing.
     */
    private ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Reads the current user's password statuses and returns the ids still locked, after dropping
     * those already unlocked in LockSinglton.
     */
    private final ArrayList<String> getLockedCategoryIds() {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatusModels = passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));
        if (passwordStatusModels != null) {
            Log.e("hlo", "n4");
            Iterator iterator = passwordStatusModels.iterator();
            while(iterator.hasNext()) {
                PasswordStatusModel status = (PasswordStatusModel)iterator.next();
                // Only statuses whose message is "1" count; their username value is the id later
                // compared against a movie's category id.
                if (status.getMessage().equals("1")) {
                    favouriteIds.add(status.getUsername());
                }
            }
            // Removes categories already unlocked through the PIN dialog, so tapping them opens
            // the movie without a prompt.
            favouriteIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return favouriteIds;
    }
    /**
     * Linear equality scan that returns TRUE at the first matching string; an empty list gives
     * FALSE.
     */
    private Boolean containsId(String value, ArrayList<String> list) {
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            if (s.equals(value)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
    /**
     * Stores the list and helpers and hands the list to MovieListHolder, so other code can reach
     * the same entries.
     */
    public FavMovieSeriesAdapter(ArrayList<MoviesDataModelClass> moviesList, Context context, FavMovieSeriesCatFragment fragment) {
        String movieTypeName = AppConstants.movieTypeName;
        this.movies = moviesList;
        this.context = context;
        favDb = new FavouritesDbHelper(context);
        this.fragment = fragment;
        AppEvents.MovieListHolder.getInstance().setMovies(moviesList);
    }
    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holderLocal, final int position) {
        final MovieViewHolder holder = (MovieViewHolder) holderLocal;
        // A null name still sets empty text, so a recycled row does not keep the previous movie's
        // title.
        if (movies.get(position).getName() != null) {
            holder.titleText.setText(movies.get(position).getName());
        } else {
            holder.titleText.setText("");
        }
        // Three cases: a non-empty icon URL is loaded, while an empty or null URL shows the
        // placeholder directly.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso imageLoader = null;
                    // with is static, so it is called through the variable's type; the image is
                    // resized to 120 by 160 and the placeholder covers both loading and load
                    // errors.
                    RequestCreator rb = imageLoader.with(context).load(movies.get(position).getStreamIcon());
                    rb.resize(120, 160);
                    rb.placeholder(R.drawable.movie_placeholder);
                    rb.error(R.drawable.movie_placeholder);
                    rb.into(holder.thumbnail);
                } catch (Exception e) {
                    // Any exception from building the request is shown as a short toast containing
                    // its text.
                    Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.thumbnail.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position, so
                // it stays correct after earlier rows are removed.
                String categoryId=movies.get(holder.getAdapterPosition()).getCategoryId();
                // Cleared first because getLockedCategoryIds appends to this same list; without
                // it, ids from earlier taps would pile up.
                favouriteIds.clear();
                favouriteIds= getLockedCategoryIds();
                // A locked category goes through the PIN dialog. Any other row opens the detail
                // screen directly with the same extras the dialog uses after success.
                if (containsId(categoryId,favouriteIds)){
                    showPasswordDialog(holder.getAdapterPosition());
                }else{
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("favlist");
                    intent.putExtra("streamId", (movies.get(holder.getAdapterPosition()).getStreamId()));
                    intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(intent);
                }
            }
        });

        // Queries the favourites database on every bind, so the heart reflects the stored state
        // rather than the row list.
        if (favDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        // Returning true consumes the long press so the normal click does not also fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showItemMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());
                return true;
            }
        });
    }
    /**
     * Builds and shows the PIN bottom sheet for the row at position; that position is captured at
     * tap time and used to open the movie on success.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = (Button) dialog.findViewById(R.id.bt_submit);
        closeButton = (Button) dialog.findViewById(R.id.bt_close);
        defaultPasswordText = (TextView) dialog.findViewById(R.id.tv_default_password);
        EditText pinCode = (EditText) dialog.findViewById(R.id.et_password);
        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }

        //Open the Database
        PasswordDatabase dbPasswordLock = new PasswordDatabase(context);
        passwordList = dbPasswordLock.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);
        pinCode.requestFocus();
        // A one-element array lets the anonymous listener write the typed text, since captured
        // locals must be effectively final.
        String[] password = {""};
        // Read once while the dialog opens; the checks below reread the field instead of using
        // this value.
        final String enteredText = pinCode.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation runs first, so an empty entry only shows an error toast and
                        // leaves the dialog open for another try.
                        if (validateInput()) {
                            handleResult(checkPassword(enteredText));
                        }
                    }

                    // With saved passwords, the typed text is matched through verifyPassword. With
                    // none saved, it must equal the fixed fallback value. The parameter is not
                    // used; the field is read again.
                    private boolean checkPassword(String etPasswords) {
                        password[0] = String.valueOf(pinCode.getText());

                        if (passwordList.size() > 0) {
                            if (verifyPassword(AccountPrefs.getUsername(context), password[0], AppPrefs.getUserID(context))) {
                                return true;
                            } else {
                                return false;
                            }

                        } else if (password[0].equals("1111")) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    // On success the dialog closes and the movie's category is recorded in
                    // LockSinglton before the detail screen opens. On failure a toast is shown and
                    // the dialog closes, so the user must tap the item again to retry.
                    private void handleResult(boolean isAuthenticated) {
                        if (isAuthenticated) {
                            dialog.dismiss();
                            String username = AccountPrefs.getUsername(context);
                            LockSinglton.getInstance().addEntry(movies.get(position).getCategoryId());

                            Intent intent = new Intent(context, MovieDetailActivity.class);
                            intent.setAction("favlist");
                            intent.putExtra("streamId", (movies.get(position).getStreamId()));
                            intent.putExtra("MovieName", movies.get(position).getName());
                            intent.putExtra("stream_type", movies.get(position).getStreamType());
                            intent.putExtra("ContainerExtension", movies.get(position).getContainerExtension());
                            intent.putExtra("ImageUrl", movies.get(position).getStreamIcon());
                            intent.putExtra("catid", movies.get(position).getCategoryId());
                            context.startActivity(intent);
                        } else {
                            if (context != null) {
                                Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }
                    }

                    // Stores the current field text and rejects an empty string with a toast; any
                    // non-empty text passes.
                    private boolean validateInput() {
                        password[0] = String.valueOf(pinCode.getText());
                        if (password != null && password[0].equals("")) {
                            Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (password != null && !password[0].equals("")) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    // Reloads the password list from the database and looks for entries whose
                    // getPassword equals the account username and whose message is non-empty.
                    private boolean verifyPassword(String username, String password, int userID) {
                        boolean isExist = false;
                        String userpassword = "";
                        ArrayList<PasswordModel> passwordList = dbPasswordLock.getPasswords(AppPrefs.getUserID(context));
                        //Verify that the User already exists in the Password Database
                        if (passwordList != null) {
                            for (PasswordModel user : passwordList) {
                                // If several entries match, the last one's message wins.
                                if (user.getPassword().equals(username) && !user.getMessage().isEmpty()) {
                                    //store the info in a variable
                                    userpassword = user.getMessage();
                                    isExist = true;
                                }
                            }
                        }
                        //Check if the user exists and if the password provided is correct
                        if (isExist && password != null && !password.isEmpty() && !password.equals("") && !userpassword.equals("")) {
                            if (userpassword.equals(password)) return true;
                            else return false;
                        } else {
                            return false;
                        }
                    }
                }

        );
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Besides caching the row views, implements the animation hooks that the wasabeef item
     * animator calls on add and remove.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private TextView titleText;
        private ImageView thumbnail;
        private ImageView favIcon;
        private LinearLayout outerLayout;

        MovieViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
            outerLayout = (LinearLayout) itemView.findViewById(R.id.ll_outer);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            // Before an add, the row starts 30% of its height above its slot and fully
            // transparent; for a 200 px row that is -60 px.
            View view = itemView;
            ViewCompat.setTranslationY(view, (-view.getHeight() * 0.3f));
            ViewCompat.setAlpha(view, 0.0f);
        }

        /**
         * Nothing is set up before a removal, so it animates from the row's current position and
         * alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            // Slides back to zero offset and fades in over 300 ms; the listener lets the item
            // animator know when the add has finished.
            ViewPropertyAnimator animator = itemView.animate();
            animator.translationY(0.0F);
            animator.alpha(1.0f);
            animator.setDuration(300L);
            animator.setListener(listener);
            animator.start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = itemView.animate();
            // Mirrors the add: moves up by 30% of the height while fading out over 300 ms.
            animator.translationY(-itemView.getHeight() * 0.3f);
            animator.alpha(0.0f);
            animator.setDuration(300L);
            animator.setListener(listener);
            animator.start();
        }
    }

    /**
     * Builds the long-press popup for one row. The row's values are passed in as parameters and
     * read by the menu listener.
     */
    private void showItemMenu(final MovieViewHolder holder, final int streamId, final String categoryId, final String name, final String streamType, final String imageUrl, final String containerExtension, final int num) {

        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleText);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Makes menu position 3 visible when the stream is already a favourite and position 4
            // otherwise.
            if (favDb.isFavourite(streamId)) {
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }

            // The fresh list is replaced at once by the database result, which may be null; the
            // null check below covers that.
            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase externalPlayerDB = new ExternalPlayerDatabase(context);
            externalPlayers = externalPlayerDB.getExternalPlayers();
            try {
                if (externalPlayers != null && externalPlayers.size() > 0) {
                    // External players use their list index as menu item id
                    for (int i = 0; i < externalPlayers.size(); i++) {
                        // Each player gets its list index as both id and order, so players appear
                        // in list order after the inflated entries.
                        popup.getMenu().add(Menu.NONE, i, i, externalPlayers.get(i).getPackageName());
                    }
                }
            } catch (Exception e) {
            }
            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // If the clicked id equals a player index, a stream URL is built and its
                        // spaces are encoded, then PlayExternalPlayerActivity is started with the
                        // player's package name as app_name and its class name as packagename.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    String url = AppHelper.buildSeriesPath(context, streamId, containerExtension, streamType);
                                    url = AppHelper.encodeSpaces(url);
                                    Intent in = new Intent(context, PlayExternalPlayerActivity.class);
                                    in.putExtra("url", url);
                                    in.putExtra("app_name", externalPlayers.get(i).getPackageName());
                                    in.putExtra("packagename", externalPlayers.get(i).getClassName());
                                    context.startActivity(in);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // The switch still runs after an external player starts; a player id matches
                    // no case, so it falls to default and returns false.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, streamId, name, streamType, imageUrl, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;
                        case R.id.play_with_default:
                            AppHelper.startMoviePlayer(context, streamId, containerExtension, categoryId, imageUrl, name, AppConstants.movieType);
                            break;
                        case R.id.play_with_native:
                            AppHelper.startIjkMoviePlayer(context, streamId, containerExtension, categoryId, imageUrl, name, "", AppConstants.movieType);
                            break;
                        case R.id.favoirte:
                            addToFavourites(name, streamType, streamId, imageUrl, containerExtension, num, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(streamId, holder.getAdapterPosition());
                            break;
                        // Shows a toast, then falls through into default and returns false without
                        // the explicit dismiss below.
                        case R.id.download: {
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                        }
                        default:
                            return false;
                    }
                    // Reached only by the handled cases; they dismiss the popup and still return
                    // false.
                    popup.dismiss();
                    return false;
                }

                private void addToFavourites(String name, String type, int streamId, String imageUrl, String containerExtension, int num, String categoryId) {
                    // A result above zero counts as success. A refresh event is then posted and
                    // the heart shown; otherwise the heart is hidden and an error toast appears.
                    if (favDb.addFavourite(name, type, streamId, imageUrl, containerExtension, num, categoryId) > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // position is the holder's adapter position when the menu item was chosen, not
                // when the menu opened.
                private void removeFromFavourites(int streamId, int position) {
                    if (favDb.removeFavourite(streamId) > 0) {
                        AppHelper.showToast(context, context.getResources().getString(R.string.remove_from_fav));

                        holder.favIcon.setVisibility(View.GONE);
                        AppConstants.autoPlayEnabled = true;
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        // Removing shifts every later row up by one. Both notifications follow so
                        // the list redraws and the remove animation can run.
                        movies.remove(position);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);
                        // When the last favourite goes, the fragment loads again, which drops
                        // this row. A null fragment is skipped.
                        if (movies != null && movies.size() == 0) {
                            FavMovieSeriesCatFragment fragment1 = fragment;
                            if (fragment1 != null) {
                                fragment1.startLoading();
                            }
                        }

                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            //showing popup menu
            popup.show();
        }
    }
}
