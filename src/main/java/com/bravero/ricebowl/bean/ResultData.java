/*
 * Envelope for every server reply. data is kept as a raw JsonElement so each caller can parse it
 * into its own type.
 */
package com.bravero.ricebowl.bean;

import com.bravero.ricebowl.constant.ErrorCode;
import com.google.gson.JsonElement;

/**
 * 服务器返回数据 {"errno": int, "errmsg": string, "data": any}
 */
public class ResultData {

    private int errno;
    private String errmsg;
    private JsonElement data;

    public boolean isSuccess() {
        // Success means errno equals ErrorCode.SUCCESS; errmsg is not checked.
        return errno == ErrorCode.SUCCESS;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public JsonElement getData() {
        return data;
    }

    //data的json字符串
    public String toDataString() {
        // Never returns null: a missing data field gives an empty string, otherwise the JSON text
        // of the element.
        return data == null ? "" : data.toString();
    }

    @Override
    public String toString() {
        return "ResultData{errno=" + errno + ", errmsg='" + errmsg + "', data=" + data + "}";
    }
}
