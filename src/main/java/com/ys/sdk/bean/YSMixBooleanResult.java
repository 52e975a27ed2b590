/*
 * Wraps an error code with a nested result whose only field is a success flag.
 */
package com.ys.sdk.bean;

public class YSMixBooleanResult {

   private String errorCode;
   private result data;

    public result getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(result data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A non-static inner class, so creating one needs an outer instance, as in outer.new result();
     * success defaults to false.
     */
    public class result{
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
