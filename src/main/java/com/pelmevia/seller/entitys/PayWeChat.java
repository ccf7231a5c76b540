/*
 * Maps a payment gateway response for WeChat Pay, read with Gson. The request needed to open the
 * payment sits two levels deep, under sign and then app_request, and either level may be null. The
 * outer Sign class and the string sign field in AppRequest are different things.
 */
package com.pelmevia.seller.entitys;

import com.google.gson.annotations.SerializedName;

/**
 * Describe: 微信支付 网关返回值
 */
public class PayWeChat {
    private Sign sign;

    public Sign getSign() {
        return sign;
    }

    /**
     * Only a wrapper around app_request.
     */
    public static class Sign {
        private AppRequest app_request;//调起支付所需参数

        public AppRequest getApp_request() {
            return app_request;
        }
    }

    public static class AppRequest {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The name package is a Java keyword, so the field takes another name and this annotation
         * maps it to the JSON key.
         */
        @SerializedName("package")
        private String _package;
        private String noncestr;
        private String timestamp;
        /**
         * A string inside the request, not the outer Sign class.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String get_package() {
            return _package;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
