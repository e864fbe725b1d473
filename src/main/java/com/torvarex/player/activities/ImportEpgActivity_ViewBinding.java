/*
 * Binds the view with id tv_importing_epg under the source root into the target's tvImportingEpg
 * field, throwing if it is missing or is not a TextView.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class ImportEpgActivity_ViewBinding implements Unbinder {
    public ImportEpgActivity_ViewBinding(ImportEpgActivity target, View source) {
        target.tvImportingEpg = Utils.findRequiredViewAsType(source, R.id.tv_importing_epg, "field 'tvImportingEpg'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
