/*
 * Music row. It shows the file name taken from the media path as the title, the artist or
 * "unkonwn" when the artist is blank, a 1-based row number, and a checkbox showing whether the
 * model is in the selection list. That list is passed in by the caller and only read here.
 * Checkbox changes are forwarded to an outside listener together with the adapter position.
 */
package com.jalrarel.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.MediaModel;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.widget.RxRunTextView;

import java.util.List;

public class MusicItemHolder extends BaseHolder<MediaModel> implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_article)
    RxRunTextView mTvArticle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.cb_select)
    CheckBox mCheckBox;
    Context mContext = null ;
    /**
     * Shared with the caller; the checkbox reflects it only at bind time and this class never adds
     * to it or removes from it.
     */
    private List<MediaModel> mSelectMedias;
    public MusicItemHolder(View itemView,List<MediaModel> selectMedias) {
        super(itemView);
        mContext = itemView.getContext();

        // Registered before any bind. Because setChecked in setData also fires this callback when
        // the state changes, the outside listener receives calls caused by binding as well as by
        // taps.
        mCheckBox.setOnCheckedChangeListener(this);

        this.mSelectMedias = selectMedias ;
    }

    @Override
    public void setData(MediaModel data, int position) {
        mTvTitle.setText(FileUtils.getFileName(data.getPath()));
        // isTrimEmpty treats null, empty and whitespace-only artists alike, so all three show the
        // placeholder.
        mTvArticle.setText(StringUtils.isTrimEmpty(data.getArtist()) ? "unkonwn":data.getArtist());
        // Position 0 shows "1".
        mTvNum.setText(String.valueOf(position  + 1));
        //  选择状态
        mCheckBox.setChecked(mSelectMedias.contains(data));
    }
    // <<<<<回调>>>>>
    private OnCheckedChangeListener checkedChangeListener ;

    public void setCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 回调
        if (checkedChangeListener != null){

            // getAdapterPosition can be -1 when the holder has no position, so the listener must
            // handle that value.
            checkedChangeListener.onCheckedChanged(buttonView,isChecked,getAdapterPosition());
        }

    }
    /**
     * Same as the framework callback, plus the row position.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked,int position);
    }
}
