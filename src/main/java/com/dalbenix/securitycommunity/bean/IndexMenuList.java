/*
 * One home-screen menu entry, with an int image value, a name and how many times it has been
 * shown. It is Parcelable so it can be passed between components. The Parcel constructor and
 * writeToParcel handle the fields in the same order: int, string, int.
 */
package com.dalbenix.securitycommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页菜单image
 */
public class IndexMenuList implements Parcelable {
    private int image;//图片
    private String name;//菜单名字
    private int frequency; //显示的次数

    public IndexMenuList() {
    }

    /**
     * The reads must follow writeToParcel's order. Putting frequency before image would swap the
     * two ints without any error.
     */
    protected IndexMenuList(Parcel in) {
        image = in.readInt();
        name = in.readString();
        frequency = in.readInt();
    }

    /**
     * Android's required CREATOR. It rebuilds entries through the Parcel constructor, and newArray
     * returns an array of nulls.
     */
    public static final Creator<IndexMenuList> CREATOR = new Creator<IndexMenuList>() {
        @Override
        public IndexMenuList createFromParcel(Parcel in) {
            return new IndexMenuList(in);
        }

        @Override
        public IndexMenuList[] newArray(int size) {
            return new IndexMenuList[size];
        }
    };

    /**
     * The count is a plain int. Nothing here increments or caps it.
     */
    public int getFrequency() {
        return frequency;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(image);
        dest.writeString(name);
        dest.writeInt(frequency);
    }
}
