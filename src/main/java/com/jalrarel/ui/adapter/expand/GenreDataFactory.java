/*
 * Builds the groups for the workout history from LitePal. It loads the HealthDataGroup rows whose
 * deviceId equals the string saved under BLE_MAC_KEY, in the order given by "-date", and wraps
 * each one as a Genre. An empty result gives an empty list.
 */
package com.jalrarel.ui.adapter.expand;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenrozo.sport.map.HealthDataGroup;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class GenreDataFactory {

  public static List<Genre> makeGenres() {
    List<Genre> genres = new ArrayList<>();
    List<HealthDataGroup> all = LitePal.where("deviceId=?", SPUtils.getInstance().getString("BLE_MAC_KEY")).order("-date").find(HealthDataGroup.class);
    if (!CollectionUtils.isEmpty(all)){
      for (HealthDataGroup healthDataGroup : all) {
        // The group's linkId becomes the title, and its record count becomes the total count.
        Genre genre = new Genre(healthDataGroup.getLinkId(), healthDataGroup.getDatas(), healthDataGroup.getTotalCal(),
                healthDataGroup.getTotalDuration(), healthDataGroup.getDatas().size());
        genres.add(genre);
      }
    }
    return genres;
  }
}
