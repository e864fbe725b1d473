/*
 * Shows the user's favourite live streams as rows in a list and starts playback when a row is
 * tapped. Tapping a row first checks whether its category id is parental-locked; a locked row
 * opens a password sheet, and only a correct entry records the category in LockSinglton and
 * launches the player. Playback goes to the built-in ExoPlayer screen, the native live player, or
 * an external app, depending on the saved player choice. A long press opens a menu for external
 * players, playlists and favourite toggling. Removing a favourite shrinks the shared list and asks
 * the owning fragment to reload once it is empty.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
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
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;

/**
 * Binds LiveStreamDBModel rows to FavouriteViewHolder; getNum() is used as the stream id for
 * playback and favourites, and getAdded() as the category id for locking.
 */
public class FavouriteLiveAdapter extends RecyclerView.Adapter<FavouriteLiveAdapter.FavouriteViewHolder> {


    /**
     * The constructor assigns the caller's list itself, not a copy, so removals made here also
     * change the caller's list.
     */
    private ArrayList<LiveStreamDBModel> streams;
    public Context context;
    /**
     * Created once in the constructor; it drives the heart icon and the favourite/unfavourite menu
     * actions.
     */
    com.torvarex.player.datebase.FavoriteLiveDatabase favouriteDb;
    /**
     * May be null; it is only asked to reload when the last favourite is removed.
     */
    FavMovieSeriesCatFragment fragment;
    /**
     * The dialog views are reassigned each time a password sheet is shown, so they always refer to
     * the most recent sheet.
     */
    TextView tvDefaultPassword;
    Button btnSubmit;
    Button btnClose;
    /**
     * Filled in showPasswordDialog; when it is empty, isPasswordValid falls back to a fixed
     * password instead of a stored one.
     */
    ArrayList<PasswordModel> getdataModelClassArrayList;
    /**
     * Rebuilt on every row tap. onClick clears it before loadLockedIds appends to it, so entries
     * do not pile up across taps.
     */
    private ArrayList<String> lockedIds = new ArrayList<>();

    /**
     * The context is used for inflation, databases, preferences, toasts and starting activities,
     * so it must stay valid while the list is shown.
     */
    public FavouriteLiveAdapter(ArrayList<LiveStreamDBModel> streams, Context context, FavMovieSeriesCatFragment fragment) {
        this.streams = streams;
        this.context = context;
        favouriteDb = new com.torvarex.player.datebase.FavoriteLiveDatabase(context);
        this.fragment = fragment;
    }

    /**
     * Appends to the lockedIds field and returns that same list, not a new one. If the status
     * query returns null, the list is left as it was.
     */
    private ArrayList<String> loadLockedIds() {
        com.torvarex.player.datebase.PasswordDatabase passwordDatabase = new com.torvarex.player.datebase.PasswordDatabase(context);
        ArrayList<PasswordStatusModel> tempList = passwordDatabase.getPasswordStatuses(com.torvarex.player.datebase.AppPrefs.getUserID(context));
        if (tempList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel pm : tempList) {
                // Only statuses whose message is exactly "1" count as locked; the id is read from
                // getUsername() of the status record.
                if (pm.getMessage().equals("1")) {
                    lockedIds.add(pm.getUsername());
                }
            }
            // Ids already unlocked in this session are dropped. LockSinglton gets a category id
            // added each time a correct password is entered.
            lockedIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        // For example, statuses A="1", B="0", C="1" with C already in LockSinglton give a result
        // of [A].
        return lockedIds;
    }

    /**
     * A linear scan with exact, case-sensitive matching; an empty list always gives false.
     */
    private Boolean isLockedId(String id, ArrayList<String> ids) {
        boolean isLocked = false;

        for (String tempId : ids) {
            if (tempId.equals(id)) {
                isLocked = true;
                break;
            }
        }
        return isLocked;
    }

    /**
     * Only the tapped row's position is passed in. The stream is read from streams at that index
     * when the password is accepted, so the list must not shift while the sheet is open.
     */
    private void showPasswordDialog(final int position) {
        // The sheet's layout comes from AppHelper.createBottomSheet. The buttons are null-checked
        // for focus listeners, but the click listeners below assume both buttons exist.
        final BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        btnSubmit = dialog.findViewById(R.id.bt_submit);
        btnClose = dialog.findViewById(R.id.bt_close);
        tvDefaultPassword = dialog.findViewById(R.id.tv_default_password);
        final EditText etPassword = (EditText) dialog.findViewById(R.id.et_password);
        dialog.show();
        if (btnSubmit != null)
            btnSubmit.setOnFocusChangeListener(new AppHelper.FocusScaleListener(btnSubmit));
        if (btnClose != null)
            btnClose.setOnFocusChangeListener(new AppHelper.FocusScaleListener(btnClose));
        // Loaded for the current user id before any input; only its size is used to choose between
        // a stored password and the fallback.
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        getdataModelClassArrayList = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        tvDefaultPassword.setVisibility(View.GONE);
        // A one-element array so the anonymous listener's helper methods can share and update the
        // latest text they read.
        final String[] enteredPassword = new String[1];
        etPassword.requestFocus();
        final String enteredText = etPassword.getText().toString();
        // Closing does nothing else: the category stays locked and no player starts.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Submit runs in order: reject empty input, check the password, then either unlock and
        // play or show an error and dismiss.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When hasPassword is false, a toast has already been shown and the sheet stays
                // open for another try.
                if (hasPassword()) {
                    onPasswordChecked(isPasswordValid(enteredText));
                }
            }
            // A wrong password still dismisses the sheet, so the user must tap the row again to
            // retry.
            private void onPasswordChecked(boolean isSuccess) {
                if (isSuccess) {
                        dialog.dismiss();


                        String id = AccountPrefs.getUsername(context);
                        // Recording the category id here means the next loadLockedIds call drops
                        // it, so later taps on any stream in that category play without a prompt.
                        LockSinglton.getInstance().addEntry(streams.get(position).getAdded());
                        // The player choice is read from preferences on each branch test.
                        // "default" and "native" match case-insensitively; any other value is
                        // treated as the package name of an external player.
                        if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                            Intent intent = new Intent(context, ExoPlayerLiveActivity.class);
                            intent.putExtra("streamId", streams.get(position).getNum());
                            intent.putExtra("MovieName", streams.get(position).getName());
                            intent.putExtra("stream_type", streams.get(position).getStreamType());
                            // Live streams pass an empty container extension. "catid" carries the
                            // category id, and "comeFrom" tells the player screen the request came
                            // from favourites.
                            intent.putExtra("ContainerExtension", "");
                            intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            intent.putExtra("catid", streams.get(position).getAdded());
                            intent.putExtra("comeFrom","favourite");
                            context.startActivity(intent);
                        } else if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                            Intent intent;
                            intent = new Intent(context, LivePlayerActivity.class);
                            intent.putExtra("streamId", streams.get(position).getNum());
                            intent.putExtra("MovieName", streams.get(position).getName());
                            intent.putExtra("stream_type", streams.get(position).getStreamType());
                            intent.putExtra("ContainerExtension", "");
                            intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            intent.putExtra("catid", streams.get(position).getAdded());
                            intent.putExtra("comeFrom","favourite");
                            context.startActivity(intent);
                        } else {

                            com.torvarex.player.datebase.ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                            ArrayList<ExternalPlayerModelClass> exter = externalPlayerDatabase.getExternalPlayers();
                            String packagename = "";
                            String app_name = "";
                            // Finds the first saved external player whose package name matches the
                            // preference. app_name gets that package name and packagename gets its
                            // class name; with no match, both stay empty strings.
                            for (int k = 0; k < exter.size(); k++) {
                                if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(exter.get(k).getPackageName())) {
                                    app_name = exter.get(k).getPackageName();
                                    packagename = exter.get(k).getClassName();
                                    break;
                                }
                            }
                            // The stream URL is built from the stream number, the account's
                            // allowed format and the stream type, then has its spaces encoded
                            // before it goes to the external-player screen.
                            String videoURL = AppHelper.encodeSpaces(AppHelper.buildSeriesPath(context,streams.get(position).getNum(), com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                            Intent in1 = new Intent(context, PlayExternalPlayerActivity.class);
                            in1.putExtra("url", videoURL);
                            in1.putExtra("app_name", app_name);
                            in1.putExtra("packagename", packagename); // package name getting from player app
                            context.startActivity(in1);
                        }

                    } else {
                        // Shows the invalid-password message when a context is available; the
                        // dismiss below runs in either case.
                        if (context != null) {
                            Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
            }

            // Reads the field's current text. With at least one stored password record it defers
            // to matchesStoredPassword; with none it compares against a fixed literal.
            private boolean isPasswordValid(String enteredText) {
                enteredPassword[0] = String.valueOf(etPassword.getText());
                boolean passWordMatched = false;
                if (getdataModelClassArrayList.size() > 0) {
                        passWordMatched = matchesStoredPassword(AccountPrefs.getUsername(context), enteredPassword[0], com.torvarex.player.datebase.AppPrefs.getUserID(context));
                        if (passWordMatched) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (enteredPassword[0].equals("1111")) {
                            return true;
                        } else {
                            return false;
                        }

                    }
            }

            // Also refreshes enteredPassword[0] from the field. An empty string gives a toast and
            // false; any non-empty text gives true.
            private boolean hasPassword() {
                enteredPassword[0] = String.valueOf(etPassword.getText());
                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if ((enteredPassword != null && !enteredPassword[0].equals(""))) {
                    return true;
                } else {
                    return false;
                }
            }


            // Reloads passwords from the database rather than using the list cached in the dialog.
            // A record matches when its getPassword() equals the account username and its
            // getMessage() is non-empty; that message is treated as the stored password.
            private boolean matchesStoredPassword(String email, String enteredPassword,int  userID) {
                boolean madeIt1 = false;

                ArrayList<PasswordModel> getdataModelClassArrayList = passwordDatabase.getPasswords(userID);
                String datebase_password = "";

                if (getdataModelClassArrayList != null) {
                    for (PasswordModel passwordmodel : getdataModelClassArrayList) {
                        // When several records match, the last one in list order supplies the
                        // stored password.
                        if (passwordmodel.getPassword().equals(email) && !passwordmodel.getMessage().isEmpty()) {
                            madeIt1 = true;
                            datebase_password = passwordmodel.getMessage();
                        }
                    }
                }
                // All of these must hold: a matching record exists, the entry is non-null and
                // non-empty, the stored value is non-empty, and the two are equal exactly. For
                // example, stored "4321" and entry "4321" give true; entry "4322" gives false.
                return madeIt1 && !(enteredPassword == null || enteredPassword.isEmpty() || enteredPassword.equals("")) && !(datebase_password.equals("")) && datebase_password.equals(enteredPassword);
            }
        });
    }

    /**
     * The arguments are captured at long-press time, so the actions act on the stream that was at
     * that position then; holder is kept to update its heart icon.
     */
    private void showRecentItemMenu(final FavouriteViewHolder holder, final int id, final String categoryId, final String title, final String streamType, final String streamIcon, final String containerExtension) {
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.title);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // The menu resource defines items 3 and 4 as hidden alternatives; only one of them is
            // shown, depending on whether the stream id is already a favourite.
            if (favouriteDb.isFavorite(id)) {
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each handled action dismisses the popup after the switch. The download and
                    // unknown items return early without dismissing, and every path returns false.
                    switch (item.getItemId()) {
                        case R.id.play_with_vlc:
                            AppHelper.openExternalPlayer(context, id, AccountPrefs.getAllowedFormat(context), "vlc", AppConstants.LIVE_STREAM_TYPE);
                            break;
                        case R.id.play_with_mx:
                            AppHelper.openExternalPlayer(context, id, AccountPrefs.getAllowedFormat(context), "mx", AppConstants.LIVE_STREAM_TYPE);
                            break;
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, id, title, streamType, streamIcon, containerExtension, "", "", "", "", "", categoryId, "", "", "", -1);
                            break;
                        case R.id.favoirte:
                            addToFavourites(title, streamType, id, streamIcon, containerExtension, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(id, holder.getAdapterPosition());
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        default:
                            return false;
                    }
                    popupMenu.dismiss();
                    return false;
                }

                // Adds the stream under its category id. A positive database result counts as
                // success and posts an app-wide refresh.
                private void addToFavourites(String title, String streamType, int streamId, String streamIcon, String containerExtension, String added) {
                    if (favouriteDb.addFavorite(title, streamType, streamId, streamIcon, containerExtension, added) > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // A positive removal count means success. The row is then taken out of the shared
                // list and the adapter is notified so the row disappears.
                private void removeFromFavourites(int id, int itemPosition) {
                    if (favouriteDb.removeFavorite(id) > 0) {
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartIcon.setVisibility(View.GONE);
                        // Sets a global flag in AppConstants on each successful removal; other
                        // screens read it.
                        AppConstants.autoPlayEnabled = true;
                        RefreshNotifier.getInstance().post(null);
                        streams.remove(itemPosition);
                        notifyDataSetChanged();
                        notifyItemRemoved(itemPosition);
                        // When the last favourite goes, the fragment is asked to start loading
                        // again, for example to show its empty state.
                        if (streams != null && streams.size() == 0) {
                            if (fragment != null) {
                                fragment.startLoading();
                            }
                        }
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Fills a row and wires its tap and long-press handlers. The tap handler keeps the bind-time
     * position, while the favourite check and long press use holder.getAdapterPosition() when they
     * run.
     */
    @Override
    public void onBindViewHolder(final FavouriteViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (streams.get(position).getName() != null) {
            holder.title.setText(streams.get(position).getName());
        } else {
            holder.title.setText("");
        }

        // A null or empty icon URL shows the placeholder directly. Otherwise Picasso loads the
        // icon resized to 120x160 and shows the same placeholder while loading and on error.
        if (streams.get(position).getStreamIcon() != null) {
            if (!streams.get(position).getStreamIcon().equalsIgnoreCase("")) {

                try {
                    RequestCreator requestCreator = Picasso.with(context).load(streams.get(position).getStreamIcon());
                    requestCreator.resize(120, 160);
                    requestCreator.placeholder(R.drawable.movie_placeholder);
                    requestCreator.error(R.drawable.movie_placeholder);
                    requestCreator.into(holder.poster);
                } catch (Exception ex) {
                    // A failure to start the load is shown to the user as a short toast and does
                    // not stop the rest of the binding.
                    Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The number and category text are set only when present. A recycled row whose stream
        // lacks them keeps the text from its previous binding.
        if (streams.get(position).getStreamId() != null) {
            holder.number.setText(streams.get(position).getStreamId() + "");
        }

        if (streams.get(position).getCategoryId() != null) {
            holder.programme.setText(streams.get(position).getCategoryId());
        }

        // The progress row is visible in both branches; a stored position of 0 just resets the bar
        // to empty.
        if (streams.get(position).getPosition() != 0) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(streams.get(position).getPosition());
        } else {
            holder.progressBar.setProgress(0);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The lock check uses the category id from getAdded(), not the stream number, so
                // one unlock covers every stream in that category.
                String id = streams.get(position).getAdded();
                lockedIds.clear();
                lockedIds = loadLockedIds();
                // A locked category goes through the password sheet, which starts playback itself
                // on success; otherwise playback starts at once using the same three-way player
                // choice.
                if (isLockedId(id, lockedIds))
                    showPasswordDialog(position);
                else {
                    if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent intent = new Intent(context, ExoPlayerLiveActivity.class);
                        intent.putExtra("streamId", streams.get(position).getNum());
                        intent.putExtra("MovieName", streams.get(position).getName());
                        intent.putExtra("stream_type", streams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                        intent.putExtra("catid", streams.get(position).getAdded());
                        intent.putExtra("comeFrom","favourite");
                        context.startActivity(intent);
                    } else if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent intent;
                        intent = new Intent(context, LivePlayerActivity.class);
                        intent.putExtra("streamId", streams.get(position).getNum());
                        intent.putExtra("MovieName", streams.get(position).getName());
                        intent.putExtra("stream_type", streams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                        intent.putExtra("catid", streams.get(position).getAdded());
                        intent.putExtra("comeFrom","favourite");
                        context.startActivity(intent);

                    } else {

                        com.torvarex.player.datebase.ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> exter = externalPlayerDatabase.getExternalPlayers();
                        String packagename = "";
                        String app_name = "";
                        // Same lookup as in the password path. An external player that is no
                        // longer saved leaves both extras empty.
                        for (int k = 0; k < exter.size(); k++) {
                            if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(exter.get(k).getPackageName())) {
                                app_name = exter.get(k).getPackageName();
                                packagename = exter.get(k).getClassName();
                                break;
                            }
                        }
                        String videoURL = AppHelper.encodeSpaces(AppHelper.buildSeriesPath(context,streams.get(position).getNum(), com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                        Intent in1 = new Intent(context, PlayExternalPlayerActivity.class);
                        in1.putExtra("url", videoURL);
                        in1.putExtra("app_name", app_name);
                        in1.putExtra("packagename", packagename); // package name getting from player app
                        context.startActivity(in1);
                    }
                }
            }
        });
        // Reads the current adapter position, which during binding is expected to equal the bound
        // position.
        if (favouriteDb.isFavorite(streams.get(holder.getAdapterPosition()).getNum())) {
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.heartIcon.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showRecentItemMenu(holder, streams.get(holder.getAdapterPosition()).getNum(), streams.get(holder.getAdapterPosition()).getAdded(), streams.get(holder.getAdapterPosition()).getName(), streams.get(holder.getAdapterPosition()).getStreamType(), streams.get(holder.getAdapterPosition()).getStreamIcon(), "");
                return true;
            }
        });

    }


    /**
     * Every row uses the same layout; viewType is ignored.
     */
    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_live_subcategory_fragment, parent, false);
        FavouriteViewHolder holder = new FavouriteViewHolder(itemView);
        return holder;
    }


    /**
     * The count follows the shared list directly, so the notify calls must follow any change made
     * to it.
     */
    @Override
    public int getItemCount() {
        return streams.size();
    }


    /**
     * Besides holding the row's views, it supplies the animation hooks declared by AnimateViewHolder.
     */
    class FavouriteViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        /**
         * All views are looked up once per holder in the constructor and reused each time the
         * holder is rebound.
         */
        private ImageView poster;
        private TextView title;
        private TextView programme;
        private TextView number;
        private CardView cardView;
        private ImageView heartIcon;
        private LinearLayout outerLayout;
        /**
         * The progress container and its bar are package-visible, unlike the other views, and are
         * set on every bind.
         */
        LinearLayout progressLayout;
        ProgressBar progressBar;


        FavouriteViewHolder(View view) {
            super(view);
            poster = (ImageView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
            programme = (TextView) view.findViewById(R.id.tv_ep_programme_title);
            number = (TextView) view.findViewById(R.id.tv_num);
            cardView = (CardView) view.findViewById(R.id.card_movie_sub_cat);
            heartIcon = (ImageView) view.findViewById((R.id.iv_heart));
            outerLayout = (LinearLayout) view.findViewById(R.id.ll_outer);
            progressLayout = (LinearLayout) view.findViewById(R.id.ll_pb_recent_watch1);
            progressBar = view.findViewById(R.id.pb_recent_watch1);
        }

        /**
         * A new row starts 30% of its own height above its resting place and fully transparent;
         * animateAddImpl then moves it into place.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        /**
         * No setup is done before removal, so animateRemoveImpl starts from the row's current
         * offset and opacity.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Over 300 ms the row slides back to zero offset and full opacity. The listener passed
            // in must be attached so the animator learns when the animation ends.
            itemView.animate().translationY(0).alpha(1).setDuration(300).setListener(listener).start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // This mirrors the add animation: over 300 ms the row rises by 30% of its height and
            // fades out, with the listener reporting when it finishes.
            itemView.animate().translationY(-itemView.getHeight() * 0.3f).alpha(0).setDuration(300).setListener(listener).start();
        }
    }
}
