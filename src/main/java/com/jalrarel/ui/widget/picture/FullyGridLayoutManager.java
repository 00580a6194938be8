/*
 * GridLayoutManager with auto-measure turned on, so that a wrap_content RecyclerView takes its
 * height from the rows it lays out.
 */
package com.jalrarel.ui.widget.picture;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局，高度随内容撑开（RecyclerView 放在 wrap_content 里时用）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
