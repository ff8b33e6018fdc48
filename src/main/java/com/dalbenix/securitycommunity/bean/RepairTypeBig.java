/*
 * Wraps the list of top-level repair categories, each an id and name pair held as strings.
 * RepairTypeBigAdapter shows the name, while the id stays available through getItem for the chosen
 * row.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 报修大类bean
 */
public class RepairTypeBig {

    private List<RepairtypelistBean> repairtypelist;

    public List<RepairtypelistBean> getRepairtypelist() {
        return repairtypelist;
    }

    public void setRepairtypelist(List<RepairtypelistBean> repairtypelist) {
        this.repairtypelist = repairtypelist;
    }

    public static class RepairtypelistBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
