package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

/**
 * Stand-in for the Baidu OCR SDK (not served by any registry): the licence check. This app holds no OCR
 * licence, so initAccessToken always refuses: it calls the listener's onError at once, never onResult.
 */
public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("licence refused: 授权校验被拒绝，未获得 OCR 使用许可"));
    }
}
