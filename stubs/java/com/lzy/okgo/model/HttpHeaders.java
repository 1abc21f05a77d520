package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

/** Stand-in for OkGo 3.x (not served by any registry): request headers by name; put replaces a name's value. */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    public void put(HttpHeaders other) {
        headers.putAll(other.headers);
    }

    public Set<String> getNames() {
        return headers.keySet();
    }

    public String get(String name) {
        return headers.get(name);
    }
}
