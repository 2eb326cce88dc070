/*
 * Holds a wallet balance with its bill lines, each row carrying an id, title, amount and creation
 * date, all kept as strings, so any sum or comparison of balance or amount needs parsing first.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

/**
 * 我的钱袋 / 账单明细
 */
public class MyCoinsBean {
    private String balance;
    /**
     * rows has no setter here, and getRows returns null until the rows are filled.
     */
    private List<RowsBean> rows;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String title;
        private String amount;
        private String createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
