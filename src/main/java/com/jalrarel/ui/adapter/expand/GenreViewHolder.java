package com.jalrarel.ui.adapter.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the workout record list: the group's title and an arrow that turns when the group
 * opens.
 */
public class GenreViewHolder extends GroupViewHolder {

  private TextView genreName;
  private ImageView arrow;

  public GenreViewHolder(View itemView) {
    super(itemView);
    genreName = itemView.findViewById(R.id.list_item_genre_name);
    arrow = itemView.findViewById(R.id.list_item_genre_arrow);
  }

  public void setGenreTitle(ExpandableGroup genre) {
    genreName.setText(genre.getTitle());
  }

  @Override
  public void expand() {
    arrow.setRotation(180);
  }

  @Override
  public void collapse() {
    arrow.setRotation(0);
  }
}
