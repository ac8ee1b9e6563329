/*
 * Replaces the inherited code check for answers whose status sits inside a nested result object,
 * then passes that code and msg to the shared checkCode.
 */
package com.videogo.openapi.model;

import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST API应答基类: the answer carries result.code ("200" on success), result.msg and result.data.
 */
public abstract class ApiResponse extends BaseResponse {

    @Override
    protected boolean paserCode(String reponse) throws BaseException, JSONException {
        if (reponse == null) {
            throw new BaseException("no answer", ErrorCode.ERROR_WEB_NET_EXCEPTION);
        }
        // Text that is not JSON throws JSONException here rather than a BaseException.
        JSONObject result = new JSONObject(reponse).optJSONObject("result");
        if (result == null) {
            throw new BaseException("no result", ErrorCode.ERROR_WEB_DATA_ERROR);
        }
        // A missing or non-numeric code becomes ERROR_WEB_DATA_ERROR; a code given as the string
        // "200" still reads as 200 and passes.
        return checkCode(result.optInt("code", ErrorCode.ERROR_WEB_DATA_ERROR), result.optString("msg"));
    }
}
