/*
 * Labels an x-axis position with the HH:mm:ss time stored as the data object of the matching entry
 * in the chart's first data set. The chart is read on every call, so it must already hold data
 * with a LineDataSet at index 0 when labels are drawn. getPointLabel sends the entry's x through
 * the same lookup.
 */
package com.jalrarel.ui.widget.chart;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 将x坐标索引转化成对应数据点的时间(HH:mm:ss)
 */
public class HHMMSSFormatter extends ValueFormatter {


    private LineChart mLineChart;
    public HHMMSSFormatter(LineChart mLineChart) {
        this.mLineChart = mLineChart;
    }


    @Override
    @Deprecated
    public String getPointLabel(Entry entry) {
        final float x = entry.getX();

        return getFormattedValue(x);
    }

    @Override
    public String getFormattedValue(float value) {
        LogUtils.i("============getFormattedValue:"+value);
        LineData lineData = mLineChart.getData();
        LineDataSet barDataSet = (LineDataSet) lineData.getDataSetByIndex(0);

        List<Entry> values = barDataSet.getValues();
        String dateStr = "";
        //value 是x坐标的值
        if(value >= 0 && value < values.size()){
            int index =(int)value;
            // The int cast truncates, so this equality rejects fractional positions.
            if(index == value){
                Entry dataEntry = barDataSet.getValues().get(index);
                Object data = dataEntry.getData();
                dateStr = "";
                // An entry without a Date as its data object gets an empty label.
                if(data != null && data instanceof Date){
                    Date date = (Date)data;
                    dateStr = TimeUtils.date2String(date, new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH));

                }
                LogUtils.i("formattedValue index:"+value+":dateStr:"+dateStr);
            }
        }

        return dateStr;

    }
}
