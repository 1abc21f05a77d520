/*
 * Holds per-business-area limits. Unlike the paged beans, data is a plain list. Each entry gives
 * an area code with its maximum and usable amounts as doubles.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 超出本月可提现额度时（0817）各业务区域的额度
 */
public class InsufficientWithdrawableBalanceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String businessAreaCode;
        private double maxAmount;
        private double useableAmount;

        public String getBusinessAreaCode() {
            return businessAreaCode;
        }

        public double getMaxAmount() {
            return maxAmount;
        }

        public double getUseableAmount() {
            return useableAmount;
        }
    }
}
