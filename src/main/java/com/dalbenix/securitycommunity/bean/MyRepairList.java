/*
 * Response body for the user's repair requests. It holds a list of HiygjrepairlistBean items. Each
 * item has a numeric autoId, a string id, a title, content, details, a creation date string, a
 * single image URL and a state code.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 我的报修列表bean
 */
public class MyRepairList {
    /**
     * Null if the response carried no list. Callers should check before iterating.
     */
    private List<HiygjrepairlistBean> hiygjrepairlist;

    public List<HiygjrepairlistBean> getHiygjrepairlist() {
        return hiygjrepairlist;
    }

    public void setHiygjrepairlist(List<HiygjrepairlistBean> hiygjrepairlist) {
        this.hiygjrepairlist = hiygjrepairlist;
    }

    /**
     * Static nested, so items can be created without an outer MyRepairList instance.
     */
    public static class HiygjrepairlistBean {

        private String createDate;
        private int autoId;
        /**
         * A single URL string, unlike the image list used in complaint items.
         */
        private String imageURL;
        private String id;
        private String repairContent;
        private String repairDetails;
        /**
         * The state is a plain string. Nothing here checks it against the listed codes, so any
         * other value is kept as is.
         */
        private String repairState; //ZJL待接单 YSD已接单 WC完成
        private String title;

        public int getAutoId() {
            return autoId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getRepairContent() {
            return repairContent;
        }

        public String getRepairDetails() {
            return repairDetails;
        }

        /**
         * Returns the raw code. Callers have to compare it with the literal strings, for example
         * "WC".equals(getRepairState()).
         */
        public String getRepairState() {
            return repairState;
        }

        public String getTitle() {
            return title;
        }

        public void setAutoId(int autoId) {
            this.autoId = autoId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setRepairContent(String repairContent) {
            this.repairContent = repairContent;
        }

        public void setRepairDetails(String repairDetails) {
            this.repairDetails = repairDetails;
        }

        public void setRepairState(String repairState) {
            this.repairState = repairState;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
