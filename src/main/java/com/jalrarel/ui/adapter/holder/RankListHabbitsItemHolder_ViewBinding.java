/*
 * Looks up the five views of a RankListHabbitsItemHolder by id and assigns them to its fields.
 * unbind clears those fields again. Each lookup throws if the view is missing or has another type.
 * A second unbind throws IllegalStateException.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankListHabbitsItemHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the guard against unbinding twice.
     */
    private RankListHabbitsItemHolder target;

    public RankListHabbitsItemHolder_ViewBinding(RankListHabbitsItemHolder target, View source) {
        this.target = target;

        // Each lookup fails fast, with the field name in the message, if the layout lacks the id
        // or holds another view type.
        target.mImgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'mImgMedal'", ImageView.class);
        target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
        target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", CircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'mTvStepsNum'", TextView.class);
    }

    @Override
    public void unbind() {
        RankListHabbitsItemHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views.
        target.mImgMedal = null;
        target.mTvRankNum = null;
        target.mImgAvator = null;
        target.mTvNickname = null;
        target.mTvStepsNum = null;
    }
}
