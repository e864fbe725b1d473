/*
 * Binds the lock screen's three password inputs, save button, both panels and back layout into the
 * activity's fields, and attaches a debouncing listener to the save button alone, which calls
 * onViewClicked.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class LockActivity_ViewBinding implements Unbinder {
    public LockActivity_ViewBinding(LockActivity target, View source) {
        target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
        target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", EditText.class);
        // The save button is first looked up as a plain View so the same reference can take the
        // listener; castView then checks that it is a Button.
        View view = Utils.findRequiredView(source, R.id.bt_save_password, "field 'btSavePassword' and method 'onViewClicked'");
        target.btSavePassword = Utils.castView(view, R.id.bt_save_password, "field 'btSavePassword'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LockActivity_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.fl_update_password = Utils.findRequiredViewAsType(source, R.id.fl_update_password, "field 'fl_update_password'", FrameLayout.class);
        target.rl_categories = Utils.findRequiredViewAsType(source, R.id.rl_categories, "field 'rl_categories'", RelativeLayout.class);
        // ll_back gets no listener from this constructor; the activity attaches its own in
        // onCreate.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    /**
     * The binding holds no state, so there is nothing here to release.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
