/*
 * Lists UserHabbitModel entries in the item_habbit_list layout. Each HabbitListItemHolder receives
 * the inflated view and then this adapter, which is the reverse argument order of the add-list
 * adapter.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.HabbitListItemHolder;

import java.util.List;

public class HabbitListAdapter extends DefaultAdapter<UserHabbitModel> {

    public HabbitListAdapter(List<UserHabbitModel> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_list;
    }

    @Override
    public BaseHolder<UserHabbitModel> getHolder(View v, int viewType) {
        return new HabbitListItemHolder(v, this);
    }

}
