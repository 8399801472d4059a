/*
 * Holds the player's profile and can be passed as a Parcelable. writeToParcel writes the eight
 * fields in a fixed order, and CREATOR reads them back in that same order. The award fields mix
 * two ints and two floats, while grading and dan_grading are strings.
 */
package com.brirelio.idiom.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The player's profile: coins, awards, dan grading and WeChat binding (is_bind_wechat 1).
 */
public class RespUserInfo implements Parcelable {
    private String avatar_url;
    private int user_award;
    private int today_award;
    private float total_award;
    private float dan_grading_award;
    private String grading;
    private String dan_grading;
    private int is_bind_wechat;

    /**
     * Rebuilds a profile by reading in exactly the order writeToParcel used: string, two ints, two
     * floats, two strings, int. A field that is added or moved must change both methods the same
     * way, or every later field reads another field's bytes.
     */
    public static final Creator<RespUserInfo> CREATOR = new Creator<RespUserInfo>() {
        @Override
        public RespUserInfo createFromParcel(Parcel in) {
            RespUserInfo info = new RespUserInfo();
            info.avatar_url = in.readString();
            info.user_award = in.readInt();
            info.today_award = in.readInt();
            info.total_award = in.readFloat();
            info.dan_grading_award = in.readFloat();
            info.grading = in.readString();
            info.dan_grading = in.readString();
            info.is_bind_wechat = in.readInt();
            return info;
        }

        @Override
        public RespUserInfo[] newArray(int size) {
            return new RespUserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar_url);
        dest.writeInt(user_award);
        dest.writeInt(today_award);
        dest.writeFloat(total_award);
        dest.writeFloat(dan_grading_award);
        dest.writeString(grading);
        dest.writeString(dan_grading);
        dest.writeInt(is_bind_wechat);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getUser_award() {
        return user_award;
    }

    public int getToday_award() {
        return today_award;
    }

    public float getTotal_award() {
        return total_award;
    }

    public float getDan_grading_award() {
        return dan_grading_award;
    }

    public String getGrading() {
        return grading;
    }

    public String getDan_grading() {
        return dan_grading;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }
}
