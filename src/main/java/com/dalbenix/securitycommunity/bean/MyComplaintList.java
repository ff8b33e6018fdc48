/*
 * Response body for the user's complaint list. It holds a list of HicomplaintListBean items. Each
 * item carries a numeric autoId, a string id, a status, content, details, a preformatted creation
 * date and a list of image strings.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 我的投诉列表
 */
public class MyComplaintList {

    /**
     * The field name starts with a capital letter and has no annotation. With a name-based JSON
     * mapper such as the Gson converter in ApiClient, the key must match "HicomplaintList"
     * exactly.
     */
    private List<HicomplaintListBean> HicomplaintList;

    public List<HicomplaintListBean> getHicomplaintList() {
        return HicomplaintList;
    }

    /**
     * The parameter is lowercase and the field is capitalised, so the names differ and no "this."
     * is needed.
     */
    public void setHicomplaintList(List<HicomplaintListBean> hicomplaintList) {
        HicomplaintList = hicomplaintList;
    }

    /**
     * Static nested, so a deserializer or caller can create items without an outer
     * MyComplaintList.
     */
    public static class HicomplaintListBean {

        private int autoId;
        private String complaintStatus;
        private String content;
        /**
         * The date is kept as text. Nothing here parses or formats it.
         */
        private String createDateString;
        private String details;
        private String id;
        private List<String> imglist;

        public int getAutoId() {
            return autoId;
        }

        public String getComplaintStatus() {
            return complaintStatus;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public String getDetails() {
            return details;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored list itself. It is null when the response had no images.
         */
        public List<String> getImglist() {
            return imglist;
        }

        public void setAutoId(int autoId) {
            this.autoId = autoId;
        }

        public void setComplaintStatus(String complaintStatus) {
            this.complaintStatus = complaintStatus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDateString(String createDateString) {
            this.createDateString = createDateString;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImglist(List<String> imglist) {
            this.imglist = imglist;
        }

    }
}
