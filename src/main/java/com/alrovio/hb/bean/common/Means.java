/*
 * Holds a points balance and its log rows as plain fields with getters and setters; the rows are a
 * nested static type, so they need no outer instance.
 */
package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * Points of the user with their use log.
 */
public class Means {

    /**
     * The balance is a double, while each row keeps its amount as text in numericalValue.
     */
    private double points;
    /**
     * Null until set; nothing here creates an empty list, so readers must check it before
     * iterating.
     */
    private List<LogItem> useLogs;

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public List<LogItem> getUseLogs() {
        return useLogs;
    }

    public void setUseLogs(List<LogItem> useLogs) {
        this.useLogs = useLogs;
    }

    /**
     * One points log row; same fields as NewMeans. A positive type is an outgoing amount.
     */
    public static class LogItem {

        /**
         * For example, type 1 marks an outgoing row; a new row holds 0, which is not positive.
         */
        private int type;
        /**
         * The amount is kept as text, not as a number like points, so it must be parsed before any
         * arithmetic.
         */
        private String numericalValue;
        private String remark;
        private String orderNumber;
        private String createTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNumericalValue() {
            return numericalValue;
        }

        public void setNumericalValue(String numericalValue) {
            this.numericalValue = numericalValue;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
