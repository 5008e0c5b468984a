/*
 * Wraps a single combination sale object, reached through one getter and setter pair with no
 * logic. combinationSaleInfo is null until set, so readers of the nested fields must check it
 * first.
 */
package com.alrovio.hb.bean.common;

/**
 * Combination sale ("relation") detail.
 */
public class RelationDetail {

    private CombinationSaleInfoBean combinationSaleInfo;

    public CombinationSaleInfoBean getCombinationSaleInfo() {
        return combinationSaleInfo;
    }

    public void setCombinationSaleInfo(CombinationSaleInfoBean combinationSaleInfo) {
        this.combinationSaleInfo = combinationSaleInfo;
    }

    /**
     * The sale itself: server time and end time (ms) drive the countdown.
     */
    public static class CombinationSaleInfoBean {

        /**
         * Both values are long milliseconds from the server, so the time left is their difference.
         * For example, an endDate of 1,060,000 minus a systemCurrentTime of 1,000,000 gives 60,000
         * ms, one minute. Using the device clock in place of systemCurrentTime would add any gap
         * between the phone and the server.
         */
        private long systemCurrentTime;
        private long endDate;
        private String description;
        private String appAdvertisementPictureUrl;

        public long getSystemCurrentTime() {
            return systemCurrentTime;
        }

        public void setSystemCurrentTime(long systemCurrentTime) {
            this.systemCurrentTime = systemCurrentTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAppAdvertisementPictureUrl() {
            return appAdvertisementPictureUrl;
        }

        public void setAppAdvertisementPictureUrl(String appAdvertisementPictureUrl) {
            this.appAdvertisementPictureUrl = appAdvertisementPictureUrl;
        }
    }
}
