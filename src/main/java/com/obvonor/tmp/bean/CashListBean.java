/*
 * Mirrors a paged withdrawal-record response: a data object wrapping a list of entries. Every
 * entry field is kept as a string, including amounts, balance and time. State is the only field a
 * caller can change after the object is filled.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 提现记录（分页）
 */
public class CashListBean {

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
            private String personamount;
            private String afterBalance;
            private String state;

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getInputType() {
                return inputType;
            }

            public String getPersonamount() {
                return personamount;
            }

            public String getAfterBalance() {
                return afterBalance;
            }

            public String getState() {
                return state;
            }

            /**
             * This is the only setter, so state is the one value a caller can overwrite after
             * parsing; the amounts and balance stay as the server sent them.
             */
            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
