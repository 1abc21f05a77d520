package com.baidu.ocr.sdk.exception;

/** Stand-in for the Baidu OCR SDK (not served by any registry): the error an OCR call reports. */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
