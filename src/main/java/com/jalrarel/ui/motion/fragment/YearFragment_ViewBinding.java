/*
 * Looks up the viewpager view for YearFragment's pager field at bind time, and nulls the field
 * when unbound.
 */
package com.jalrarel.ui.motion.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.MyLoopRecyclerViewPager;

public class YearFragment_ViewBinding implements Unbinder {
    private YearFragment target;

    public YearFragment_ViewBinding(YearFragment target, View source) {
        this.target = target;

        // Throws when the view is absent or is not a MyLoopRecyclerViewPager.
        target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mRecyclerViewPager'", MyLoopRecyclerViewPager.class);
    }

    @Override
    public void unbind() {
        YearFragment target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewPager = null;
    }
}
