/*
 * Groups one session's HealthData records under a title for the expandable list and carries totals
 * worked out by the caller; the adapter shows totalCal divided by 1000 and totalDuration in
 * seconds divided by 3600.
 */
package com.jalrarel.ui.adapter.expand;

import com.fenrozo.sport.map.HealthData;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Genre extends ExpandableGroup<HealthData> {

  int totalCal;
  long totalDuration;
  int totalCounts;

  public Genre(String title, List<HealthData> items, int totalCal, long totalDuration, int totalCounts) {
    super(title, items);
    this.totalCal = totalCal;
    this.totalDuration = totalDuration;
    this.totalCounts = totalCounts;
  }

  public int getTotalCal() {
    return totalCal;
  }

  public long getTotalDuration() {
    return totalDuration;
  }

  public int getTotalCounts() {
    return totalCounts;
  }
}
