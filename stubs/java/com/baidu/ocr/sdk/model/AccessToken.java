package com.baidu.ocr.sdk.model;

/** Stand-in for the Baidu OCR SDK (not served by any registry): the access token a granted licence yields. */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
