/*
 * Wraps a payload of any type T with a status code, message, memo and total count, under the JSON
 * keys Status, Msg, Memo, Data and Total. The setters are private, so instances are built through
 * the public constructor or the static getResult overloads. The overloads fill omitted arguments
 * with status 0, empty strings, null data and total 0.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

public class Result<T> {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("Memo")
    @Expose
    private String memo;

    @SerializedName("Data")
    @Expose
    private T data;

    @SerializedName("Total")
    @Expose
    private int total;

    public Result(int status, String msg, String memo, T data, int total) {
        setStatus(status);
        setMsg(msg);
        setMemo(memo);
        setData(data);
        setTotal(total);
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    private void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMemo() {
        return memo;
    }

    private void setMemo(String memo) {
        this.memo = memo;
    }

    public T getData() {
        return data;
    }

    private void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    private void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, so fields added later appear without changes here.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * The factory overloads return the raw Result type, so T is unchecked wherever the result is
     * assigned.
     */
    public static Result getResult(int status, String msg, String memo, Object data, int total) {
        return new Result(status, msg, memo, data, total);
    }

    public static Result getResult(int status, String msg, String memo, Object data) {
        return new Result(status, msg, memo, data, 0);
    }

    public static Result getResult(int status, String msg, Object data) {
        return new Result(status, msg, "", data, 0);
    }

    /**
     * A call such as getResult(1, "text") binds to the more specific (int, String) overload below.
     * The String then becomes msg and data stays null; cast it to Object to make it the payload.
     */
    public static Result getResult(int status, Object data) {
        return new Result(status, "", "", data, 0);
    }

    public static Result getResult(int status, String msg) {
        return new Result(status, msg, "", null, 0);
    }

    public static Result getResult(Object data, int total) {
        return new Result(0, "", "", data, total);
    }

    public static Result getResult(Object data) {
        return new Result(0, "", "", data, 0);
    }

}
