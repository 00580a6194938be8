/*
 * Shows PathRecord entries as rows using the item_sport_history layout and a
 * SportHistoryItemHolder for every view type. HistoryDetailsAdapter refills this adapter's list
 * with each period's records.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.SportHistoryItemHolder;

import java.util.List;

public class HistorySportAdapter extends DefaultAdapter<PathRecord> {

    public HistorySportAdapter(List<PathRecord> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sport_history;
    }

    @Override
    public BaseHolder<PathRecord> getHolder(View v, int viewType) {
        return new SportHistoryItemHolder(v);
    }

}
