/*
 * Mirrors a paged transaction-record response: a data object wrapping a list of entries. Each
 * entry holds its order number, time, input type, amount and balance as strings. busType is the
 * one field open to change after the object is filled.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 交易记录（分页）
 */
public class CollectionRecordsBean {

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
            private String orderNo;
            private String createTime;
            private String inputType;
            private String amount;
            private String afterBalance;
            private String busType;

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getInputType() {
                return inputType;
            }

            public String getAmount() {
                return amount;
            }

            public String getAfterBalance() {
                return afterBalance;
            }

            public String getBusType() {
                return busType;
            }

            /**
             * This is the only setter, so busType is the one field a caller can overwrite after
             * parsing; all other values stay as received.
             */
            public void setBusType(String busType) {
                this.busType = busType;
            }
        }
    }
}
