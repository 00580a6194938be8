/*
 * Binds a list of AdviceResponse items to rows. It overrides DefaultAdapter's layout hook to
 * return item_advice_list and its holder hook to return an AdvicesListItemHolder. Every view type
 * gets the same layout and the same holder.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.AdvicesListItemHolder;

import java.util.List;

public class AdvicesAdapter extends DefaultAdapter<AdviceResponse>
{

    public AdvicesAdapter(List<AdviceResponse> infos)
    {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType)
    {
        return R.layout.item_advice_list;
    }

    @Override
    public BaseHolder<AdviceResponse> getHolder(View v, int viewType)
    {
        return new AdvicesListItemHolder(v);
    }

}
