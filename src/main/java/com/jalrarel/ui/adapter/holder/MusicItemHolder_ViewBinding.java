/*
 * Looks up the title, article, number and checkbox views under a row's root and stores them in a
 * MusicItemHolder's fields, and unbind nulls those fields so the holder stops referencing the row.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;

/**
 * Binds the four row views of MusicItemHolder and clears them again on unbind.
 */
public class MusicItemHolder_ViewBinding implements Unbinder {
    private MusicItemHolder target;

    public MusicItemHolder_ViewBinding(MusicItemHolder target, View source) {
        this.target = target;

        // The typed lookup throws if the id is missing or the view has another class, and the
        // quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'mTvArticle'", RxRunTextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        MusicItemHolder target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvArticle = null;
        target.mTvNum = null;
        target.mCheckBox = null;
    }
}
