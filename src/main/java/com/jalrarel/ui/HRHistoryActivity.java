/*
 * Shows the heart-rate records stored for one day, switching days through a calendar dialog.
 * onCreate builds today's yyyyMMdd key and calls setData. A day picked in the dialog opened by the
 * calendar icon builds a new key, calls setData again and closes the dialog. setData replaces the
 * shared heartRates list and installs a fresh HeartRateAdapter. That adapter reads the list each
 * time it counts or draws a row, and formats each record's timestamp in a Chinese or US style
 * chosen from the locale's language.
 */
package com.jalrarel.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.utils.NumUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the heart-rate records of the day with a count and an average, under a date header picked
 * from a calendar dialog.
 */
public class HRHistoryActivity extends BaseActivity {
    ListView lvHearts;
    TextView tvNoDate;
    /**
     * Shared with HeartRateAdapter, which reads it when counting and drawing rows; setData assigns
     * it before attaching the adapter, so the list is never null while the adapter is live.
     */
    private List<HeartRate> heartRates;
    private HeartRateAdapter heartRateAdapter;

    /**
     * Pattern of the day key used for the database query and for parsing the header date back into
     * millis.
     */
    SimpleDateFormat formatYyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private TextView tvDate;
    private TextView tvSummary;
    private LinearLayout llData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hr_hirsotry);
        super.onCreate(savedInstanceState);
        tvNoDate = findViewById(R.id.tv_no_date);
        lvHearts = findViewById(R.id.lv_hearts);
        tvDate = findViewById(R.id.tv_date);
        tvSummary = findViewById(R.id.tv_summary);
        llData = findViewById(R.id.ll_data);
        findViewById(R.id.iv_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalenderDialog();
            }
        });
        // The key is formatted and parsed with the same pattern, so the header date round-trips
        // exactly.
        String todayStr = TimeUtils.date2String(new Date(), formatYyyyMMdd);
        setData(todayStr);
    }

    /**
     * todayStr must be yyyyMMdd text. It sets the header date; every call loads that day's records
     * into a new adapter.
     */
    private void setData(String todayStr) {
        heartRates = LitepalHelper.findAllHeartRate(todayStr);
        heartRateAdapter = new HeartRateAdapter();
        lvHearts.setAdapter(heartRateAdapter);
        // A language such as "zh" gives the dotted yyyy.MM.dd header; any other language gets the
        // US long date style.
        boolean isCN = this.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        if (!isCN) {
            format = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        }
        // The day key is parsed to millis and then reformatted, because the stored key is not in
        // display form.
        long calenderMillis = TimeUtils.string2Millis(todayStr, formatYyyyMMdd);
        String dateStr = TimeUtils.millis2String(calenderMillis, format);
        tvDate.setText(dateStr);
        LogUtils.i("heartRates = " + heartRates);
        // With no records, the no-data text is shown and the data container is hidden instead of
        // showing an empty list.
        if (heartRates.size() < 1) {
            tvSummary.setText(R.string.summaryStr1);
            tvNoDate.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        } else {
            // The average uses integer division and truncates, e.g. rates of 70, 72 and 75 sum to
            // 217, and 217 / 3 gives 72; this branch only runs with at least one record, so size
            // is never zero.
            int sumHr = 0;
            for (HeartRate hr : heartRates) {
                sumHr += hr.getHeart();
            }
            int size = heartRates.size();
            tvSummary.setText(getString(R.string.summaryStr2, size, sumHr / size));
            tvNoDate.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            heartRateAdapter.notifyDataSetChanged();
        }
    }

    private void showCalenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog = LayoutInflater.from(this)
                .inflate(R.layout.item_calendar,null);
        builder.setView(dialog);
        AlertDialog alertDialog = builder.create();
        CalendarView calendarView = dialog.findViewById(R.id.calendar);
        // The dialog closes after the first day change, so each opening of the dialog loads at
        // most one new day.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                LogUtils.i("选中了" + year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                // CalendarView months start at 0, hence the +1; each part must come back as two
                // digits for the key to match yyyyMMdd.
                setData(year + NumUtil.get2StrLenNum(month + 1) + NumUtil.get2StrLenNum(dayOfMonth));
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private class HeartRateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the outer field at call time, so after setData swaps the list the count
            // follows the new list.
            return heartRates.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record; rows fetch the record from heartRates
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the layout and stores its holder as the view's tag; a recycled
            // row reuses that tag and skips the lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_heart_rate, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HeartRate heartRate = heartRates.get(position);
            String date = heartRate.getDate();
            // Heart-rate dates are stored as yyyyMMddHHmmss, like the blood-pressure dates.
            SimpleDateFormat formatHr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            boolean isCN = getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            // The Chinese pattern stops at minutes, while the US long date-time style used for
            // other languages still shows seconds.
            DateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH点mm分", Locale.CHINA);
            if (!isCN) {
                format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US);
            }
            long calenderMillis = TimeUtils.string2Millis(date, formatHr);
            String dateStr = TimeUtils.millis2String(calenderMillis, format);
            viewHolder.date.setText(getString(R.string.measured_hr, dateStr));
            // The single heart value fills the value string; the date line above uses its own
            // measured_hr template.
            viewHolder.hr.setText(getString(R.string.measured_hr_value, heartRate.getHeart()));
            return convertView;
        }
    }

    /**
     * 复用viewHolder类，减少findViewById次数
     */
    private class ViewHolder {
        TextView date;
        TextView hr;

        ViewHolder(View view) {
            date = view.findViewById(R.id.tv_hr_date);
            hr = view.findViewById(R.id.tv_hr);
        }
    }
}
