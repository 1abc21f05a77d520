/*
 * Mirrors a paged task-hall response: a data object wrapping a list of tasks. Each task's id is an
 * int, while the amount stays a string exactly as sent.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 任务大厅列表（分页）
 */
public class DemandHallListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String amount;
            private String customerName;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getCustomerName() {
                return customerName;
            }
        }
    }
}
