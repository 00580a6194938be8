/*
 * Maps a sport type code to three display strings for that sport: the total-distance label and the
 * paused and running status texts. The codes 1 to 4 follow the walk, run, bike, climb order that
 * the history spinner uses for its modes.
 */
package com.jalrarel.ui.motion;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;

public class SportStatusConvert {

   public static final int SPORT_WALK = 1;
    public static final int SPORT_RUN = 2;
    public static final int SPORT_BIKE = 3;
    public static final int SPORT_CLIMB = 4;

    /**
     * Builds a new SportContent from UIHelper strings on each call and never returns null.
     */
    public static SportContent convert(int sportType) {
        SportContent sportContent = null;
        switch (sportType) {
            case SPORT_WALK:
                sportContent = new SportContent(UIHelper.getString(R.string.walk_total_mi), UIHelper.getString(R.string.walk_pause), UIHelper.getString(R.string.walk_doing));
                break;
            case SPORT_RUN:
                sportContent = new SportContent(UIHelper.getString(R.string.run_total_mi), UIHelper.getString(R.string.run_pause), UIHelper.getString(R.string.run_doing));
                break;
            case SPORT_BIKE:
                sportContent = new SportContent(UIHelper.getString(R.string.bike_total_mi), UIHelper.getString(R.string.bike_pause), UIHelper.getString(R.string.bike_doing));
                break;
            case SPORT_CLIMB:
                sportContent = new SportContent(UIHelper.getString(R.string.climb_total_mi), UIHelper.getString(R.string.climb_pause), UIHelper.getString(R.string.climb_doing));
                break;
            // Any other code, such as 0 or 5, falls back to the climb strings, the same as
            // SPORT_CLIMB.
            default:
                sportContent = new SportContent(UIHelper.getString(R.string.climb_total_mi), UIHelper.getString(R.string.climb_pause), UIHelper.getString(R.string.climb_doing));
        }

        return sportContent;
    }

    /**
     * Plain holder for the three strings; the setters let a caller replace any of them after
     * conversion.
     */
    public static class SportContent {
        String totalMileage;
        String sportStatusPause;
        String sportStatusDoing;

        public SportContent(String totalMileage, String sportStatusPause, String sportStatusDoing) {
            this.totalMileage = totalMileage;
            this.sportStatusPause = sportStatusPause;
            this.sportStatusDoing = sportStatusDoing;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public String getSportStatusPause() {
            return sportStatusPause;
        }

        public void setSportStatusPause(String sportStatusPause) {
            this.sportStatusPause = sportStatusPause;
        }

        public String getSportStatusDoing() {
            return sportStatusDoing;
        }

        public void setSportStatusDoing(String sportStatusDoing) {
            this.sportStatusDoing = sportStatusDoing;
        }
    }
}
