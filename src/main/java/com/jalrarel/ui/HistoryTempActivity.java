/*
 * Lists stored temperature readings, one row per reading with its time and value. onCreate reads
 * every record through LitepalHelper.findTempData once, then either shows the no-data text or
 * hands the list to TempAdapter. TempAdapter supplies the row layout and a ViewHolder. Each
 * ViewHolder formats the reading's date by the device language whenever it is bound.
 */
package com.jalrarel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Temperature;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoryTempActivity extends BaseActivity {

    private ImageView ivBack;
    private ImageView ivCalendar;
    private TextView tvDate;
    private TextView tvSummary;
    private TextView tvNoDate;
    private LinearLayout llData;
    private RecyclerView lvTemps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_temp);
        super.onCreate(savedInstanceState);
        ivBack = findViewById(R.id.iv_back);
        ivCalendar = findViewById(R.id.iv_calendar);
        tvDate = findViewById(R.id.tv_date);
        tvSummary = findViewById(R.id.tv_summary);
        tvNoDate = findViewById(R.id.tv_no_date);
        llData = findViewById(R.id.ll_data);
        lvTemps = findViewById(R.id.lv_temps);

        // CollectionUtils.isEmpty treats a null result and an empty list alike, so both take the
        // no-data branch.
        List<Temperature> temperatureList = LitepalHelper.findTempData();
        if (CollectionUtils.isEmpty(temperatureList)) {
            tvNoDate.setVisibility(View.VISIBLE);
            lvTemps.setVisibility(View.GONE);
        } else {
            tvNoDate.setVisibility(View.GONE);
            lvTemps.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set only in the non-empty branch, so mAdapter
            // stays null when there is nothing to show.
            lvTemps.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new TempAdapter(temperatureList);
            lvTemps.setAdapter(mAdapter);
        }
    }

    TempAdapter mAdapter;

    /**
     * Returns the same row layout and holder type for every viewType, so all rows are built alike.
     */
    private class TempAdapter extends DefaultAdapter<Temperature> {

        public TempAdapter(List<Temperature> datas) {
            super(datas);
        }

        @Override
        public BaseHolder<Temperature> getHolder(View v, int viewType) {
            return new ViewHolder(v);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_temp;
        }

        private class ViewHolder extends BaseHolder<Temperature> {

            private TextView tvTempDate;
            private TextView tvTemp;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTempDate = itemView.findViewById(R.id.tv_temp_date);
                tvTemp = itemView.findViewById(R.id.tv_temp);
            }

            @Override
            public void setData(Temperature data, int position) {
                DateFormat format;
                // The language of the configuration locale picks the format on every bind. A value
                // ending in "zh", such as "zh", gets the Chinese year-month-day-hour-minute
                // pattern. Anything else, such as "en", gets the US long date and time style.
                String lan = getResources().getConfiguration().locale.getLanguage();
                if (lan.endsWith("zh")) {
                    format = new SimpleDateFormat("yyyy年MM月dd日HH点mm分", Locale.CHINA);
                } else {
                    format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US);
                }
                String date = TimeUtils.date2String(data.getDate(), format);
                tvTempDate.setText(getString(R.string.temp_hr, date));
                // The Celsius suffix is appended to the value before it fills the string's
                // placeholder, so a value printed as 36.5 shows as 36.5ºC inside
                // R.string.temp_hr_value.
                tvTemp.setText(getString(R.string.temp_hr_value, data.getTemps() + "ºC"));
            }
        }
    }

}
