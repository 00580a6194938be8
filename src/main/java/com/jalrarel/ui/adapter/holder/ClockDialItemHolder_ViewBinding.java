/*
 * Binds the preview ImageView of a dial list row when the holder is built and clears it on unbind;
 * each binding can be cleared only once.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

/**
 * Binds the preview image of ClockDialItemHolder and clears it again on unbind.
 */
public class ClockDialItemHolder_ViewBinding implements Unbinder {
    private ClockDialItemHolder target;

    public ClockDialItemHolder_ViewBinding(ClockDialItemHolder target, View source) {
        this.target = target;

        // Throws if img_show is missing or is not an ImageView.
        target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClockDialItemHolder target = this.target;
        // Unbinding twice is an error, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgShow = null;
    }
}
