/*
 * Adds a fixed gap above every list item except the one at adapter position 0, so space appears
 * only between items. The dp value is converted to pixels once, in the constructor.
 */
package com.jalrarel.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 列表项之间的间距（dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpaceItemDecoration(int spaceDp) {
        this.mSpace = ConvertUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = mSpace;
        }
    }
}
