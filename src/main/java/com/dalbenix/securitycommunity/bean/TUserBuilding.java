/*
 * A building the user has chosen. It extends LitePal's DataSupport so it can be stored locally. It
 * holds the building id, nickname, community id, owner and a selected flag.
 */
package com.dalbenix.securitycommunity.bean;

import org.litepal.crud.DataSupport;

/**
 * 用户选择
 */
public class TUserBuilding extends DataSupport {

    private String buildingId;

    private String buildingNickName;
    private String communityId;
    private boolean isSelected;
    private String owner;


    /**
     * Replaces a null id with "" and stores it in the field, so after the first call the object
     * holds "" instead of null. A later save would see "".
     */
    public String getBuildingId() {
        if (buildingId == null) {
            buildingId = "";
        }
        return buildingId;
    }

    public String getBuildingNickName() {
        return buildingNickName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Defaults to false until setSelected is called.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingNickName(String buildingNickName) {
        this.buildingNickName = buildingNickName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
