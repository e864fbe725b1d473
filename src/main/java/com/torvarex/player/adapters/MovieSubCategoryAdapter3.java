/*
 * Shows movie entries as poster cards in a RecyclerView, loading posters with Picasso and showing
 * a heart on cards whose stream is in the favourites database. A tap opens MovieDetailActivity
 * unless the movie's category is parental-locked and not yet unlocked in this session. In that
 * case a bottom-sheet password dialog must succeed first, and it records the category in
 * LockSinglton. A long press opens a popup menu built from a menu resource plus one entry per
 * stored external player, which leads to playlist, external-player and favourite actions. The view
 * holder also supplies slide-and-fade add and remove animations.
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
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class MovieSubCategoryAdapter3 extends RecyclerView.Adapter<MovieSubCategoryAdapter3.MovieViewHolder>
{

    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    /**
     * Reused as the result buffer of loadLockedCategories; the click handler clears it and refills
     * it from the database on each tap.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /**
     * Created once in the constructor and queried on every bind and by the favourite menu actions.
     */
    FavouritesDbHelper favoritesDb;
    /**
     * Refilled each time the options menu opens; the menu click listener reads it to map item ids
     * back to players.
     */
    private ArrayList<ExternalPlayerModelClass> exteranlPlayers;
    /**
     * Loaded when a password dialog opens; only its size is used, to choose between the
     * stored-password check and the fixed default.
     */
    ArrayList<PasswordModel> passwordModels;
    /**
     * Dialog views are held as fields, so each new password dialog overwrites the references from
     * the previous one.
     */
    Button submitButton,closeButton;
    TextView defaultPasswordText;

    public MovieSubCategoryAdapter3(ArrayList<MoviesDataModelClass> movieList, Context context)
    {
        // The list is kept by reference, so item count and every position lookup read the caller's
        // list as it is at that moment.
        this.movies = movieList;
        this.context = context;
        favoritesDb = new FavouritesDbHelper(context);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every item uses the same layout; viewType is not consulted.
        int layout;
        layout = R.layout.custom_movie_sub_category_fragment;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position)
    {

        // Null names are shown as empty text, so a recycled holder never keeps the previous item's
        // title.
        if (movies.get(position).getName() != null) {
            holder.titleText.setText(movies.get(position).getName());
        } else {
            holder.titleText.setText("");
        }

        // Three poster cases: a non-empty URL is loaded by Picasso, and an empty string or null
        // falls straight back to the placeholder drawable.
        if (movies.get(position).getStreamIcon() != null) {

            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {


                    RequestCreator request = null;
                    request = Picasso.with(context).load(movies.get(position).getStreamIcon());
                    // The image is scaled to 120x160 and the placeholder is shown both while
                    // loading and if the load fails.
                    request.resize(120, 160);
                    request.placeholder(R.drawable.movie_placeholder);
                    request.error(R.drawable.movie_placeholder);
                    request.into(holder.posterImage);

                } catch (Exception exception) {

                    // An exception while building the request is shown as a toast with its text
                    // instead of ending the bind.
                    Toast.makeText(context, "" + exception, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.posterImage.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.posterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The lock check and the dialog use the position captured at bind time, while the extras
        // below read getAdapterPosition() when the click happens.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedCategory = movies.get(position).getCategoryId();
                lockedCategoryIds.clear();
                // The locked list is rebuilt from the password database on every tap, so lock
                // changes apply without rebinding.
                lockedCategoryIds = loadLockedCategories();

                // Example: if the database marks category "7" and the session set is empty, a
                // movie in "7" opens the dialog; after a correct password "7" joins the session
                // set and later taps skip the dialog.
                if (isInList(selectedCategory,lockedCategoryIds)) {
                    showPasswordDialog(position);

                } else {

                    Intent intent = new Intent(context, MovieDetailActivity.class);

                    // handleResult sends the same action and extra keys, so both paths open the
                    // detail screen the same way.
                    intent.setAction("backdrop");
                    intent.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                    intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    intent.putExtra("num", movies.get(holder.getAdapterPosition()).getNum());
                    context.startActivity(intent);
                }
            }
        });

        // Visibility is set in both branches so a recycled holder never keeps another movie's
        // heart.
        if (favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // All fields are read from the item at the holder's current position when the
                // press happens.
                showOptionsMenu(holder,movies.get(holder.getAdapterPosition()).getStreamId(),movies.get(holder.getAdapterPosition()).getCategoryId(),movies.get(holder.getAdapterPosition()).getName(),movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(),movies.get(holder.getAdapterPosition()).getContainerExtension(),movies.get(holder.getAdapterPosition()).getNum());
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }


    // Implements the add/remove animation hooks of the item animator.
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private ImageView posterImage;
        private TextView titleText;

        private LinearLayout outerLayout;
        private ImageView favIcon;

        MovieViewHolder(View view) {
            super(view);
            posterImage = view.findViewById(R.id.iv_image);
            titleText = view.findViewById(R.id.tv_title);
            CardView cardView=view.findViewById(R.id.card_movie_sub_cat);
            favIcon = view.findViewById(R.id.iv_heart);

            outerLayout=view.findViewById(R.id.ll_outer);

        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) { }
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            View view = this.itemView;
            // Example: an item 200 px tall starts 60 px above its resting place and fully
            // transparent.
            ViewCompat.setTranslationY(view, -view.getHeight() * 0.3f);
            ViewCompat.setAlpha(this.itemView, 0.0f);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener viewPropertyAnimatorListener) {
            // Moves the item to 0 and alpha 1 over 300 ms, reversing the offset set in preAnimateAddImpl().
            ViewPropertyAnimator viewPropertyAnimatorCompat = this.itemView.animate();
            viewPropertyAnimatorCompat.translationY(0.0f);
            viewPropertyAnimatorCompat.alpha(1.0f);
            viewPropertyAnimatorCompat.setDuration(300);
            viewPropertyAnimatorCompat.setListener(viewPropertyAnimatorListener);
            viewPropertyAnimatorCompat.start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener viewPropertyAnimatorListener) {
            ViewPropertyAnimator viewPropertyAnimatorCompat = this.itemView.animate();
            // Mirrors the add animation: slides up by 30% of the height while fading out over 300
            // ms; the listener tells the item animator when it ends.
            viewPropertyAnimatorCompat.translationY(-this.itemView.getHeight() * 0.3f);
            viewPropertyAnimatorCompat.alpha(0.0f);
            viewPropertyAnimatorCompat.setDuration(300);
            viewPropertyAnimatorCompat.setListener(viewPropertyAnimatorListener);
            viewPropertyAnimatorCompat.start();
        }

    }

    /**
     * Status rows whose message is "1" count as locked, and their getUsername value is taken as
     * the category id. Ids are appended to the shared field and the same list is returned, so the
     * clear() in the click handler is what stops ids piling up across taps. When the database
     * returns null, the field comes back unchanged.
     */
    private ArrayList<String> loadLockedCategories() {
        ArrayList<PasswordStatusModel> passwordStatusModels;
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordStatusModels  = passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));

        if (null != passwordStatusModels) {
            Log.e("hlo","n4");
            for (PasswordStatusModel pass : passwordStatusModels) {

                if (pass.getMessage().equals("1")) {
                    lockedCategoryIds.add(pass.getUsername());
                }

            }

            // Categories already unlocked in this session stay accessible.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());

        }

        return lockedCategoryIds;
    }

    /**
     * Linear scan using String.equals; a null selectedId never matches, giving false.
     */
    private Boolean isInList(String selectedId, ArrayList<String> entries) {

        for (String pass : entries) {

            if (pass.equals(selectedId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The dialog's views are looked up inside the bottom sheet; the buttons are null-checked only
     * before their focus listeners are set.
     */
    private void showPasswordDialog(int position) {


        final BottomSheetDialog dialog= AppHelper.createBottomSheet(context);
        submitButton=dialog.findViewById(R.id.bt_submit);
        closeButton=dialog.findViewById(R.id.bt_close);
        defaultPasswordText=dialog.findViewById(R.id.tv_default_password);
        EditText passwordText=dialog.findViewById(R.id.et_password);

        // Listeners are attached after show(), which still happens before any input because this
        // method runs on the UI thread.
        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));
        }

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Loaded once per dialog; checkPassword uses this snapshot only to pick its branch.
        passwordModels=passwordDatabase.getPasswords(AppPrefs.getUserID(context));


        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener's methods write the typed text into a
        // local that must stay effectively final.
        String[] typed = new String[1];
        passwordText.requestFocus();
        String initialText =passwordText.getText().toString();


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and keeps the dialog open; otherwise the password is
                // checked and the outcome handled.
                if (isInputValid()) {
                    boolean result = checkPassword(initialText);
                    handleResult(result);
                }
            }

            // On success the dialog closes, the category is unlocked for the session and the
            // detail screen opens for the bind-time position. On failure a toast is shown and the
            // dialog closes, so a retry needs another tap on the card.
            private void handleResult(boolean result) {
                if (result) {
                    dialog.dismiss();


                    String username= AccountPrefs.getUsername(context);

                    // Adding the category here makes loadLockedCategories drop it from later
                    // results, so further taps in that category open the detail screen directly.
                    LockSinglton.getInstance().addEntry(movies.get(position).getCategoryId());
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("backdrop");
                    intent.putExtra("streamId", movies.get(position).getStreamId());
                    intent.putExtra("MovieName", movies.get(position).getName());
                    intent.putExtra("stream_type", movies.get(position).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(position).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(position).getStreamIcon());
                    intent.putExtra("catid", movies.get(position).getCategoryId());
                    intent.putExtra("num", movies.get(position).getNum());
                    context.startActivity(intent);

                } else {

                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }

                    dialog.dismiss();
                }
            }

            // Without stored passwords the default parental password applies.
            private boolean checkPassword(String enteredText) {

                typed[0] = String.valueOf(passwordText.getText());
                if (passwordModels.size() > 0) {
                    boolean isPassworkMatching = matchesStoredPassword(AccountPrefs.getUsername(context), typed[0], AppPrefs.getUserID(context));
                    if (isPassworkMatching) {

                        return true;

                    } else {


                        return false;
                    }


                } else {
                    if (typed[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }

            private boolean isInputValid() {

                // Any non-empty text passes, including whitespace only.
                typed[0] =String.valueOf(passwordText.getText());

                if (typed != null && typed[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();

                    return false;
                }


                return typed != null && !typed[0].equals("");
            }

            // Looks for rows whose getPassword equals the account username. When several rows match,
            // the last one's message wins. The check passes only when the typed text is non-empty
            // and equals that message exactly.
            private boolean matchesStoredPassword(String username, String password, int userid) {
                boolean found = false;
                String message = "";


                // Fetched fresh from the database instead of reusing passwordModels.
                ArrayList<PasswordModel> passwordStatusModels = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                if (null != passwordStatusModels) {
                    for (PasswordModel dto : passwordStatusModels) {

                        if (dto.getPassword().equals(username) && !dto.getMessage().isEmpty()) {

                            message = dto.getMessage();
                            found = true;
                        }
                    }
                }

                // Example: with account username "u1" and a row (password "u1", message "abc"),
                // typing "abc" passes and "ABC" fails, because the comparison is case-sensitive.
                return found && password != null && !password.isEmpty() && !password.equals("") && !message.equals("") && message.equals(password);

            }

        });

    }

    /**
     * The values are captured when the long press happens; the popup is anchored on the card's
     * title view.
     */
    private void showOptionsMenu(MovieViewHolder holder,int streamID,String categoryId,String name,String stream_type,String imagurl,String containerextn,int num)
    {

        if (context != null)
        {

            PopupMenu popup = new PopupMenu(context, holder.titleText);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);


            // Only one of the items at indices 3 and 4 is made visible, chosen by whether the
            // stream is already a favourite.
            if (favoritesDb.isFavourite(streamID)) {
                popup.getMenu().getItem(3).setVisible(true);



            } else {
                popup.getMenu().getItem(4).setVisible(true);


            }

            // Reloaded each time the menu opens, so the click listener sees exactly the players
            // listed in this popup.
            exteranlPlayers = new ArrayList<>();
            ExternalPlayerDatabase ePlayerDbHelaper = new ExternalPlayerDatabase(context);
            exteranlPlayers = ePlayerDbHelaper.getExternalPlayers();

            if(exteranlPlayers!=null)
            {
                try {

                    if (exteranlPlayers.size() > 0) {

                        // Item ids of external players are their list indices.
                        for (int i = 0; i < exteranlPlayers.size(); i++) {

                            // Added in group 0 with id and order both i; for example, two players
                            // get ids 0 and 1 in that order.
                            popup.getMenu().add(0, i, i, exteranlPlayers.get(i).getPackageName());
                        }

                    }

                }
                catch (Exception ignored)
                {

                }
            }


            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {


                    try {
                        // A tapped item whose id equals a player's index builds the stream path,
                        // encodes its spaces and starts PlayExternalPlayerActivity with that
                        // player's names as extras. Any exception here is swallowed, and the
                        // switch below still runs.
                        if (exteranlPlayers != null && exteranlPlayers.size() > 0) {
                            for (int i = 0; i < exteranlPlayers.size(); i++) {
                                if (menuItem.getItemId() == i) {
                                    String movieUrl = AppHelper.buildSeriesPath(context, streamID, containerextn, stream_type);
                                    movieUrl = AppHelper.encodeSpaces(movieUrl);
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", movieUrl);
                                    intent.putExtra("app_name", exteranlPlayers.get(i).getPackageName());
                                    intent.putExtra("packagename", exteranlPlayers.get(i).getClassName());

                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception ignored)
                    {

                    }

                    // Resource-defined items are handled here; any id that matches no case returns
                    // false without dismissing.
                    switch (menuItem.getItemId())
                    {
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context,streamID,name,stream_type,imagurl,containerextn,"","","","","",categoryId,"","","",num);
                            break;

                        case R.id.play_with_mx:
                            AppHelper.openExternalPlayer(context,streamID,containerextn,"mx", AppConstants.movieType);
                            break;

                        case R.id.play_with_vlc:

                            AppHelper.openExternalPlayer(context,streamID,containerextn,"vlc", AppConstants.movieType);

                            break;

                        case R.id.download:

                            // Download only shows a toast and returns before the dismiss call
                            // below.
                            Toast.makeText(context,"Comming soon", Toast.LENGTH_SHORT).show();
                            return false;

                        case R.id.favoirte:
                            addToFavourites(name,stream_type,streamID,imagurl,containerextn,num,categoryId);
                            break;

                        case R.id.unfavorite:
                            removeFromFavourites(streamID,holder.getAdapterPosition());
                            break;

                        default:
                            return false;

                    }
                    // Handled resource items close the popup explicitly before returning.
                    popup.dismiss();
                    return false;
                }

                // A positive return value from addFavourite counts as success: a refresh event is
                // posted, the heart is shown and a confirmation toast appears. Otherwise the heart
                // is hidden and an error toast is shown.
                private void addToFavourites(String name,String stream_type,int stream_id,String stream_icon,String containerExtension,int num,String categoryId)
                {
                    long addValue = favoritesDb.addFavourite(name, stream_type, stream_id, stream_icon, containerExtension, num, categoryId);
                    if (addValue > 0) {
                        AppEvents.RefreshNotifier.getInstance().post(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));

                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }
                // A positive count of removed rows counts as success: the heart is hidden, a
                // refresh event is posted and the whole list is rebound so each heart re-reads the
                // database.
                private void removeFromFavourites(int streamID,int postion)
                {
                    int remValue = favoritesDb.removeFavourite(streamID);
                    if (remValue > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        AppEvents.RefreshNotifier.getInstance().post(null);

                        try {

                            // Any exception from the redraw is swallowed. The movie stays in this
                            // recent row, only its heart goes.
                            notifyDataSetChanged();

                        } catch (Exception ignored) {

                        }

                    } else {

                        // On failure the heart stays visible, since the stream is still stored as
                        // a favourite.
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            popup.show();
        }

    }
}
