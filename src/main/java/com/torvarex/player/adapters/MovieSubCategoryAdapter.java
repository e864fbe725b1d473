/*
 * Binds movie entries to cards that show a title, a poster and a favourite heart, and decides what
 * taps and long presses do. A tap looks up the categories locked for the current user in
 * PasswordDatabase. An unlocked movie opens MovieDetailActivity directly, while a locked one first
 * shows a bottom-sheet password prompt that opens the same screen on success. A long press opens a
 * popup menu to play with the native player, the default player or a stored external player, to
 * add the movie to a playlist, or to add or remove it as a favourite. These paths share state
 * through the adapter fields: the movie list, the locked-id list, the loaded passwords and
 * external players, and the dialog's views.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;
import androidx.core.view.ViewCompat;
import com.squareup.picasso.Picasso;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

public class MovieSubCategoryAdapter extends RecyclerView.Adapter<MovieSubCategoryAdapter.MovieViewHolder> {
    private Context context;
    private ArrayList<MoviesDataModelClass> movies;
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    FavouritesDbHelper favoriteDatabase;
    /**
     * Rebuilt on each tap: the click handler clears it, then loadLockedCategories appends to this
     * same list and returns it.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    Button submitButton;
    Button closeButton;
    /**
     * Loaded each time the password dialog opens; checkPassword uses only its size, to choose
     * between the stored-password check and the default password.
     */
    ArrayList<PasswordModel> passwords;
    TextView defaultPasswordView;
    /**
     * Compared with AppConstants.favoriteType in removeFromFavourites; only in that mode does
     * removing a favourite also drop the card from this list.
     */
    String streamType = AppConstants.movieTypeName;

    public MovieSubCategoryAdapter(ArrayList<MoviesDataModelClass> list, Context context, String s) {
        this.movies = list;
        this.context = context;
        this.favoriteDatabase = new FavouritesDbHelper(context);
        this.streamType = s;
    }

    /**
     * Appends to lockedCategoryIds rather than building a new list, so the caller must clear it
     * first or ids from earlier taps would remain. It returns that same list object.
     */
    private ArrayList<String> loadLockedCategories() {
        ArrayList<PasswordStatusModel> statusList = new PasswordDatabase(this.context).getPasswordStatuses(AppPrefs.getUserID(this.context));
        if (statusList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatusModel : statusList) {
                // A status whose message is "1" marks its username value as a locked category id;
                // for example, statuses (12,"1") and (15,"0") give [12].
                if (passwordStatusModel.getMessage().equals("1")) {
                    this.lockedCategoryIds.add(passwordStatusModel.getUsername());
                }
            }
            // Any id listed in LockSinglton's entries is dropped here, so that category opens
            // without the prompt. If statusList is null, nothing is added and the list stays as
            // the caller left it.
            this.lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return this.lockedCategoryIds;
    }

    /**
     * Linear search with equals; an empty list gives false. The result is a boxed Boolean, which
     * the caller unboxes.
     */
    private Boolean isInList(String value, ArrayList<String> values) {
        for (String entry : values) {
            if (!entry.equals(value)) continue;
            return true;
        }
        return false;
    }

    /**
     * position is the adapter position at tap time; it is used again to read the movie's fields
     * after a correct password.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog bottomSheetDialog = AppHelper.createBottomSheet(this.context);
        this.submitButton = (Button) bottomSheetDialog.findViewById(R.id.bt_submit);
        this.closeButton = (Button) bottomSheetDialog.findViewById(R.id.bt_close);
        this.defaultPasswordView = (TextView) bottomSheetDialog.findViewById(R.id.tv_default_password);
        EditText editText = (EditText) bottomSheetDialog.findViewById(R.id.et_password);
        bottomSheetDialog.show();
        Button button = this.submitButton;
        if (button != null) {
            button.setOnFocusChangeListener(new AppHelper.FocusScaleListener(button));
        }
        if ((button = this.closeButton) != null) {
            button.setOnFocusChangeListener(new AppHelper.FocusScaleListener(button));
        }
        final PasswordDatabase passwordDatabase = new PasswordDatabase(this.context);
        this.passwords = passwordDatabase.getPasswords(AppPrefs.getUserID(this.context));
        // The view holding the default-password hint is hidden for this prompt.
        this.defaultPasswordView.setVisibility(View.GONE);
        final String[] enteredPassword = new String[1];
        editText.requestFocus();
        // Read right after the dialog opens, so this holds the field's initial text and not what
        // the user later types.
        String typedText = editText.getText().toString();
        this.closeButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Empty input stops here with a toast and leaves the dialog open; otherwise the
                // check result decides between opening the detail screen and closing with an
                // error.
                if (this.validateInput()) {
                    this.handlePasswordResult(this.checkPassword(typedText));
                }
            }

            // The argument is not read; the live text of editText is stored in enteredPassword[0]
            // and checked. If any stored passwords exist, only matchesStoredPassword decides; if
            // none exist, the default applies.
            private boolean checkPassword(String input) {
                enteredPassword[0] = String.valueOf(editText.getText());
                if (MovieSubCategoryAdapter.this.passwords.size() > 0) {
                    if (this.matchesStoredPassword(AccountPrefs.getUsername(MovieSubCategoryAdapter.this.context), enteredPassword[0], AppPrefs.getUserID(MovieSubCategoryAdapter.this.context))) {
                        return true;
                    }
                    return false;
                }
                // Default parental password when none has been stored
                if (enteredPassword[0].equals("1111")) {
                    return true;
                }
                return false;
            }

            // Reloads the password list from the database instead of using the passwords field,
            // and does not read userId. An entry counts when its getPassword() equals the given
            // username and its getMessage() is non-empty; the last such entry's message becomes
            // the expected password.
            private boolean matchesStoredPassword(String username, String password, int userId) {
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList<PasswordModel> passwordList = passwordDatabase.getPasswords(AppPrefs.getUserID(MovieSubCategoryAdapter.this.context));
                if (passwordList != null) {
                    boolean found = false;
                    for (PasswordModel passwordModel : passwordList) {
                        if (!passwordModel.getPassword().equals(username) || passwordModel.getMessage().isEmpty()) continue;
                        stringBuilder.replace(0, stringBuilder.length(), passwordModel.getMessage());
                        found = true;
                    }
                    // Passes only if a match was found and the entered text is non-empty and equal
                    // to the kept message; for example, matching entries with messages "ab" then
                    // "cd" keep "cd", so only "cd" passes.
                    if (found && password != null && !password.isEmpty() && !password.equals("") && !(stringBuilder.length() == 0) && password.equals(stringBuilder.toString())) {
                        return true;
                    }
                    return false;
                }
                return false;
            }

            // On success, the extras use the same keys that the unlocked tap path sends, so
            // MovieDetailActivity gets the same data either way.
            private void handlePasswordResult(boolean valid) {
                if (valid) {
                    bottomSheetDialog.dismiss();
                    AccountPrefs.getUsername(MovieSubCategoryAdapter.this.context);
                    int streamId = MovieSubCategoryAdapter.this.movies.get(position).getStreamId();
                    String containerExtension = MovieSubCategoryAdapter.this.movies.get(position).getContainerExtension();
                    String movieName = MovieSubCategoryAdapter.this.movies.get(position).getName();
                    Intent intent = new Intent(MovieSubCategoryAdapter.this.context, MovieDetailActivity.class);
                    intent.putExtra("streamId", streamId);
                    intent.putExtra("stream_type", MovieSubCategoryAdapter.this.movies.get(position).getStreamType());
                    intent.putExtra("MovieName", movieName);
                    intent.putExtra("num", MovieSubCategoryAdapter.this.movies.get(position).getNum());
                    intent.putExtra("ContainerExtension", containerExtension);
                    intent.putExtra("ImageUrl", MovieSubCategoryAdapter.this.movies.get(position).getStreamIcon());
                    intent.putExtra("catid", MovieSubCategoryAdapter.this.movies.get(position).getCategoryId());
                    MovieSubCategoryAdapter.this.context.startActivity(intent);
                } else {
                    if (MovieSubCategoryAdapter.this.context != null) {
                        // A duration of 1 is Toast.LENGTH_LONG; the dialog is dismissed after the
                        // toast either way.
                        Toast.makeText(MovieSubCategoryAdapter.this.context, MovieSubCategoryAdapter.this.context.getResources().getString(R.string.parental_invalid_password), 1).show();
                    }
                    bottomSheetDialog.dismiss();
                }
            }

            private boolean validateInput() {
                enteredPassword[0] = String.valueOf(editText.getText());
                // The array itself is never null here, so the outcome rests only on whether the
                // text is empty.
                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(MovieSubCategoryAdapter.this.context, (CharSequence)MovieSubCategoryAdapter.this.context.getResources().getString(R.string.enter_password_error), (int)1).show();
                    return false;
                }
                if (enteredPassword != null && !enteredPassword[0].equals("")) return true;
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(MovieViewHolder movieViewHolder, int position) {
        // A null name sets empty text so that a recycled holder does not keep the previous title.
        if (this.movies.get(position).getName() != null) {
            movieViewHolder.titleView.setText(this.movies.get(position).getName());
        } else {
            movieViewHolder.titleView.setText((CharSequence)"");
        }
        // A null or empty icon URL falls back to the placeholder. A non-empty one is loaded with
        // Picasso, resized to 120x160, with the placeholder shown while loading and on error.
        if (this.movies.get(position).getStreamIcon() != null) {
            if (!this.movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso imageLoader = null;
                    imageLoader.with(this.context).load(this.movies.get(position).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(movieViewHolder.posterImage);
                }
                catch (Exception exception) {
                    // Any exception while starting the load is shown as a short toast with the
                    // exception's text.
                    Toast.makeText((Context)this.context, (CharSequence)("" + exception), (int)0).show();
                }
            } else {
                movieViewHolder.posterImage.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            movieViewHolder.posterImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        movieViewHolder.outerLayout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // The position is read at click time with getAdapterPosition, so the handler
                // follows the item even after insertions or removals since binding.
                String categoryId = MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getCategoryId();
                MovieSubCategoryAdapter.this.lockedCategoryIds.clear();
                MovieSubCategoryAdapter.this.lockedCategoryIds = MovieSubCategoryAdapter.this.loadLockedCategories();
                // A locked category goes through the password dialog; otherwise the detail screen
                // opens at once with the same extras.
                if (MovieSubCategoryAdapter.this.isInList(categoryId, MovieSubCategoryAdapter.this.lockedCategoryIds).booleanValue()) {
                    MovieSubCategoryAdapter.this.showPasswordDialog(movieViewHolder.getAdapterPosition());
                } else {
                    Intent intent = new Intent(MovieSubCategoryAdapter.this.context, MovieDetailActivity.class);
                    intent.putExtra("streamId", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamId());
                    intent.putExtra("MovieName", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getName());
                    intent.putExtra("num", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getNum());
                    intent.putExtra("stream_type", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getCategoryId());
                    MovieSubCategoryAdapter.this.context.startActivity(intent);
                }
            }
        });
        // The heart's visibility is set on every bind because holders are recycled and would
        // otherwise keep a previous item's state.
        if (this.favoriteDatabase.isFavourite(this.movies.get(movieViewHolder.getAdapterPosition()).getStreamId())) {
            movieViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            movieViewHolder.favoriteIcon.setVisibility(View.GONE);
        }
        movieViewHolder.outerLayout.setOnLongClickListener(new View.OnLongClickListener(){

            public boolean onLongClick(View view) {
                // Publishes the whole current list to AppEvents.MovieListHolder before the menu
                // opens.
                AppEvents.MovieListHolder.getInstance().setMovies(MovieSubCategoryAdapter.this.movies);
                MovieSubCategoryAdapter.this.showItemMenu(movieViewHolder, MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamId(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getCategoryId(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getName(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamType(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getStreamIcon(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getContainerExtension(), MovieSubCategoryAdapter.this.movies.get(movieViewHolder.getAdapterPosition()).getNum());
                return true;
            }
        });
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item gets the parent's
        // layout params and RecyclerView attaches it.
        return new MovieViewHolder(LayoutInflater.from(this.context).inflate(R.layout.custom_movie_sub_category_fragment, viewGroup, false));
    }

    private void showItemMenu(MovieViewHolder movieViewHolder, final int streamId, final String categoryId, final String name, final String movieStreamType, final String streamIcon, final String containerExtension, final int num) {
        if (this.context != null) {
            PopupMenu popupMenuCompat = new PopupMenu(this.context, movieViewHolder.titleView);
            popupMenuCompat.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Shows the menu item at index 3 when the stream is already a favourite, and the one
            // at index 4 otherwise.
            if (this.favoriteDatabase.isFavourite(streamId)) {
                popupMenuCompat.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenuCompat.getMenu().getItem(4).setVisible(true);
            }
            // Reloaded each time the menu opens. Each player becomes a menu item whose id and
            // order equal its list index and whose title is its package name; a failure while
            // adding items is ignored and leaves the menu partly filled.
            this.externalPlayers = new ExternalPlayerDatabase(this.context).getExternalPlayers();
            try {
                if (this.externalPlayers != null && this.externalPlayers.size() > 0) {
                    for (int i = 0; i < this.externalPlayers.size(); ++i) {
                        popupMenuCompat.getMenu().add(0, i, i, this.externalPlayers.get(i).getPackageName());
                    }
                }
            }
            catch (Exception exception) {
                // empty catch block
            }
            popupMenuCompat.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    try {
                        // A selected item whose id equals an external-player index starts
                        // PlayExternalPlayerActivity with the encoded stream URL, the player's
                        // getPackageName as app_name and its getClassName as packagename. Any
                        // exception is swallowed.
                        if (MovieSubCategoryAdapter.this.externalPlayers != null && MovieSubCategoryAdapter.this.externalPlayers.size() > 0) {
                            for (int i = 0; i < MovieSubCategoryAdapter.this.externalPlayers.size(); ++i) {
                                if (menuItem.getItemId() != i) continue;
                                String path = AppHelper.buildSeriesPath(MovieSubCategoryAdapter.this.context, streamId, movies.get(movieViewHolder.getAdapterPosition()).getContainerExtension(), movies.get(movieViewHolder.getAdapterPosition()).getStreamType());
                                String url = AppHelper.encodeSpaces(path);
                                Intent intent = new Intent(MovieSubCategoryAdapter.this.context, PlayExternalPlayerActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("app_name", MovieSubCategoryAdapter.this.externalPlayers.get(i).getPackageName());
                                intent.putExtra("packagename", MovieSubCategoryAdapter.this.externalPlayers.get(i).getClassName());
                                MovieSubCategoryAdapter.this.context.startActivity(intent);
                                break;
                            }
                        }
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    // After the external-player loop, the same item id is still matched against
                    // the fixed menu ids.
                    switch (menuItem.getItemId()) {
                        case R.id.play_with_native: {
                            AppHelper.startIjkMoviePlayer(context, streamId, containerExtension, categoryId, streamIcon, name, null, AppConstants.movieType);
                            break;
                        }
                        case R.id.add_to_playlist: {
                            AppHelper.showPlaylistPopup(MovieSubCategoryAdapter.this.context, streamId, name, movieStreamType, streamIcon, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;
                        }
                        case R.id.favoirte: {
                            this.addToFavourites(name, movieStreamType, streamId, streamIcon, containerExtension, num, categoryId);
                            break;
                        }
                        case R.id.unfavorite: {
                            this.removeFromFavourites(streamId, movieViewHolder.getAdapterPosition());
                            break;
                        }
                        // Download only shows a toast and returns without dismissing the popup.
                        case R.id.download: {
                            Toast.makeText(MovieSubCategoryAdapter.this.context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        case R.id.play_with_default: {
                            AppHelper.startMoviePlayer(MovieSubCategoryAdapter.this.context, streamId, containerExtension, categoryId, streamIcon, name, AppConstants.movieType);
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    // Handled actions dismiss the popup; the listener returns false on every path.
                    popupMenuCompat.dismiss();
                    return false;
                }

                private void addToFavourites(String name, String movieStreamType, int streamId, String streamIcon, String containerExtension, int num, String categoryId) {
                    // A positive row result from addFavourite counts as success: it posts
                    // RefreshNotifier so listeners can refresh, shows the heart and toasts.
                    if (MovieSubCategoryAdapter.this.favoriteDatabase.addFavourite(name, movieStreamType, streamId, streamIcon, containerExtension, num, categoryId) > 0L) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        movieViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(MovieSubCategoryAdapter.this.context, MovieSubCategoryAdapter.this.context.getResources().getString(R.string.add_to_fav));
                    } else {
                        movieViewHolder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(MovieSubCategoryAdapter.this.context, MovieSubCategoryAdapter.this.context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // position is the holder's adapter position at click time and indexes movies when
                // the card is removed.
                private void removeFromFavourites(int streamId, int position) {
                    if (MovieSubCategoryAdapter.this.favoriteDatabase.removeFavourite(streamId) > 0) {
                        AppHelper.showToast(MovieSubCategoryAdapter.this.context, MovieSubCategoryAdapter.this.context.getString(R.string.remove_from_fav));
                        movieViewHolder.favoriteIcon.setVisibility(View.GONE);
                        // Only in favourites mode is the card removed from movies, with
                        // autoPlayEnabled set and a refresh posted.
                        if (MovieSubCategoryAdapter.this.streamType.equalsIgnoreCase(AppConstants.favoriteType)) {
                            AppConstants.autoPlayEnabled = true;
                            AppEvents.RefreshNotifier.getInstance().post(null);
                            movies.remove(position);
                            MovieSubCategoryAdapter.this.notifyDataSetChanged();
                            MovieSubCategoryAdapter.this.notifyItemRemoved(position);
                        }
                    } else {
                        AppHelper.showToast(MovieSubCategoryAdapter.this.context, MovieSubCategoryAdapter.this.context.getResources().getString(R.string.error_on_remove_tofav));
                        movieViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            popupMenuCompat.show();
        }
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    /**
     * Implements AnimateViewHolder so that an item animator using it runs the add and remove
     * animations defined below.
     */
    class MovieViewHolder
    extends RecyclerView.ViewHolder
    implements AnimateViewHolder {
        private ImageView posterImage;
        private TextView titleView;
        private ImageView favoriteIcon;
        private LinearLayout outerLayout;

        MovieViewHolder(View view) {
            super(view);
            this.posterImage = (ImageView)view.findViewById(R.id.iv_image);
            this.titleView = (TextView)view.findViewById(R.id.tv_title);
            CardView cardView = (CardView)view.findViewById(R.id.card_movie_sub_cat);
            this.favoriteIcon = (ImageView)view.findViewById(R.id.iv_heart);
            this.outerLayout = (LinearLayout)view.findViewById(R.id.ll_outer);
        }

        /**
         * Starting state for an add: shifted up by 30% of the height and fully transparent; for
         * example, a 200 px tall item starts at -60 px.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY((View)this.itemView, (float)(-this.itemView.getHeight()) * 0.3f);
            ViewCompat.setAlpha((View)this.itemView, 0.0f);
        }

        /**
         * Removal needs no preset, since it starts from the item's current on-screen state.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        /**
         * Moves the item back to its rest position and full opacity over 300 ms; the listener lets
         * the item animator know when the animation ends.
         */
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = this.itemView.animate();
            animator.translationY(0.0f);
            animator.alpha(1.0f);
            animator.setDuration(300L);
            animator.setListener(listener);
            animator.start();
        }

        /**
         * Reverse of animateAddImpl(): returns to the same -0.3 × height offset and value 0 used in
         * preAnimateAddImpl(), so both ends match.
         */
        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = this.itemView.animate();
            animator.translationY((float)(-this.itemView.getHeight()) * 0.3f);
            animator.alpha(0.0f);
            animator.setDuration(300L);
            animator.setListener(listener);
            animator.start();
        }
    }

}
