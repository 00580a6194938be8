/*
 * Looks up the five views of a HabbitListItemHolder by id and assigns them to its fields. unbind
 * clears those fields again. Each lookup throws if the view is missing or has another type. The
 * arrow image id is bound to the field used for the habit icon.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class HabbitListItemHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the guard against unbinding twice.
     */
    private HabbitListItemHolder target;

    public HabbitListItemHolder_ViewBinding(HabbitListItemHolder target, View source) {
        this.target = target;

        // Each lookup fails fast, with the field name in the message, if the layout lacks the id
        // or holds another view type.
        target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageButton.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
        target.mRlHabbitList = Utils.findRequiredViewAsType(source, R.id.rl_habbit_list, "field 'mRlHabbitList'", RelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HabbitListItemHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views.
        target.mImgStatus = null;
        target.mTvNickname = null;
        target.mTvDetails = null;
        target.mRlHabbitList = null;
        target.mImageView = null;
    }
}
