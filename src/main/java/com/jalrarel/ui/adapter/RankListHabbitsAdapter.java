/*
 * Binds a ranking list of HabbitRankModel entries into item_ranklist rows, building one
 * RankListHabbitsItemHolder per row and giving it the adapter itself along with the view. A
 * SearchCurrentUserListener, which reports an entry and its position, is only stored and returned
 * here.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.RankListHabbitsItemHolder;

import java.util.List;

public class RankListHabbitsAdapter extends DefaultAdapter<HabbitRankModel> {

    public interface SearchCurrentUserListener {
        void searched(HabbitRankModel habbitRankModel, int position);
    }

    public SearchCurrentUserListener getSearchCurrentUserListener() {
        return mSearchCurrentUserListener;
    }

    public void setSearchCurrentUserListener(SearchCurrentUserListener searchCurrentUserListener) {
        mSearchCurrentUserListener = searchCurrentUserListener;
    }

    SearchCurrentUserListener mSearchCurrentUserListener;

    public RankListHabbitsAdapter(List<HabbitRankModel> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ranklist;
    }

    @Override
    public BaseHolder<HabbitRankModel> getHolder(View v, int viewType) {
        // Passing this lets the holder reach public adapter members such as the search listener
        // getter.
        return new RankListHabbitsItemHolder(this,v);
    }



}
