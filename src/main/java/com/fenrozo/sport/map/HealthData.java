/*
 * Persists one watch workout through LitePal and carries it between components as a Parcelable.
 * setDate also derives linkId, the day key that HealthDataGroup queries on, and heart values are
 * stored unsigned. getTrackList reads this workout's Track2 rows back from the database and
 * returns them as JSON.
 */
package com.fenrozo.sport.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 手表的一次运动。linkId 为运动的日期，同一天的运动属于同一个 HealthDataGroup。
 * Parcelable：列表分组(ExpandableGroup)和打开地图的 Intent 都要
 */
public class HealthData extends LitePalSupport implements Parcelable {
    /**
     * Has no getter; besides being stored, it narrows getTrackList to this device's points.
     */
    private String devid;
    private long taskId;
    /**
     * 运动类型
     */
    private byte cmd;
    private Date date;
    private String linkId;
    /**
     * 时长单位秒，距离单位米
     */
    private int duration;
    private int cal;
    private int heart;
    private int minHeart;
    private int maxHeart;
    private int distance;
    private int steps;

    public HealthData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both in step, or every later value is misread.
     */
    protected HealthData(Parcel in) {
        devid = in.readString();
        taskId = in.readLong();
        cmd = in.readByte();
        long time = in.readLong();
        // -1 is the value writeToParcel uses for a null date, since a Parcel long cannot hold
        // null.
        date = time == -1 ? null : new Date(time);
        linkId = in.readString();
        duration = in.readInt();
        cal = in.readInt();
        heart = in.readInt();
        minHeart = in.readInt();
        maxHeart = in.readInt();
        distance = in.readInt();
        steps = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devid);
        dest.writeLong(taskId);
        dest.writeByte(cmd);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(linkId);
        dest.writeInt(duration);
        dest.writeInt(cal);
        dest.writeInt(heart);
        dest.writeInt(minHeart);
        dest.writeInt(maxHeart);
        dest.writeInt(distance);
        dest.writeInt(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances through the Parcel constructor.
     */
    public static final Creator<HealthData> CREATOR = new Creator<HealthData>() {
        @Override
        public HealthData createFromParcel(Parcel in) {
            return new HealthData(in);
        }

        @Override
        public HealthData[] newArray(int size) {
            return new HealthData[size];
        }
    };

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        // Keeps linkId in step with date using HealthDataGroup's yyyy-MM-dd key, so the workout
        // shows up in that day's group; a null date clears it.
        this.linkId = date == null ? null : HealthDataGroup.getLinkId(date);
    }

    public String getLinkId() {
        return linkId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    /**
     * 心率按无符号字节保存
     */
    public int getHeart() {
        return heart;
    }

    public void setHeart(byte heart) {
        // Masks the signed byte to 0..255, so a raw byte of -100 becomes 156 instead of a negative
        // rate.
        this.heart = heart & 0xFF;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(byte minHeart) {
        this.minHeart = minHeart & 0xFF;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(byte maxHeart) {
        this.maxHeart = maxHeart & 0xFF;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * 这次运动保存的轨迹点(Track2)，JSON 文本
     */
    public String getTrackList() {
        // Fetches every Track2 row matching both taskId and devid, ordered by the index column,
        // and serialises the list with Gson, so no matching rows gives "[]".
        return new Gson().toJson(LitePal.where("taskId=? and devid=?", "" + taskId, devid).order("index").find(Track2.class));
    }

    @Override
    public String toString() {
        return "HealthData{" +
                "taskId=" + taskId +
                ", cmd=" + cmd +
                ", date=" + (date == null ? null : TimeUtils.date2String(date, new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH))) +
                ", duration=" + duration +
                ", cal=" + cal +
                ", heart=" + heart +
                ", distance=" + distance +
                ", steps=" + steps +
                '}';
    }
}
