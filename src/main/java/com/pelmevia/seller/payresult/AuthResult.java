/*
 * Reads the authorization result map once, in the constructor, and keeps three values:
 * resultStatus straight from the map, and result_code and auth_code picked out of the
 * "&"-separated result string. The getters only return what the constructor found, and any missing
 * piece stays null.
 */
package com.pelmevia.seller.payresult;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果。Map 中的 result 形如 a="1"&b="2"，其中 result_code 为 "200" 且 resultStatus 为
 * "9000" 表示授权成功，auth_code 为授权码。removeBrackets 为 true 时去掉值两边的引号。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // With removeBrackets true, result_code="200"&auth_code="A1" gives resultCode 200 and
        // authCode A1. Pairs without "=" are skipped, and other keys are ignored.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            // Split at the first "=" only, so a value may itself contain "=".
            String value = pair.substring(eq + 1);
            // The length check stops a value that is a single quote mark from being cut with an
            // invalid substring range.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A later duplicate key overwrites the earlier value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
