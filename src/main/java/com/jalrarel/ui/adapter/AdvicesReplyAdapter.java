/*
 * Shows the reply beans nested in an AdviceResponse as rows. DefaultAdapter's hooks are given the
 * item_advice_detials layout and an AdvicesListDetailsItemHolder. The same pair is used whatever
 * viewType is passed.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.AdvicesListDetailsItemHolder;

import java.util.List;

public class AdvicesReplyAdapter extends DefaultAdapter<AdviceResponse.ReplyListBean>
{

    public AdvicesReplyAdapter(List<AdviceResponse.ReplyListBean> infos)
    {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType)
    {
        return R.layout.item_advice_detials;
    }

    @Override
    public BaseHolder<AdviceResponse.ReplyListBean> getHolder(View v, int viewType)
    {
        return new AdvicesListDetailsItemHolder(v);
    }

}
