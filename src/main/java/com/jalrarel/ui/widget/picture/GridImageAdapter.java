/*
 * Grid adapter over a list of LocalMedia that shows one image cell per entry and, while the list
 * holds fewer than selectMax, one extra add cell at the end. The add cell calls the
 * OnAddPicClickListener given at construction. An image cell reports its current adapter position
 * to the optional OnItemClickListener. The adapter uses the caller's own list object, so the
 * caller changes that list and notifies the adapter.
 */
package com.jalrarel.ui.widget.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.jalrarel.legend.bt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格，未选满 selectMax 张时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final LayoutInflater mInflater;
    private final OnAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list reaches this size the add cell is no longer counted.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 用调用方的列表，之后由调用方 notifyDataSetChanged
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 items and 9 pictures give 9 items with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra add cell can sit at position list.size(), and that cell exists only while
        // the list is below selectMax.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Holders are reused, so the add cell sets its own image and click listener on every
            // bind.
            holder.mImg.setImageResource(R.drawable.shape_image_add);
            // Called without a null check, so the constructor needs a non-null listener.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        // 优先显示压缩后的图片
        LocalMedia media = list.get(position);
        String path = StringUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(holder.itemView).load(path).into(holder.mImg);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read when the click happens, so it stays correct after items
                // move without a rebind.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
        }
    }
}
