/*
 * Generic envelope that Gson fills from JSON with a "response_data" payload of type T and a
 * "response_status" object carrying a numeric code and an error text. The data and code setters
 * return the instance they were called on, so a response can be built in one chained expression.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("response_data")
    private T response_data;
    @SerializedName("response_status")
    private ResponseStatusBean response_status;

    public T getResponse_data() {
        return response_data;
    }

    public ResponseStatusBean getResponse_status() {
        return response_status;
    }

    public BaseResponse<T> setResponse_data(T response_data) {
        this.response_data = response_data;
        return this;
    }

    public void setResponse_status(ResponseStatusBean response_status) {
        this.response_status = response_status;
    }


    public static class ResponseStatusBean {

        @SerializedName("code")
        private int code = -1;
        @SerializedName("error")
        private String error = "";

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public ResponseStatusBean setCode(int code) {
            this.code = code;
            return this;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

}
