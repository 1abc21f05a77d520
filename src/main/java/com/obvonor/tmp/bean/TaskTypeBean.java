/*
 * Holds a type dictionary response. data is a flat, unpaged list, and each entry pairs a value
 * string with its name.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 数据字典（类型）：value 与名称
 */
public class TaskTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
