// Stand-in for MPAndroidChart (not served here): the data sets a chart draws and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的全部数据组；notifyDataChanged 重新计算所有组的最值
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void notifyDataChanged() {
        for (T set : mDataSets) {
            set.calcMinMax();
        }
    }

    /** 应用到每一组 */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            // Sets that are not DataSet subclasses keep their text size here. The library calls
            // setValueTextSize on every set through the interface.
            if (set instanceof DataSet) {
                ((DataSet<?>) set).setValueTextSize(size);
            }
        }
    }
}
