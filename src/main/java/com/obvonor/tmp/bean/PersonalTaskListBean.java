/*
 * Mirrors a paged personal-task response: a data object wrapping a list of entries. Each entry
 * carries two identifiers, a string id for the entry itself and an int taskId. Only taskState can
 * be changed after the object is filled.
 */
package com.obvonor.tmp.bean;

import java.util.List;

/**
 * 我的任务列表（分页）
 */
public class PersonalTaskListBean {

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
            private String id;
            private int taskId;
            private String title;
            private String amount;
            private String customerName;
            private String taskState;

            public String getId() {
                return id;
            }

            public int getTaskId() {
                return taskId;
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

            public String getTaskState() {
                return taskState;
            }

            /**
             * This is the only setter, so taskState is the one field a caller can overwrite, for
             * instance after changing it locally.
             */
            public void setTaskState(String taskState) {
                this.taskState = taskState;
            }
        }
    }
}
