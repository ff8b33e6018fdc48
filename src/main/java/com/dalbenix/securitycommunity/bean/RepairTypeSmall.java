/*
 * Response body listing repair item types. Each RepairItemListBean has an id, a new-record flag, a
 * name and price details as text.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 保修类型唔bean
 */
public class RepairTypeSmall {

    /**
     * Null if the response has no list.
     */
    private List<RepairItemListBean> repairItemList;

    public List<RepairItemListBean> getRepairItemList() {
        return repairItemList;
    }

    public void setRepairItemList(List<RepairItemListBean> repairItemList) {
        this.repairItemList = repairItemList;
    }

    /**
     * Static nested, so items can be created without an outer instance.
     */
    public static class RepairItemListBean {

        private String id;
        /**
         * A name-based mapper reads this from the key "isNewRecord". The accessors are named
         * isIsNewRecord and setIsNewRecord after the field.
         */
        private boolean isNewRecord;
        private String name;
        private String pricedetails;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Price details stay as unparsed text. Nothing here turns them into a number.
         */
        public String getPricedetails() {
            return pricedetails;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPricedetails(String pricedetails) {
            this.pricedetails = pricedetails;
        }

    }
}
