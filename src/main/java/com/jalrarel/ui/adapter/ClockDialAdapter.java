/*
 * Lists ClockDialModel entries by overriding DefaultAdapter's hooks to return the item_clock_dial
 * layout and a ClockDialItemHolder. The same layout and holder are used for every view type.
 */
package com.jalrarel.ui.adapter;

import android.view.View;

import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ClockDialModel;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.adapter.holder.ClockDialItemHolder;

import java.util.List;

public class ClockDialAdapter extends DefaultAdapter<ClockDialModel> {

  public ClockDialAdapter(List<ClockDialModel> infos) {
    super(infos);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_clock_dial;
  }

  @Override
  public BaseHolder<ClockDialModel> getHolder(View v, int viewType) {
    return new ClockDialItemHolder(v);
  }

}
