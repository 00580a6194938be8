package com.jalrarel.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrarel.api.model.geendao.sever.reponse.QueryStepsRankResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.RankListStepsItemHolder;

import java.util.List;

public class RankListStepsAdapter extends DefaultAdapter<QueryStepsRankResponse> {
    public RankListStepsAdapter(List<QueryStepsRankResponse> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ranklist;
    }

    @Override
    public BaseHolder<QueryStepsRankResponse> getHolder(View v, int viewType) {
      // Each holder gets the whole data list, not only its own item.
      return new RankListStepsItemHolder(v,mInfos);
    }

    /**
     * mInfos holds the whole ranking; the first two stand on the podium, so row p shows entry p+2
     * (rank p+3), and row 0, in the third's place, is the user's.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseHolder<QueryStepsRankResponse> holder, int position) {
        holder.setData(mInfos.get(position + 2), position);
    }

    @Override
    public int getItemCount() {
        return Math.max(0, super.getItemCount() - 2);
    }

}
