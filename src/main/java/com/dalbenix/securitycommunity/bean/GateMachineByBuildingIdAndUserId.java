/*
 * Describes one access-control gate machine for a building, including its id, nickname, number,
 * password, photo URL, type, room and two int flags. It extends LitePal's DataSupport so it can be
 * saved in the local database, and it implements Parcelable so Android components can pass it to
 * each other. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * ten strings, then two ints. Android rebuilds instances through CREATOR, which calls that
 * constructor.
 */
package com.dalbenix.securitycommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 门禁信息
 */
public class GateMachineByBuildingIdAndUserId extends DataSupport implements Parcelable {
    private String buildingId;
    private String buildingName;
    private String communityId;
    private String gateMachineId;
    private String gateMachineNickName;
    private String gateMachinePassword;
    private String gatePhotoUrl;
    private String type;
    private String gateMachineNo;
    private String roomId;
    /**
     * Stored and parcelled as an int, not a boolean or enum, so any other int passes through
     * unchecked.
     */
    private int gatePosition; //在 0 外 1 内
    /**
     * An int flag rather than a boolean. It is written last in the parcel.
     */
    private int isOpenKey; //是不是开播码通道

    /**
     * No-argument constructor, used when an instance is built field by field through the setters.
     */
    public GateMachineByBuildingIdAndUserId() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel. For example, if the
     * gateMachineNo and roomId writes were swapped, the receiver would put the room id into
     * gateMachineNo without any error. A new field must be added at the same spot in both methods.
     */
    protected GateMachineByBuildingIdAndUserId(Parcel in) {
        buildingId = in.readString();
        buildingName = in.readString();
        communityId = in.readString();
        gateMachineId = in.readString();
        gateMachineNickName = in.readString();
        gateMachinePassword = in.readString();
        gatePhotoUrl = in.readString();
        type = in.readString();
        gateMachineNo = in.readString();
        roomId = in.readString();
        gatePosition = in.readInt();
        isOpenKey = in.readInt();
    }

    /**
     * The Parcelable contract requires this public static CREATOR. createFromParcel passes the
     * parcel to the protected constructor.
     */
    public static final Creator<GateMachineByBuildingIdAndUserId> CREATOR = new Creator<GateMachineByBuildingIdAndUserId>() {
        @Override
        public GateMachineByBuildingIdAndUserId createFromParcel(Parcel in) {
            return new GateMachineByBuildingIdAndUserId(in);
        }

        @Override
        public GateMachineByBuildingIdAndUserId[] newArray(int size) {
            // Returns an array of the requested size with every element null. Android fills it as
            // it reads.
            return new GateMachineByBuildingIdAndUserId[size];
        }
    };

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getGateMachineId() {
        return gateMachineId;
    }

    public String getGateMachineNickName() {
        return gateMachineNickName;
    }

    public String getGateMachineNo() {
        return gateMachineNo;
    }

    public String getGateMachinePassword() {
        return gateMachinePassword;
    }

    public String getGatePhotoUrl() {
        return gatePhotoUrl;
    }

    public int getGatePosition() {
        return gatePosition;
    }

    public int getIsOpenKey() {
        return isOpenKey;
    }


    public String getRoomId() {
        return roomId;
    }

    public String getType() {
        return type;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setGateMachineId(String gateMachineId) {
        this.gateMachineId = gateMachineId;
    }

    public void setGateMachineNickName(String gateMachineNickName) {
        this.gateMachineNickName = gateMachineNickName;
    }

    public void setGateMachineNo(String gateMachineNo) {
        this.gateMachineNo = gateMachineNo;
    }

    public void setGateMachinePassword(String gateMachinePassword) {
        this.gateMachinePassword = gateMachinePassword;
    }

    public void setGatePhotoUrl(String gatePhotoUrl) {
        this.gatePhotoUrl = gatePhotoUrl;
    }

    public void setGatePosition(int gatePosition) {
        this.gatePosition = gatePosition;
    }

    public void setIsOpenKey(int isOpenKey) {
        this.isOpenKey = isOpenKey;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingId);
        dest.writeString(buildingName);
        dest.writeString(communityId);
        dest.writeString(gateMachineId);
        dest.writeString(gateMachineNickName);
        dest.writeString(gateMachinePassword);
        dest.writeString(gatePhotoUrl);
        dest.writeString(type);
        dest.writeString(gateMachineNo);
        dest.writeString(roomId);
        dest.writeInt(gatePosition);
        dest.writeInt(isOpenKey);
    }
}
