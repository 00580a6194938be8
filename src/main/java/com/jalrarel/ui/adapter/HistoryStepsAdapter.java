/*
 * Shows one row per HistoryStep with its step count and a day label. Labels come from the row
 * position: the first row reads as today and the second as yesterday. Later rows parse the stored
 * date string and reformat it for display.
 */
package com.jalrarel.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.widget.UIHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryStepsAdapter extends DefaultAdapter<HistoryStep> {

    /**
     * format renders dates for display and format1 parses stored yyyyMMdd strings; both are shared
     * by every holder of this adapter.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public HistoryStepsAdapter(List<HistoryStep> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_history_steps;
    }

    @Override
    public BaseHolder<HistoryStep> getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    private class ViewHolder extends BaseHolder<HistoryStep> {
        private TextView tvStepsNum, tvDate;
        private FrameLayout frmLabel;

        public ViewHolder(View rootView) {
            super(rootView);
            tvStepsNum = rootView.findViewById(R.id.tv_steps_num);
            tvDate = rootView.findViewById(R.id.tv_date);
            frmLabel = rootView.findViewById(R.id.frm_label);
        }

        @Override
        public void setData(HistoryStep data, int position) {
            tvStepsNum.setText(data.getStep() + UIHelper.getString(R.string.step));
            // Only the second row shows frmLabel; every other row hides it, which also resets
            // recycled views.
            if (position == 0) {
                tvDate.setText(R.string.today);
                frmLabel.setVisibility(View.GONE);
            } else if (position == 1) {
                frmLabel.setVisibility(View.VISIBLE);
                tvDate.setText(R.string.yestoday);
            } else {
                // A stored yyyyMMdd string is parsed with format1 and shown as yyyy.MM.dd.
                Date d = TimeUtils.string2Date(data.getDate(), format1);
                frmLabel.setVisibility(View.GONE);
                tvDate.setText(TimeUtils.date2String(d, format));
            }
        }
    }

}
