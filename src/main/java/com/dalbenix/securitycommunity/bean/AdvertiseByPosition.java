/*
 * Holds advertising entries grouped by position key, Y1 and Y3. Y3Bean adds nothing to Y1Bean, so
 * both entry types carry the same image address and click-through address fields.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 广告位列表: Y1 开屏广告, Y3 开门广告
 */
public class AdvertiseByPosition {
    private List<Y1Bean> Y1;
    private List<Y3Bean> Y3;

    public List<Y1Bean> getY1() {
        return Y1;
    }

    public List<Y3Bean> getY3() {
        return Y3;
    }

    public static class Y1Bean {
        private String body;//图片地址
        private String url;//点击跳转地址

        public String getBody() {
            return body;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Y3Bean extends Y1Bean {
    }
}
