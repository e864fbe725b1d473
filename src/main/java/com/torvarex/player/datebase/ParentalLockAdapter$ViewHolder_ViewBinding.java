/*
 * Binds the category name text and the lock image of a parental lock row to its view holder by
 * view id when the holder is built.
 */
package com.torvarex.player.datebase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class ParentalLockAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ParentalLockAdapter$ViewHolder_ViewBinding(ParentalLockAdapter.ViewHolder viewHolder, View view) {
        // findRequiredViewAsType throws an exception naming the field if the layout lacks the id
        // or holds a view of another type.
        viewHolder.categoryNameTV = Utils.findRequiredViewAsType(view, R.id.tv_category_name, "field 'categoryNameTV'", TextView.class);
        viewHolder.lockIV = Utils.findRequiredViewAsType(view, R.id.iv_lock_staus, "field 'lockIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The bound views are never released.
    }
}
