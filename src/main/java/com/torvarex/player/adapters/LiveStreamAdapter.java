/*
 * Shows live channels as RecyclerView cards and starts playback of the tapped channel in one of
 * three kinds of player, chosen by the saved player setting. A tap first checks the channel's
 * category against the parental-lock list built from PasswordDatabase, minus the categories
 * unlocked this session, and opens a password bottom sheet when it is locked. A long press opens a
 * popup menu for favorites, playlists and explicit player choice, with the stored external players
 * appended as extra items. The adapter renders from `streams`, which `filter` swaps between the
 * full list and a filtered copy. Matching runs on a worker thread and the swap happens on the UI
 * thread.
 */
package com.torvarex.player.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.ChannelStore;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Binds LiveStreamDBModel rows to cards. `streams` is the list currently shown, and `allStreams`
 * keeps the unfiltered list for `filter` to return to.
 */
public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.LiveStreamViewHolder> {

    /**
     * Submit button of the most recent password sheet, reassigned each time `showPasswordDialog`
     * runs.
     */
    Button button;

    /**
     * Close button of the most recent password sheet.
     */
    Button closeAlert;
    /**
     * Hint text in the password sheet, hidden as soon as the sheet opens.
     */
    TextView passwordTitle;

    /**
     * Stored passwords for the current user id. Reloaded by `showPasswordDialog`, whose submit
     * handler checks whether the list is empty to pick between stored and built-in checking.
     */
    ArrayList<PasswordModel> passwordModels;
    /**
     * Rows that `onBindViewHolder` and `getItemCount` read. After `filter` runs it is either
     * `allStreams` or `filteredStreams`, and removing a favorite removes from it directly.
     */
    ArrayList<LiveStreamDBModel> streams;
    /**
     * Starts as the same list object as `streams`. So while no filter is applied, a removal
     * through `streams` also removes the row from here.
     */
    private ArrayList<LiveStreamDBModel> allStreams;
    /**
     * Result of the last non-empty search, shown through `streams`.
     */
    private ArrayList<LiveStreamDBModel> filteredStreams;
    /**
     * Query length of the filter result most recently applied on the UI thread.
     */
    public int lastSearchLength;
    /**
     * Length of the query being filtered, set on the worker thread before matching starts.
     */
    public int currentQueryLength;
    /**
     * Must be an Activity for `filter`, which casts it to post results to the UI thread. It is
     * also used to start player activities.
     */
    private Context context;
    /**
     * Favorites store, read on every bind to toggle the heart icon and written from the long-press
     * menu.
     */
    private FavoriteLiveDatabase favoriteDatabase;

    /**
     * URL for an external player, rebuilt on each launch from the stream number, the allowed
     * format and the stream type.
     */
    String playbackUrl = "";
    /**
     * Category keys that require a password. It is cleared and rebuilt from the database on every
     * tap, so lock changes take effect without recreating the adapter.
     */
    private ArrayList<String> lockedCategories = new ArrayList<>();


    /**
     * The given list is kept by reference, not copied, so the caller's list and this adapter share
     * removals.
     */
    public LiveStreamAdapter(ArrayList<LiveStreamDBModel> streams, Context context) {
        this.streams = streams;
        this.context = context;
        allStreams = streams; // Full list, used to reset search results
        favoriteDatabase = new FavoriteLiveDatabase(context);
    }

    @Override
    public LiveStreamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each card uses the same sub-category layout, and all view lookups are done once in the
        // holder.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_live_sub_category, viewGroup, false);
        return new LiveStreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveStreamViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null name shows empty text. This matters because a recycled holder would otherwise
        // keep the previous channel's title.
        if (streams.get(position).getName() != null) {
            holder.titleView.setText(streams.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // Icons load only when a non-empty URL is present, scaled to 120 by 160 with the
        // placeholder shown while loading or on failure. With no URL, the placeholder is set
        // directly so a recycled card does not keep an old image.
        if (streams.get(position).getStreamIcon() != null && !streams.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try
            {
                RequestCreator builder = Picasso.with(context).load(streams.get(position).getStreamIcon());
                builder.resize(120, 160);
                builder.placeholder(R.drawable.movie_placeholder);
                builder.error(R.drawable.movie_placeholder);
                builder.into(holder.poster);
            } catch (Exception e) {
                // Any exception thrown while building the Picasso request is shown to the user as
                // a toast rather than crashing the bind.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }

        } else {
            holder.poster.setImageResource(R.drawable.movie_placeholder);
        }
        // The number field shows the stream id, and the secondary title shows the category id.
        // These are left unchanged when null, so recycled cards can keep earlier text.
        if (streams.get(position).getStreamId() != null) {
            holder.numberView.setText("" + streams.get(position).getStreamId());
        }
        if (streams.get(position).getCategoryId() != null) {
            holder.programmeTitle.setText(streams.get(position).getCategoryId());
        }
        // Recent watches
        if (streams.get(position).getPosition() != 0) {
            // The progress container is made visible in both branches, and a position of zero
            // shows an empty bar. A saved position of 40, for example, fills the bar to 40 of the
            // ProgressBar's maximum.
            holder.progressContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(streams.get(position).getPosition());
        } else {
            holder.progressBar.setProgress(0);
            holder.progressContainer.setVisibility(View.VISIBLE);
        }

        // The tap listener is attached anew on each bind. It captures the bind-time `position`,
        // while the password path passes the holder's current adapter position.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Store in singleton
                ChannelStore.getInstance().setChannels(streams);
                // `getAdded()` serves as the category key for both the lock check and the `catid`
                // extra.
                String catId = streams.get(position).getAdded();

                // Clearing before the reload stops keys from earlier taps from piling up, because
                // `loadLockedCategories` appends to this same list and returns it.
                lockedCategories.clear();
                lockedCategories = loadLockedCategories();

                // If the category is locked, nothing plays here. Playback happens only after
                // `handleResult` accepts the password.
                if (isInList(catId, lockedCategories)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    // A setting of "default" (compared case-insensitively) opens
                    // ExoPlayerLiveActivity, and "native" opens LivePlayerActivity, both with the
                    // same extras. Any other value is treated as the package name of a stored
                    // external player.
                    if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent liveIntent = new Intent(context, ExoPlayerLiveActivity.class);
                        liveIntent.putExtra("streamId", streams.get(position).getNum());
                        liveIntent.putExtra("MovieName", streams.get(position).getName());
                        liveIntent.putExtra("stream_type", streams.get(position).getStreamType());
                        liveIntent.putExtra("ContainerExtension", "");
                        liveIntent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                        liveIntent.putExtra("catid", streams.get(position).getAdded());
                        context.startActivity(liveIntent);
                    } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent liveIntent = new Intent(context, LivePlayerActivity.class);
                        liveIntent.putExtra("streamId", streams.get(position).getNum());
                        liveIntent.putExtra("MovieName", streams.get(position).getName());
                        liveIntent.putExtra("stream_type", streams.get(position).getStreamType());
                        liveIntent.putExtra("ContainerExtension", "");
                        liveIntent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                        liveIntent.putExtra("catid", streams.get(position).getAdded());
                        context.startActivity(liveIntent);
                    }else {
                        // If no stored player's package name matches the setting, both names stay
                        // empty strings and PlayExternalPlayerActivity is still started with them.
                        String pkgname = "";
                        String classsname = "";
                        ArrayList<ExternalPlayerModelClass> allapps;
                        allapps = new ExternalPlayerDatabase(context).getExternalPlayers();
                        // The first matching entry wins because of the `break`.
                        for (int i = 0; i < allapps.size(); i++) {
                            if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(allapps.get(i).getPackageName())) {
                                pkgname = allapps.get(i).getPackageName();
                                classsname = allapps.get(i).getClassName();
                                break;
                            }
                        }

                        // External players receive a full stream URL instead of the stream id,
                        // built from the stream number, the account's allowed format and the
                        // stream type.
                        playbackUrl = AppHelper.buildSeriesPath(context,
                                streams.get(position).getNum(),
                                AccountPrefs.getAllowedFormat(context),
                                streams.get(position).getStreamType());


                        // Spaces in the built URL are encoded before it is handed to the external
                        // app.
                        playbackUrl = AppHelper.encodeSpaces(playbackUrl);
                        Intent pcmvIntent = new Intent(context, PlayExternalPlayerActivity.class);
                        pcmvIntent.putExtra("url", playbackUrl);
                        // The package name goes into the `app_name` extra and the class name into
                        // `packagename`. PlayExternalPlayerActivity reads these keys as written.
                        pcmvIntent.putExtra("app_name", pkgname);
                        pcmvIntent.putExtra("packagename", classsname);
                        context.startActivity(pcmvIntent);
                    }

                }
            }
        });


        // A long press reads the holder's current adapter position, so it stays correct after rows
        // are removed without a rebind.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // The container extension is passed as an empty string, and the stream id is
                // passed last as the channel id for playlist adding.
                showContextMenu(holder, streams.get(pos).getNum(),
                        streams.get(pos).getAdded(), // CategoryId
                        streams.get(pos).getName(),
                        streams.get(pos).getStreamType(),
                        streams.get(pos).getStreamIcon(),
                        "",
                        streams.get(pos).getStreamId());
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true;
            }
        });

        boolean isfav;
        // The heart is shown or hidden on every bind by checking the stream number against the
        // favorites database.
        isfav = favoriteDatabase.isFavorite(streams.get(position).getNum());
        if (isfav) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Collects the username field of each status row whose message equals "1", then removes the
     * keys stored in LockSinglton. Categories unlocked during the session therefore pass without a
     * prompt. If the database returns null, the list is returned unchanged.
     */
    private ArrayList<String> loadLockedCategories() {
        PasswordDatabase passwordDb = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatusModels = passwordDb.getPasswordStatuses(AppPrefs.getUserID(context));
        if (passwordStatusModels != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel model : passwordStatusModels) {
                if (model.getMessage().equals("1")) {
                    lockedCategories.add(model.getUsername());
                }
            }

            // Categories unlocked during this session are not locked again
            lockedCategories.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategories;
    }
    /**
     * Uses exact, case-sensitive equality, so a null or differently cased key does not match.
     */
    private Boolean isInList(String channelCatId, ArrayList<String> list) {
        for (String catId : list) {
            if (catId.equals(channelCatId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds and shows the password bottom sheet for the row at `position`. On a correct password
     * it plays that row with the same player-selection rules as a normal tap. On a wrong password
     * it shows a toast and closes the sheet.
     */
    private void showPasswordDialog(int position) {
        // The sheet layout comes from AppHelper, and each view is looked up by id after creation.
        BottomSheetDialog mBottomSheetDialog = AppHelper.createBottomSheet(context);
        button = mBottomSheetDialog.findViewById(R.id.bt_submit);
        closeAlert = mBottomSheetDialog.findViewById(R.id.bt_close);
        passwordTitle = mBottomSheetDialog.findViewById(R.id.tv_default_password);
        EditText editPassword = mBottomSheetDialog.findViewById(R.id.et_password);
        // The sheet is shown before the listeners are attached and before the field takes focus.
        mBottomSheetDialog.show();
        if(button!=null)
        {
            button.setOnFocusChangeListener(new AppHelper.FocusScaleListener(button));
        }
        if(closeAlert!=null)
        {
            closeAlert.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeAlert));
        }
        PasswordDatabase passwordDb = new PasswordDatabase(context);
        // Loaded once when the sheet opens. `checkPassword` only uses its size to pick the branch,
        // while `matchesStoredPassword` queries again.
        passwordModels = passwordDb.getPasswords(AppPrefs.getUserID(context));
        passwordTitle.setVisibility(View.GONE);
        // A one-element array holds the typed text, because a local captured by the anonymous
        // listener must be effectively final.
        String[] password = {""};
        editPassword.requestFocus();
        String editVal = editPassword.getText().toString();

        // Closing the sheet plays nothing and leaves the category locked.
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input stops at validation with a toast and leaves the sheet open. Only
                // non-empty input is checked.
                if (validateInput()) {
                    boolean isPasswordCorrect = checkPassword(editVal);
                    handleResult(isPasswordCorrect);
                }
            }


            // Rereads the field on each submit, so it uses what the user typed at that moment
            // rather than its argument. With stored passwords it delegates to
            // `matchesStoredPassword`, and otherwise it compares against the built-in code.
            private boolean checkPassword(String editVal) {
                password[0] = String.valueOf(editPassword.getText());
                if (passwordModels.size()>0) {
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), password[0], AppPrefs.getUserID(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Default parental password when none is stored
                    return password[0].equals("1111");
                }
            }


            // Returns false and shows the enter-password error when the field is empty. For any
            // non-empty text it returns true.
            private boolean validateInput() {
                password[0] = String.valueOf(editPassword.getText());
                if (password != null && password[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return password != null && !password[0].equals("");
            }

            // A correct password closes the sheet and launches the row at the captured `position`.
            // It does not add the category to LockSinglton, so the next tap prompts again.
            private void handleResult(boolean isPasswordCorrect) {
                if (isPasswordCorrect) {

                    mBottomSheetDialog.dismiss();
                    AccountPrefs.getUsername(context);


                    // This block repeats the tap path's player selection: "default" uses
                    // ExoPlayer, "native" uses LivePlayerActivity, and anything else is looked up
                    // among the stored external players.
                    if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                            Intent liveIntent = new Intent(context, ExoPlayerLiveActivity.class);
                            liveIntent.putExtra("streamId", streams.get(position).getNum());
                            liveIntent.putExtra("MovieName", streams.get(position).getName());
                            liveIntent.putExtra("stream_type", streams.get(position).getStreamType());
                            liveIntent.putExtra("ContainerExtension", "");
                            liveIntent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            liveIntent.putExtra("catid", streams.get(position).getAdded());
                            context.startActivity(liveIntent);
                        } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                            Intent liveIntent = new Intent(context, LivePlayerActivity.class);
                            liveIntent.putExtra("streamId", streams.get(position).getNum());
                            liveIntent.putExtra("MovieName", streams.get(position).getName());
                            liveIntent.putExtra("stream_type", streams.get(position).getStreamType());
                            liveIntent.putExtra("ContainerExtension", "");
                            liveIntent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            liveIntent.putExtra("catid", streams.get(position).getAdded());
                            context.startActivity(liveIntent);

                        }
                        else {
                            String pkgname = "";
                            String classsname = "";
                            ArrayList<ExternalPlayerModelClass> allapps;
                            allapps = new ExternalPlayerDatabase(context).getExternalPlayers();
                            for (int i = 0; i < allapps.size(); i++) {
                                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(allapps.get(i).getPackageName())) {
                                    pkgname = allapps.get(i).getPackageName();
                                    classsname = allapps.get(i).getClassName();
                                    break;
                                }
                            }

                            // Builds the external-player URL the same way as the tap path, from
                            // number, allowed format and stream type, then encodes spaces.
                            playbackUrl = AppHelper.buildSeriesPath(context,

                                    streams.get(position).getNum(),
                                    AccountPrefs.getAllowedFormat(context),
                                    streams.get(position).getStreamType());


                            playbackUrl = AppHelper.encodeSpaces(playbackUrl);
                            Intent pcmvIntent = new Intent(context, PlayExternalPlayerActivity.class);
                            pcmvIntent.putExtra("url", playbackUrl);
                            pcmvIntent.putExtra("app_name", pkgname);
                            pcmvIntent.putExtra("packagename", classsname);
                            context.startActivity(pcmvIntent);
                        }


                } else {
                  // After a wrong password the sheet is dismissed, so the user must tap the
                  // channel again to retry.
                  if (context != null){
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    mBottomSheetDialog.dismiss();
                }
            }

            // Scans the current user's stored password rows for one whose password field equals
            // the account username and whose message is non-empty. It takes that message as the
            // stored password, with the last such row winning. It returns true only when the
            // entered text equals it exactly. If no row matches, the result is false.
            private boolean matchesStoredPassword(String username, String enteredPassword, int userId) {
                String strPassword = "";
                boolean passwordMatch = false;
                ArrayList<PasswordModel> categories;
                categories = passwordDb.getPasswords(AppPrefs.getUserID(context));

                if (categories != null) {
                    for (PasswordModel c : categories) {
                        if (c.getPassword().equals(username) && !c.getMessage().isEmpty()) {
                            strPassword = c.getMessage();
                            passwordMatch = true;
                        }
                    }
                }

                // Requires that a match was found and that both strings are non-empty. This way
                // two empty strings never count as a correct password.
                if (passwordMatch && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("")
                        && !strPassword.equals("") && strPassword.equals(enteredPassword)) {
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the active list, so after `filter` this is the number of matches.
        return streams.size();
    }

    /**
     * Builds and shows the long-press popup, anchored on the title. The menu offers favorite or
     * unfavorite, playlist, player choices, and one extra item per stored external player.
     */
    private void showContextMenu(LiveStreamViewHolder holder, final int streamId, final String categoryId, final String name, final String streamType, final String imageUrl, final String containerExtension, final int channelID) {
        if (context != null) {

            // Publishes the current list to ChannelStore so a player started from the menu sees
            // the same channels as the one started by a tap.
            ChannelStore.getInstance().setChannels(streams);
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);

            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            boolean isfav;
            // Only one of the two positions is made visible: index 3 when the stream is already a
            // favorite, index 4 when it is not.
            isfav = favoriteDatabase.isFavorite(streamId);
            if (isfav) {
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }
            // The player list is reloaded from the database each time the menu opens. It is kept
            // in a field so the click listener can map item ids back to entries.
            externalPlayers = new ArrayList<>();
            externalPlayers = new ExternalPlayerDatabase(context).getExternalPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        // External players get the item ids 0..n-1
                        for (int i = 0; i < externalPlayers.size(); i++) {
                            // Each player is added with its list index as both item id and order.
                            popupMenu.getMenu().add(Menu.NONE, i, i, externalPlayers.get(i).getPackageName());
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // Handles the menu clicks. An id that equals an external player's index launches that
            // player, and the listed resource ids are then handled by the switch.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                // A positive insert result counts as success. On success it posts a refresh event
                // and shows the heart, and on failure it hides the heart and shows an error toast.
                private void addToFavorites(String name, String streamType, int streamId, String imageUrl, String containerExtension, String categoryId) {
                    long val = favoriteDatabase.addFavorite(name, streamType, streamId, imageUrl, containerExtension, categoryId);
                    if (val > 0) {
                        RefreshNotifier.getInstance().post(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // A positive removal count counts as success. The row at the given adapter
                // position is then taken out of `streams`, so the list shrinks by one, from 5 rows
                // to 4 for example.
                void removeFromFavorites(int streamId, int adapterPosition) {
                    int val = favoriteDatabase.removeFavorite(streamId);
                    if (val > 0) {
                        AppHelper.showToast(context, context.getResources().getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        // `streams` may be the same object as `allStreams` and as the caller's
                        // list, so the row disappears from those as well.
                        streams.remove(adapterPosition);
                        notifyDataSetChanged();
                        notifyItemRemoved(adapterPosition);
                    } else {
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // Exceptions from launching an external player are swallowed, and the
                        // switch below still runs.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    // This URL is built without the space encoding that the tap
                                    // path applies.
                                    String url = AppHelper.buildSeriesPath(context,
                                            streamId,
                                            AccountPrefs.getAllowedFormat(context),
                                            streamType);

                                    Intent pcmvIntent = new Intent(context, PlayExternalPlayerActivity.class);
                                    pcmvIntent.putExtra("url", url);
                                    pcmvIntent.putExtra("app_name", externalPlayers.get(i).getPackageName());
                                    pcmvIntent.putExtra("packagename", externalPlayers.get(i).getClassName());
                                    context.startActivity(pcmvIntent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // The first-party player choices pass the parameters captured when the menu
                    // was built, not values reread from `streams`.
                    switch (item.getItemId()) {

                        case R.id.play_with_native:
                            Intent liveIntent = new Intent(context, LivePlayerActivity.class);
                            liveIntent.putExtra("streamId", streamId);
                            liveIntent.putExtra("MovieName", name);
                            // The stream type extra is empty on this path, unlike a tap, which
                            // passes the row's type.
                            liveIntent.putExtra("stream_type", "");
                            liveIntent.putExtra("ContainerExtension", containerExtension);
                            liveIntent.putExtra("ImageUrl", imageUrl);
                            liveIntent.putExtra("catid", categoryId);
                            context.startActivity(liveIntent);
                            popupMenu.dismiss();
                            break;
                        case R.id.play_with_default:
                            Intent newlive = new Intent(context, ExoPlayerLiveActivity.class);
                            newlive.putExtra("streamId", streamId);
                            newlive.putExtra("MovieName", name);
                            newlive.putExtra("stream_type", "");
                            newlive.putExtra("ContainerExtension", containerExtension);
                            newlive.putExtra("ImageUrl", imageUrl);
                            newlive.putExtra("catid", categoryId);
                            context.startActivity(newlive);
                            popupMenu.dismiss();
                            break;
                        case R.id.favoirte:
                            addToFavorites(name, streamType, streamId, imageUrl, containerExtension, categoryId);
                            popupMenu.dismiss();
                            break;
                        case R.id.unfavorite:
                            removeFromFavorites(streamId, holder.getAdapterPosition());
                            popupMenu.dismiss();
                            break;
                        case R.id.add_to_playlist:
                            AppHelper.showPlaylistPopup(context, streamId, name, streamType, imageUrl, containerExtension, "", "", "", "", "", categoryId, "", "", "", channelID);
                            popupMenu.dismiss();
                            break;
                        // Download only shows a toast and leaves the menu open.
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;
                        // VLC and MX are opened through AppHelper with the live stream type
                        // constant, not the row's own stream type.
                        case R.id.play_with_vlc:
                            AppHelper.openExternalPlayer(context, streamId, AccountPrefs.getAllowedFormat(context), "vlc", AppConstants.LIVE_STREAM_TYPE);
                            popupMenu.dismiss();
                            break;
                        case R.id.play_with_mx:
                            AppHelper.openExternalPlayer(context, streamId, AccountPrefs.getAllowedFormat(context), "mx", AppConstants.LIVE_STREAM_TYPE);
                            popupMenu.dismiss();
                            break;
                    }
                    // Reports the click as not consumed in every branch, including after an action
                    // ran.
                    return false;
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Shared between `showContextMenu`, which fills it, and its click listener, which maps item
     * ids to entries. It is overwritten each time a menu is opened.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;

    /**
     * Caches the card's views, looked up once per inflated layout.
     */
    class LiveStreamViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView programmeTitle;
        private TextView titleView;
        private TextView numberView;
        private ImageView favoriteIcon;
        private LinearLayout cardLayout;
        LinearLayout progressContainer;
        ProgressBar progressBar;

        /**
         * A view missing from the layout leaves its field null, and `onBindViewHolder` would then
         * fail when it uses it.
         */
        LiveStreamViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.iv_image);
            programmeTitle = view.findViewById(R.id.tv_ep_programme_title);
            numberView = view.findViewById(R.id.tv_num);
            titleView = view.findViewById(R.id.tv_title);
            cardLayout = view.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = view.findViewById(R.id.iv_heart);
            progressContainer = view.findViewById(R.id.ll_pb_recent_watch);
            progressBar = view.findViewById(R.id.pb_recent_watch);

        }
    }
    /**
     * Filters channels by name for a search box and shows `emptyLayout` when nothing matches.
     * Matching runs on a new thread, and the result is applied on the UI thread. The context must
     * be an Activity.
     */
    public void filter(final String query, final LinearLayout emptyLayout) {
        // A new thread is started on every call. With rapid typing, results may be applied in the
        // order the threads finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LiveStreamDBModel> matches = new ArrayList<LiveStreamDBModel>();
                // Recorded before matching, so `lastSearchLength` can be set from it once this
                // result is applied.
                currentQueryLength = query.length();
                if (matches != null) {
                    matches.clear();
                }
                // An empty or null query copies the whole list. Otherwise, for example, "new"
                // matches "News 24" because both sides are lowercased.
                if (TextUtils.isEmpty(query)) {
                    matches.addAll(allStreams);
                } else {
                    if (allStreams != null) {
                        for (LiveStreamDBModel stream : allStreams) {
                            // This is a case-insensitive substring match on the name. Channels
                            // without a name never match.
                            if (stream.getName() != null && (stream.getName().toLowerCase()).contains(query.toLowerCase())) {
                                matches.add(stream);
                            }
                        }
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty query points `streams` back at `allStreams` itself, not at the
                        // copy, so later removals affect the full list again.
                        if (TextUtils.isEmpty(query)) {
                            streams = allStreams;
                        } else {
                            filteredStreams = matches;
                            streams = filteredStreams;
                        }

                        // The empty view is shown only when the applied list has no rows. A null
                        // list leaves it hidden.
                        if ((streams != null && streams.size() == 0)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                        // Set on the UI thread together with the swap, so it reflects the query
                        // whose result is now displayed.
                        lastSearchLength = currentQueryLength;
                        // A full refresh is used because the displayed list may be a different
                        // object with any number of rows.
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }


}
