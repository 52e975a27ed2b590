/*
 * Read-only response holder: an error code string plus, in Data, one update's title, content and
 * start time.
 */
package com.ys.sdk.bean;

/**
 * The server's latest agreement update: startDate is when it took effect, in milliseconds.
 */
public class AgreementUpdateInfo {
    private String errorCode;
    private Data data;

    public String getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A long, since millisecond times exceed the range of an int.
         */
        private long startDate;
        private String title;
        private String content;

        public long getStartDate() {
            return startDate;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
