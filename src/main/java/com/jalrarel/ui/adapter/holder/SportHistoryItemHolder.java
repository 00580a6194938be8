/*
 * Fills one row of a sport history list from a PathRecord: an optional date header, distance with
 * its unit label, duration, pace, calories, start time, and a mode icon and label.
 * SportHistoryItemHolder_ViewBinding fills the view fields before setData can use them. On every
 * bind, setData asks DBHelper for the records that share this record's mode and date, then uses
 * the first of them to decide whether this row starts a new day.
 */
package com.jalrarel.ui.adapter.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.UnitConvertUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SportHistoryItemHolder extends BaseHolder<PathRecord> {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_mode)
    ImageView mImgMode;
    @BindView(R.id.tv_total_km)
    TextView mTvTotalKm;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_av_speed)
    TextView mTvAvSpeed;
    @BindView(R.id.tv_kcal)
    TextView mTvKcal;
    @BindView(R.id.tv_sport_begin)
    TextView mTvSportBegin;
    @BindView(R.id.tv_total_km_label)
    TextView mTvTotalKmLabel;
    @BindView(R.id.tv_mode)
    TextView mTvMode;

    public SportHistoryItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(PathRecord pathRecord, int position) {
        Log.i(TAG,"sprot history date ="+TimeUtils.date2String(pathRecord.getDate()));
        // This database query runs on every bind, and the header decision depends on the order in
        // which it returns records.
        List<PathRecord> sportRecordForOneDay = DBHelper.getSportRecordForOneDay(pathRecord.getMode(),pathRecord.getDate());
        // If the query returns an empty list, get(0) throws IndexOutOfBoundsException before the
        // header check below.
        PathRecord firstPathRecord = sportRecordForOneDay.get(0);
        Log.i(TAG,"sprot history recoredId1:"+firstPathRecord.getId());
        Log.i(TAG,"sprot history recoredId2:"+pathRecord.getId());
        // Show the date header only on the first record of each day
        if (position==0||firstPathRecord.getId()==pathRecord.getId()){
            Log.i(TAG,"sprot history data changed");
            mTvDate.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the numeric month and day in ASCII digits whatever the device
            // language is.
            String tvDateText = TimeUtils.date2String(pathRecord.getDate(),new SimpleDateFormat("MM/dd", Locale.ENGLISH));
            mTvDate.setText(tvDateText);
        }else {
            // Both branches set visibility, so the header state never depends on what this view
            // showed for an earlier record.
            mTvDate.setVisibility(View.GONE);
        }
        // The stored distance is divided by 1000 before conversion, and the label below takes its
        // unit text from the same UnitConvertUtils, so the number and its unit stay paired.
        double convertDist = UnitConvertUtils.getConvertDist(pathRecord.getDistance() / 1000);
        convertDist = NumberUtils.keepPrecision(convertDist, 2);
        mTvTotalKm.setText(""+convertDist);
        mTvTotalKmLabel.setText(UnitConvertUtils.getConvertMileUnite());
        // Duration and pace are stored raw and only formatted here by MyTimeUtils.
        long duration = pathRecord.getDuration();
        mTvTotalTime.setText(MyTimeUtils.formatseconds(duration));
        mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(pathRecord.getPace()));
        mTvKcal.setText(""+pathRecord.getCalory());
        // This pattern adds a 24-hour time to month and day, unlike the header's month/day-only
        // pattern.
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
        String timeText = TimeUtils.date2String(pathRecord.getDate(), timeFormat);
        mTvSportBegin.setText(timeText);
        // The icon and the label are both looked up from the same mode value, so they always
        // describe the same mode.
        mImgMode.setImageResource(CommonUtils.getImgResIdBySportMode(pathRecord.getMode()));
        mTvMode.setText(CommonUtils.getLabelBySportMode(pathRecord.getMode()));
    }
}
