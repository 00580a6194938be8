/*
 * Looks up the two views of a HabbitAddListItemHolder by id and assigns them to its fields. unbind
 * later clears those fields. Each lookup throws if the view is missing or has another type. A
 * second unbind throws IllegalStateException.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class HabbitAddListItemHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the guard against unbinding twice.
     */
    private HabbitAddListItemHolder target;

    public HabbitAddListItemHolder_ViewBinding(HabbitAddListItemHolder target, View source) {
        this.target = target;

        target.mTvHabbitName = Utils.findRequiredViewAsType(source, R.id.tv_habbit_name, "field 'mTvHabbitName'", TextView.class);
        target.mImgbtnAddHabbit = Utils.findRequiredViewAsType(source, R.id.imgbtn_add_habbit, "field 'mImgbtnAddHabbit'", ImageButton.class);
    }

    @Override
    public void unbind() {
        HabbitAddListItemHolder target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views.
        target.mTvHabbitName = null;
        target.mImgbtnAddHabbit = null;
    }
}
