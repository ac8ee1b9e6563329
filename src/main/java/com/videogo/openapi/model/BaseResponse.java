package com.videogo.openapi.model;

import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答基类: the answer carries resultCode ("200" on success) and resultDes beside its fields.
 */
public abstract class BaseResponse {
    public static final String RESULT_CODE = "resultCode";
    public static final String RESULT_DES = "resultDes";
    public static final int RESULT_SUCCESS = 200;

    public abstract Object paser(String reponse) throws BaseException, JSONException;

    /**
     * Throws a BaseException carrying the result code when it is not 200.
     */
    protected boolean paserCode(String reponse) throws BaseException, JSONException {
        // A null answer is reported as a network error, not a data error.
        if (reponse == null) {
            throw new BaseException("no answer", ErrorCode.ERROR_WEB_NET_EXCEPTION);
        }
        JSONObject json = new JSONObject(reponse);
        // A missing resultCode becomes ERROR_WEB_DATA_ERROR, and a missing resultDes becomes an
        // empty string.
        return checkCode(json.optInt(RESULT_CODE, ErrorCode.ERROR_WEB_DATA_ERROR), json.optString(RESULT_DES));
    }

    protected boolean checkCode(int code, String des) throws BaseException {
        // Never returns false: any code but 200 throws, carrying the server's description.
        if (code != RESULT_SUCCESS) {
            throw new BaseException(des, code);
        }
        return true;
    }
}
