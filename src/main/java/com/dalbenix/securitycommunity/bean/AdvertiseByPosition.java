package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 按位置分的广告 Y1启动页 Y3开锁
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

    public void setY1(List<Y1Bean> Y1) {
        this.Y1 = Y1;
    }

    public void setY3(List<Y3Bean> Y3) {
        this.Y3 = Y3;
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

        public void setBody(String body) {
            this.body = body;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Y3Bean {
        private String body;//图片地址
        private String url;//点击跳转地址

        public String getBody() {
            return body;
        }

        public String getUrl() {
            return url;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
