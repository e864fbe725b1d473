/*
 * Shows each category row with its lock state, read from PasswordDatabase for the current user key
 * and user id. Binding draws the icon from the stored state. The click listener reads the state
 * again at click time before flipping it, so the row follows the database rather than a cached
 * flag. The key listener forwards remote presses to the same click listener, so touch and remote
 * share one path.
 */
package com.torvarex.player.datebase;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * Lists categories with a lock icon each. A click, or DPAD center or Enter, toggles the category's
 * lock in PasswordDatabase. The state is stored as "1" (locked) or "0" (unlocked) per user key,
 * category id and user id.
 */
public class ParentalLockAdapter extends RecyclerView.Adapter<ParentalLockAdapter.ViewHolder>{
    /**
     * Both fields point to the list passed to the constructor. Rows are read from
     * visibleCategories, while the item count and the bind guard use categoryList.
     */
    ArrayList<CategoryItem> categoryList, visibleCategories;
    private Context context;
    private String userKey = "";
    PasswordDatabase lockDb;
    private ViewHolder currentHolder;
    /**
     * applyLockIcon and every click listener overwrite this with their latest lookup, so it is
     * meaningful only right after an assignment.
     */
    private PasswordStatusModel passwordStatus;

    public ParentalLockAdapter(ArrayList<CategoryItem> categorylist, Context mContext, String type) {

        this.categoryList = categorylist;
        this.context = mContext;
        this.visibleCategories = categorylist;
        // A non-null context is needed before any row is bound, because binding and clicks use
        // lockDb and userKey.
        if (mContext != null) {
            userKey = AccountPrefs.getUsername(mContext);
            lockDb = new PasswordDatabase(mContext);
            passwordStatus = new PasswordStatusModel();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_category_name)
        TextView categoryNameTV;
        /**
         * keyLayout receives remote key presses and clickLayout holds the click handler. Both are
         * looked up by hand, while the annotated fields are filled by ButterKnife.bind.
         */
        RelativeLayout keyLayout;
        RelativeLayout clickLayout;
        @BindView(R.id.iv_lock_staus)
        ImageView lockIV;

        public ViewHolder(View view) {
            super(view);
            keyLayout = (RelativeLayout) view.findViewById(R.id.rl_category1);
            clickLayout = (RelativeLayout) view.findViewById(R.id.rl_category);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        View mainGroup = mInflater.inflate(R.layout.layout_category_list_item, parent, false);
        return currentHolder = new ViewHolder(mainGroup);
    }

    /**
     * Sets the open icon first and swaps in the closed one only when the stored message is "1".
     * The reset matters because recycled holders may still show another category's icon. At SDK 21
     * both version branches run, and the later call wins.
     */
    private void applyLockIcon(ViewHolder holder, String categoryId) {
        passwordStatus = this.lockDb.getPasswordStatus(userKey, categoryId, AppPrefs.getUserID(context));
        
        if (Build.VERSION.SDK_INT <= 21) {
            holder.lockIV.setImageResource(R.drawable.lock_open);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            holder.lockIV.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_open, null));
        }
        if (this.passwordStatus != null && this.passwordStatus.getMessage() != null && this.passwordStatus.getMessage().equals("1")) {
            if (Build.VERSION.SDK_INT <= 21) {
                holder.lockIV.setImageResource(R.drawable.lock);
            }
            if (Build.VERSION.SDK_INT>= 21) {
                holder.lockIV.setImageDrawable(context.getResources().getDrawable(R.drawable.lock, null));
            }
        }
    }

    
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (categoryList != null) {
            CategoryItem cat = visibleCategories.get(position);
            final String categoryId = cat.getCategoryId();
            final String categoryName = cat.getCategoryName();


            applyLockIcon(holder, categoryId);

            holder.categoryNameTV.setText(cat.getCategoryName());



            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Repeated clicks alternate because the state is read fresh each time: "1"
                    // becomes "0" and "0" becomes "1".
                    passwordStatus = lockDb.getPasswordStatus(userKey, categoryId, AppPrefs.getUserID(context));
                    if (passwordStatus != null && passwordStatus.getMessage() != null && passwordStatus.getMessage().equals("1")) {

                        holder.lockIV.setImageResource(R.drawable.lock_open);
                        lockDb.updatePasswordStatus(userKey, categoryId, "0", AppPrefs.getUserID(context));
                        // The database write has already happened at this point; a null context
                        // only skips the toast.
                        if (context == null) return;
                        AppHelper.showToastIfValid(context, context.getResources().getString(R.string.unlocked) + " " + categoryName);

                    } else if (passwordStatus != null && passwordStatus.getMessage() != null && passwordStatus.getMessage().equals("0")) {

                        holder.lockIV.setImageResource(R.drawable.lock);
                        lockDb.updatePasswordStatus(userKey, categoryId, "1", AppPrefs.getUserID(context));
                        if (context == null) return;
                        AppHelper.showToastIfValid(context, context.getResources().getString(R.string.locked) + " " + categoryName);

                    } else {
                        // With no "1" or "0" stored, a new locked record is added. Its username
                        // holds the category id, its status holds the user key, and its attempts
                        // hold the user id. If the lookup returned null, nothing is stored.
                        if (passwordStatus == null) return;
                        passwordStatus.setUsername(categoryId);
                        passwordStatus.setStatus(userKey);
                        passwordStatus.setMessage("1");
                        passwordStatus.setAttempts(AppPrefs.getUserID(context));
                        lockDb.addPasswordStatus(passwordStatus);
                        holder.lockIV.setImageResource(R.drawable.lock);
                        if (context == null) return;
                        AppHelper.showToastIfValid(context, context.getResources().getString(R.string.locked) + " " + categoryName);
                    }

                }
            });
        }


        holder.keyLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // DPAD center falls through to Enter. Both run the click path on key down
                        // and consume the event; key up and all other keys return false so default
                        // handling continues.
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                        case KeyEvent.KEYCODE_ENTER:
                            holder.clickLayout.performClick();
                            return true;
                        default:
                            break;
                    }

                }
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, so every row uses the single default view type.
        return super.getItemViewType(position);
    }


}
