/*
 * Wires a theme list item's holder to its views: the constructor finds ivIcon and flBackground by
 * resource id inside the given item view and stores them on the holder, throwing if either is
 * absent or of another type.
 */
package org.valrimex.btautoconnect.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

public class ThemeAdapter$ThemeItemViewHolder_ViewBinding
implements Unbinder {
    public ThemeAdapter$ThemeItemViewHolder_ViewBinding(ThemeAdapter.ThemeItemViewHolder themeItemViewHolder, View view) {
        themeItemViewHolder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        themeItemViewHolder.flBackground = Utils.findRequiredViewAsType(view, R.id.flBackground, "field 'flBackground'", FrameLayout.class);
    }

    /**
     * Releases nothing, so the holder keeps both view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
