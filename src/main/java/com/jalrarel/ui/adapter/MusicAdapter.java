/*
 * Shows a music play list of MediaModel rows, each bound by a MusicItemHolder. Every holder shares
 * the selection list given to the constructor and reports checks through the adapter's listener.
 * addSongs appends only songs whose path is not already listed, and removeItem drops one row with
 * animated notifications. setChangeListener must be called before rows are created, because
 * getHolder hands the listener over only at creation.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.MediaModel;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.MusicItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptions: 音乐播放列表
 */

public class MusicAdapter extends DefaultAdapter<MediaModel> {
    private List<MediaModel> mSelectMediaModel;

    public MusicAdapter(List<MediaModel> datas, List<MediaModel> selectMedias) {
        super(datas);
        mSelectMediaModel = selectMedias;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_music_layout;
    }

    @Override
    public BaseHolder<MediaModel> getHolder(View v, int viewType) {
        // Each new holder overwrites mMusicItemHolder, so the field refers only to the holder
        // created last.
        mMusicItemHolder = new MusicItemHolder(v, mSelectMediaModel);
        mMusicItemHolder.setCheckedChangeListener(onCheckedChangeListener);
        return mMusicItemHolder;
    }

    private MusicItemHolder mMusicItemHolder;

    /**
     * 添加歌曲
     *
     * @param songs
     */
    public void addSongs(List<MediaModel> songs) {
        if (!CollectionUtils.isEmpty(songs)) {
            List<MediaModel> models = new ArrayList<>();
            for (MediaModel mediaModel : songs) {
                // Only the current list is scanned, so two songs with the same path inside one
                // call are both added.
                if (!checkIsExist(mediaModel.getPath())) {
                    models.add(mediaModel);
                }
            }
            getInfos().addAll(models);
            notifyDataSetChanged();
        }
    }

    private boolean checkIsExist(String path) {
        for (MediaModel mediaModel : getInfos()) {
            if (StringUtils.equals(path, mediaModel.getPath()))
                return true;
        }
        return false;
    }


    public void setChangeListener(MusicItemHolder.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    MusicItemHolder.OnCheckedChangeListener onCheckedChangeListener;

    public void removeItem(int position) {
        getInfos().remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward so their positions update; e.g. with 5
        // rows, removing row 1 leaves 4 and rebinds 3 rows starting at 1.
        notifyItemRangeChanged(position, getInfos().size()-position);
    }
}
