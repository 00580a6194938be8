/*
 * Lists UserHabbitCustomModel entries in the item_habbit_add_list layout. Each
 * HabbitAddListItemHolder receives the adapter itself as its first argument, so the holder can
 * reach this adapter. The same layout and holder are used for every view type.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.HabbitAddListItemHolder;

import java.util.List;

public class HabbiAddtListAdapter extends DefaultAdapter<UserHabbitCustomModel> {

    public HabbiAddtListAdapter(List<UserHabbitCustomModel> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_add_list;
    }

    @Override
    public BaseHolder<UserHabbitCustomModel> getHolder(View v, int viewType) {
        return new HabbitAddListItemHolder(this, v);
    }

}
