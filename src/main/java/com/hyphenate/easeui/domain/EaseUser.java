/*
 * Holds a user profile that LitePal can store as a table row through DataSupport and that Gson can
 * turn into and out of JSON. Most fields are plain strings with matching getters and setters.
 * Communities arrive as a raw JSON array in communityJson, and getUserCommunityList parses it on
 * first use into UserCommunityListBean objects and then keeps that list. initialLetter is left out
 * of the LitePal table but otherwise behaves as a normal field.
 */
package com.hyphenate.easeui.domain;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.logex.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * sample user profile entity
 */
public class EaseUser extends DataSupport {
    /**
     * The only int field; it is 0 when never set or when parsed JSON does not carry it.
     */
    private int userType;

    private String age;
    private String birthDay;
    /**
     * Raw JSON array text of the user's communities; getUserCommunityList parses it, and toString
     * prints it unchanged.
     */
    private String communityJson;
    private String friendRemarks;

    private String hasCommunity;

    private String homeNotice;
    private String isFocus;
    private String isNotice;
    private String isSysUser;
    private String name;
    private String nickName;
    private String owner;
    private String phone;
    private String photoUrl;
    private String relationship;
    private String sex;
    private String sign;
    /**
     * 环信ID
     */
    private String tEaseMobID;
    private String tUserId;
    private String identityCard;
    /**
     * ignore = true keeps this field out of LitePal's table, so it is null on a user read back
     * from the database unless set again.
     */
    @Column(ignore = true)
    private String initialLetter;


    /**
     * Parsed form of communityJson; stays null until getUserCommunityList builds it or
     * setUserCommunityList supplies it.
     */
    private List<UserCommunityListBean> userCommunityList;

    public String getAge() {
        return age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getCommunityJson() {
        return communityJson;
    }

    public String getFriendRemarks() {
        return friendRemarks;
    }

    public String getHasCommunity() {
        return hasCommunity;
    }

    public String getHomeNotice() {
        return homeNotice;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public String getIsFocus() {
        return isFocus;
    }


    public String getIsNotice() {
        return isNotice;
    }

    public String getIsSysUser() {
        return isSysUser;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOwner() {
        return owner;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTEaseMobID() {
        return tEaseMobID;
    }

    public String getTUserId() {
        return tUserId;
    }

    /**
     * Parses only while the cached list is null and communityJson is present. With no JSON, null
     * is returned; when parsing throws, the stack trace is printed and null is returned, and the
     * next call tries again. Once built, the list is returned as is, even if communityJson changes
     * later.
     */
    public List<UserCommunityListBean> getUserCommunityList() {
        if (userCommunityList == null) {
            try {
                if (communityJson != null) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds UserCommunityListBean objects rather than generic maps.
                    Type type = new TypeToken<List<UserCommunityListBean>>() {
                    }.getType();
                    // For example, communityJson "[{\"id\":\"7\",\"name\":\"A\"}]" yields one bean
                    // with communityId "7" and communityName "A".
                    userCommunityList = GsonUtil.getInstance().fromJson(communityJson, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userCommunityList;
    }

    public int getUserType() {
        return userType;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Only replaces the text; a list already parsed from the old text is still what
     * getUserCommunityList returns.
     */
    public void setCommunityJson(String communityJson) {
        this.communityJson = communityJson;
    }

    public void setFriendRemarks(String friendRemarks) {
        this.friendRemarks = friendRemarks;
    }

    public void setHasCommunity(String hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    public void setHomeNotice(String homeNotice) {
        this.homeNotice = homeNotice;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public void setIsSysUser(String isSysUser) {
        this.isSysUser = isSysUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTEaseMobID(String tEaseMobID) {
        this.tEaseMobID = tEaseMobID;
    }

    public void setTUserId(String tUserId) {
        this.tUserId = tUserId;
    }

    /**
     * Replaces the cached list directly and leaves communityJson unchanged, so the two can
     * disagree afterwards.
     */
    public void setUserCommunityList(List<UserCommunityListBean> userCommunityList) {
        this.userCommunityList = userCommunityList;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * One community entry parsed from communityJson, holding its id, name and administrator
     * contact.
     */
    public static class UserCommunityListBean {

        private String adminUserName;
        private String adminUserPhone;
        /**
         * Gson reads and writes this field under the JSON key "id", and communityName under
         * "name", rather than under the field names.
         */
        @SerializedName("id")
        private String communityId;
        @SerializedName("name")
        private String communityName;
        /**
         * Selection flag held on the bean itself; it starts false on each new bean.
         */
        private boolean isCommunitySelected = false;

        public String getAdminUserName() {
            return adminUserName;
        }

        public String getAdminUserPhone() {
            return adminUserPhone;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public boolean isCommunitySelected() {
            return isCommunitySelected;
        }

        public void setAdminUserName(String adminUserName) {
            this.adminUserName = adminUserName;
        }

        public void setAdminUserPhone(String adminUserPhone) {
            this.adminUserPhone = adminUserPhone;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunitySelected(boolean communitySelected) {
            isCommunitySelected = communitySelected;
        }
    }

    /**
     * Prints every scalar field, including communityJson as raw text, but leaves out initialLetter
     * and userCommunityList.
     */
    @Override
    public String toString() {
        return "EaseUser{" +
                "userType=" + userType +
                ", age='" + age + '\'' +
                ", birthDay='" + birthDay + '\'' +
                ", friendRemarks='" + friendRemarks + '\'' +
                ", hasCommunity='" + hasCommunity + '\'' +
                ", communityJson='" + communityJson + '\'' +
                ", homeNotice='" + homeNotice + '\'' +
                ", isFocus='" + isFocus + '\'' +
                ", isNotice='" + isNotice + '\'' +
                ", isSysUser='" + isSysUser + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", owner='" + owner + '\'' +
                ", phone='" + phone + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", relationship='" + relationship + '\'' +
                ", sex='" + sex + '\'' +
                ", sign='" + sign + '\'' +
                ", tEaseMobID='" + tEaseMobID + '\'' +
                ", tUserId='" + tUserId + '\'' +
                ", identityCard='" + identityCard + '\'' +
                '}';
    }
}
