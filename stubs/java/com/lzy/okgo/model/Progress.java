package com.lzy.okgo.model;

/** Stand-in for OkGo 3.x (not served by any registry): a download's progress, fraction from 0 to 1. */
public class Progress {

    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
