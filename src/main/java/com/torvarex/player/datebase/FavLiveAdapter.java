/*
 * Shows the user's favourite live streams in a RecyclerView and starts playback when a row is
 * tapped. A tap first checks the stream's category (getAdded) against the categories locked in
 * PasswordDatabase, minus those already unlocked in LockSinglton. A locked category opens a
 * bottom-sheet password dialog, and a correct password records the unlock and then launches the
 * same player a plain tap would. The player comes from AppPrefs.getSelectedPlayer: "default" opens
 * the ExoPlayer screen, "native" the ijk screen, and any other value is looked up by package name
 * among the stored external players. A long press opens a menu for playlists, external players and
 * adding or removing the favourite, and removal edits the caller's liveStreams list in place.
 */
package com.torvarex.player.datebase;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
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
import com.torvarex.player.activities.FavLivesubCatActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.FavLiveRefresher;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

public class FavLiveAdapter extends RecyclerView.Adapter<FavLiveAdapter.FavLiveViewHolder> {
    /**
     * Opened once per adapter and used both for the heart icon on each bound row and for the add
     * and remove actions in the long-press menu.
     */
    private final FavoriteLiveDatabase favDb;
    /**
     * These hold views of the most recent password dialog, and each call to showPasswordDialog
     * overwrites them.
     */
    Button btnSubmit, btnClose;
    TextView tvDefaultPassword;
    /**
     * Holds the stored passwords for the current user and is reloaded each time the dialog opens.
     * Whether it is empty decides if the built-in default password is accepted.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * The caller owns this list. removeFavoriteItem removes from it directly, so the caller's list
     * changes too.
     */
    private ArrayList<LiveStreamDBModel> liveStreams;
    private Context context;
    private FavLivesubCatActivity activity;
    /**
     * Reused across taps: the click handler clears it, and getLockedCategoryIds then refills and
     * returns this same list.
     */
    private ArrayList<String> lockedIds = new ArrayList<String>();

    public FavLiveAdapter(ArrayList<LiveStreamDBModel> liveStreams, Context context, FavLivesubCatActivity activity) {
        this.liveStreams = liveStreams;
        this.context = context;
        this.activity = activity;
        favDb = new FavoriteLiveDatabase(context);
    }

    /**
     * Appends to lockedIds every category whose status message is "1", then drops any category
     * already unlocked through LockSinglton. For example, statuses {A:"1", B:"0", C:"1"} with C
     * unlocked give [A]. It appends rather than replaces, so callers clear lockedIds first. With
     * no status list, the list comes back unchanged.
     */
    private ArrayList<String> getLockedCategoryIds() {
        PasswordDatabase PD = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatusList = PD.getPasswordStatuses(AppPrefs.getUserID(context));
        if (passwordStatusList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordDetails : passwordStatusList) {
                if (passwordDetails.getMessage().equals("1")) {
                    lockedIds.add(passwordDetails.getUsername());
                }
            }
            lockedIds.removeAll(LockSinglton.getInstance().getEntries());
        }

        return lockedIds;
    }

    /**
     * Linear equality search over the list. A null toCompare gives false, because
     * String.equals(null) is false.
     */
    private Boolean containsString(String toCompare, ArrayList<String> lockedIds) {
        Boolean whetherContains = false;
        for (String ht : lockedIds) {
            if (ht.equals(toCompare)) {
                whetherContains = true;
                break;
            }
        }
        return whetherContains;
    }

    /**
     * Builds the password bottom sheet for the row at position. On Submit, an empty field shows an
     * error toast. Otherwise the typed text is compared with the stored password, or with the
     * default when none is stored. A match dismisses the dialog, marks the category unlocked and
     * launches the selected player.
     */
    private void showPasswordDialog(final int position) {
        final BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        btnSubmit = (Button) dialog.findViewById(R.id.bt_submit);
        btnClose = (Button) dialog.findViewById(R.id.bt_close);
        tvDefaultPassword = (TextView) dialog.findViewById(R.id.tv_default_password);

        final EditText etPassword = (EditText) dialog.findViewById(R.id.et_password);

        dialog.show();

        // The focus-scale listener is attached only when the button is found in the sheet layout.
        if (btnSubmit != null) btnSubmit.setOnFocusChangeListener(new AppHelper.FocusScaleListener(btnSubmit));
        if (btnClose != null)
            btnClose.setOnFocusChangeListener(new AppHelper.FocusScaleListener(btnClose));


        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);

        // Loaded before checkPassword runs. Only its size is read there, while verifyPassword
        // queries the database again.
        passwordList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));

        tvDefaultPassword.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener rewrite the text it reads. checkPassword
        // and validatePasswordInput each refresh it from etPassword.
        final String[] enteredPassword = new String[1];
        etPassword.requestFocus();
        // Read as the dialog opens, so it holds the field's initial text. checkPassword receives
        // it but reads etPassword itself.
        final String enteredPasswordReal = etPassword.getText().toString();

        btnClose.setOnClickListener(v -> dialog.dismiss());

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs first, so an empty entry only shows the error toast and the
                // password store is never consulted.
                if (validatePasswordInput()) onPasswordResult(checkPassword(enteredPasswordReal));
            }

            private void onPasswordResult(boolean isCorrect) {
                if (isCorrect) {
                    dialog.dismiss();

                    AccountPrefs.getUsername(context);

                    // Recording the category here makes getLockedCategoryIds drop it on later
                    // taps. Streams from the same category then play without asking while the
                    // entry remains.
                    LockSinglton.getInstance().addEntry(liveStreams.get(position).getAdded());

                    // This is the same three-way player choice as the row click in
                    // onBindViewHolder, with the same intent extras, so both paths open the player
                    // alike.
                    if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent intent = new Intent(context, ExoPlayerLiveActivity.class);
                        intent.putExtra("streamId", liveStreams.get(position).getNum());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getAdded());
                        intent.putExtra("comeFrom", "favourite");
                        context.startActivity(intent);
                    } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent intent = new Intent(context, LivePlayerActivity.class);
                        intent.putExtra("streamId", liveStreams.get(position).getNum());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getAdded());
                        intent.putExtra("comeFrom", "favourite");
                        context.startActivity(intent);
                    } else {
                        // Looks for the external player whose package name equals the
                        // selected-player preference, ignoring case. If none matches, both names
                        // stay empty and are still passed on.
                        ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> playerList = externalPlayerDatabase.getExternalPlayers();
                        String packagName = "";
                        String exteralPlayerName = "";
                        for (int i = 0; i < playerList.size(); i++) {
                            if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(playerList.get(i).getPackageName())) {
                                exteralPlayerName = playerList.get(i).getPackageName();
                                packagName = playerList.get(i).getClassName();
                                break;
                            }
                        }

                        // Builds the stream address from the stream number, the allowed format and
                        // the stream type, then encodes spaces before handing it to the external
                        // player screen.
                        String live_stream_url = AppHelper.encodeSpaces(AppHelper.buildSeriesPath(context, liveStreams.get(position).getNum(), AccountPrefs.getAllowedFormat(context), liveStreams.get(position).getStreamType()));
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", live_stream_url);
                        intent.putExtra("app_name", exteralPlayerName);
                        intent.putExtra("packagename", packagName);
                        context.startActivity(intent);
                    }


                } else {
                    // A wrong password also dismisses the dialog, so the user must tap the row
                    // again to retry.
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }

            // Returns true when stored passwords exist and verifyPassword accepts the typed text.
            // With no stored passwords, only the default matches. The argument is not used,
            // because the text is re-read from etPassword.
            private boolean checkPassword(String initialText) {
                enteredPassword[0] = String.valueOf(etPassword.getText());

                if (passwordList.size() > 0) {
                    if (verifyPassword(AccountPrefs.getUsername(context), enteredPassword[0], AppPrefs.getUserID(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Default password when none has been stored
                    if (enteredPassword[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // Shows the error toast and returns false for an empty field, otherwise returns true.
            // The array itself is never null here, so only its element decides.
            private boolean validatePasswordInput() {

                enteredPassword[0] = String.valueOf(etPassword.getText());
                if (null != enteredPassword && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return null != enteredPassword && !enteredPassword[0].equals("");
            }

            // Scans the user's password rows for those whose getPassword() equals the account
            // username. The last such row with a non-empty getMessage() supplies the stored
            // password. It returns true only when such a row exists and the typed text is
            // non-empty and equal to it. For example, username "u" with a row (password "u",
            // message "4321") accepts only "4321".
            private boolean verifyPassword(String username, String password, int userId) {
                // Return true if password is correct, false otherwise
                ArrayList<PasswordModel> findPasswordList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                String userPassword = "";
                boolean userDound = false;
                if (findPasswordList != null) {
                    for (PasswordModel userDetails : findPasswordList) {
                        if (userDetails.getPassword().equals(username)) {
                            if (!userDetails.getMessage().isEmpty()) {
                                userDound = true;
                                userPassword = userDetails.getMessage();
                            }
                        }
                    }
                }

                return userDound && password != null && !password.isEmpty() && !password.equals("") && !userPassword.equals("") && userPassword.equals(password);
            }

        });
    }


    /**
     * Shows the long-press menu anchored to the row title. Only one of the items at index 3 or 4
     * is made visible here, chosen by whether the stream is already a favourite. These indices
     * depend on the item order in menu_option_vls_mx_dwnld_fav.
     */
    private void showItemMenu(final FavLiveAdapter.FavLiveViewHolder holder, final int streamid, final String categoryId, final String name,
                              final String streamtyp, final String streamIcon, final String extra) {

        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            if (favDb.isFavorite(streamid))
                popupMenu.getMenu().getItem(3).setVisible(true);
            else
                popupMenu.getMenu().getItem(4).setVisible(true);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int itemId = menuItem.getItemId();
                    // Every branch returns false. Each handled branch except download dismisses
                    // the menu explicitly.
                    if (itemId == R.id.add_to_playlist) {
                        AppHelper.showPlaylistPopup(context, streamid, name, streamtyp, streamIcon, extra, "", "", "", "", "",
                                categoryId, "", "", "", -1);
                        popupMenu.dismiss();
                        return false;
                    } else if (itemId == R.id.download) {
                        Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (itemId == R.id.favoirte) {
                        addFavoriteItem(name, streamtyp, streamid, streamIcon, extra, categoryId);
                        popupMenu.dismiss();
                        return false;
                    } else if (itemId == R.id.play_with_mx) {
                        AppHelper.openExternalPlayer(context, streamid, AccountPrefs.getAllowedFormat(context), "mx", AppConstants.LIVE_STREAM_TYPE);
                        popupMenu.dismiss();
                        return false;
                    } else if (itemId == R.id.play_with_vlc) {
                        AppHelper.openExternalPlayer(context, streamid, AccountPrefs.getAllowedFormat(context), "vlc", AppConstants.LIVE_STREAM_TYPE);
                        popupMenu.dismiss();
                        return false;
                    } else if (itemId == R.id.unfavorite) {
                        // The position is read when the item is clicked, so it reflects rows
                        // removed since this row was bound.
                        removeFavoriteItem(streamid, holder.getAdapterPosition());
                        popupMenu.dismiss();
                        return false;
                    } else {
                        return false;
                    }
                }

                // Shows the heart only when the insert returns a positive value, and posts to
                // RefreshNotifier so other listeners reload.
                private void addFavoriteItem(String name, String streamtyp, int streamid, String streamIcon, String extra, String categoryId) {
                    if (favDb.addFavorite(name, streamtyp, streamid, streamIcon, extra, categoryId) > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));

                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));

                    }
                }

                // On a successful delete, the row is dropped, FavLiveRefresher is notified and the
                // activity reloads its favourites, so the list and other listeners drop the stream.
                // A failed delete keeps the heart visible.
                private void removeFavoriteItem(int streamId, int position) {
                    if (favDb.removeFavorite(streamId) > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        // The list removal and notifyItemRemoved are paired so that RecyclerView's
                        // item count keeps matching liveStreams.size().
                        liveStreams.remove(position);
                        notifyItemRemoved(position);
                        FavLiveRefresher.getInstance().notifyChange(null);
                        activity.loadFavourites();
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }
            });

            popupMenu.show();
        }
    }


    @Override
    public FavLiveViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row uses the live sub-category layout, and the view holder keeps its child views so
        // each bind reuses them.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_live_sub_category, viewGroup, false);
        FavLiveViewHolder cvh = new FavLiveViewHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(final FavLiveViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null name becomes "", so a recycled row never keeps the previous title.
        if (null != liveStreams.get(position).getName()) {
            holder.titleView.setText(liveStreams.get(position).getName());
        } else {
            holder.titleView.setText("");
        }

        // The icon is loaded only for a non-empty address, resized to 120x160, with the
        // placeholder shown while loading and on error. A null or empty address shows the
        // placeholder directly.
        if (null != liveStreams.get(position).getStreamIcon() && !liveStreams.get(position).getStreamIcon().equalsIgnoreCase("")) {

            // Any exception while building the image request is shown as a short toast and does
            // not stop the bind.
            try {

                Picasso imageLoader = null;

                RequestCreator requestBuilder = imageLoader.with(context).load(liveStreams.get(position).getStreamIcon());
                requestBuilder.resize(120, 160);
                requestBuilder.placeholder(R.drawable.movie_placeholder);
                requestBuilder.error(R.drawable.movie_placeholder);
                requestBuilder.into(holder.imagePoster);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }

        } else {
            holder.imagePoster.setImageResource(R.drawable.movie_placeholder);
        }

        // A null value in these two fields is written as "", so a recycled row never keeps the
        // previous item's text.
        if (null != liveStreams.get(position).getStreamId()) {
            holder.episodesNum.setText("" + liveStreams.get(position).getStreamId());
        } else {
            holder.episodesNum.setText("");
        }
        if (null != liveStreams.get(position).getCategoryId()) {
            holder.programmeTitle.setText(liveStreams.get(position).getCategoryId());
        } else {
            holder.programmeTitle.setText("");
        }

        // A non-zero saved position sets the bar to that value. Zero resets it to 0, so a recycled
        // row shows no stale progress. The container is shown in both cases.
        if (0 != liveStreams.get(position).getPosition()) {
            holder.progressContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(liveStreams.get(position).getPosition());
        } else {
            holder.progressBar.setProgress(0);
            holder.progressContainer.setVisibility(View.VISIBLE);
        }

        // The listener captures the position at bind time. It rebuilds the locked-category list on
        // every tap, so a category locked or unlocked since the last tap is respected.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String categoryID = liveStreams.get(position).getAdded();
                // Cleared first because getLockedCategoryIds appends to this list.
                lockedIds.clear();
                lockedIds = getLockedCategoryIds();
                if (containsString(categoryID, lockedIds)) {
                    showPasswordDialog(position);
                } else {
                    if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent intent = new Intent(context, ExoPlayerLiveActivity.class);
                        intent.putExtra("streamId", liveStreams.get(position).getNum());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getAdded());
                        intent.putExtra("comeFrom", "favourite");
                        context.startActivity(intent);
                    } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent intent = new Intent(context, LivePlayerActivity.class);
                        intent.putExtra("streamId", liveStreams.get(position).getNum());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getAdded());
                        intent.putExtra("comeFrom", "favourite");
                        context.startActivity(intent);
                    } else {
                        ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> playerList = externalPlayerDatabase.getExternalPlayers();
                        String packagName = "";
                        String exteralPlayerName = "";
                        for (int i = 0; i < playerList.size(); i++) {

                            if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(playerList.get(i).getPackageName())) {
                                exteralPlayerName = playerList.get(i).getPackageName();
                                packagName = playerList.get(i).getClassName();
                                break;
                            }
                        }

                        String live_stream_url = AppHelper.encodeSpaces(AppHelper.buildSeriesPath(context, liveStreams.get(position).getNum(), AccountPrefs.getAllowedFormat(context), liveStreams.get(position).getStreamType()));
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", live_stream_url);
                        intent.putExtra("app_name", exteralPlayerName);
                        intent.putExtra("packagename", packagName);
                        context.startActivity(intent);
                    }
                }


            }
        });
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // Looks up the row by its current adapter position rather than the bound one,
                // since removals from the menu shift later indices.
                showItemMenu(holder, liveStreams.get(holder.getAdapterPosition()).getNum(), liveStreams.get(holder.getAdapterPosition()).getAdded(),
                        liveStreams.get(holder.getAdapterPosition()).getName(),
                        liveStreams.get(holder.getAdapterPosition()).getStreamType(), liveStreams.get(holder.getAdapterPosition()).getStreamIcon(), "");
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // The heart reflects the favourites database, not the contents of the list.
        if (favDb.isFavorite(liveStreams.get(holder.getAdapterPosition()).getNum())) {
            holder.favIcon.setVisibility(View.VISIBLE);

        } else {
            holder.favIcon.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return liveStreams.size();
    }

    /**
     * Row holder that also drives the add and remove animations. A row fades in while sliding down
     * from 30% of its height above its place, and fades out sliding up by the same amount, both
     * over 300 ms.
     */
    class FavLiveViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private TextView episodesNum;
        private TextView programmeTitle;
        private TextView titleView;
        private LinearLayout cardLayout;
        private ImageView imagePoster, favIcon;
        LinearLayout progressContainer;
        ProgressBar progressBar;


        FavLiveViewHolder(final View view) {
            super(view);

            imagePoster = view.findViewById(R.id.iv_image);
            programmeTitle = view.findViewById(R.id.tv_ep_programme_title);
            titleView = view.findViewById(R.id.tv_title);
            cardLayout = view.findViewById(R.id.card_movie_sub_cat);
            favIcon = view.findViewById(R.id.iv_heart);
            progressContainer = view.findViewById(R.id.ll_pb_recent_watch);
            progressBar = view.findViewById(R.id.pb_recent_watch);
            episodesNum = view.findViewById(R.id.tv_num);


        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {

            final float viewHeight = itemView.getHeight();
            // Uses -30% of the row height, e.g. -60 for a 200-pixel row. animateRemoveImpl animates
            // to the same value, so the start and end states line up.
            ViewCompat.setTranslationY(itemView, -viewHeight * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        /**
         * Removal needs no setup; the row animates from its current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            // Returns the row to its resting place and full opacity. The listener tells the item
            // animator when the add has finished.
            ViewPropertyAnimator animator = itemView.animate();
            animator.translationY(0);
            animator.alpha(1);
            animator.setDuration(300);
            animator.setListener(listener);
            animator.start();

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            final float viewHeight = itemView.getHeight();

            ViewPropertyAnimator animator = itemView.animate();
            // Same -30% factor as preAnimateAddImpl. For a 200-pixel row this is -60.
            animator.translationY(-viewHeight * 0.3f);
            animator.alpha(0);
            animator.setDuration(300);
            animator.setListener(listener);
            animator.start();

        }

    }
}
