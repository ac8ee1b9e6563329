/*
 * Parses a token-list response into a List of strings. Once paserCode accepts the reply, the
 * required tokenArray is read in order; if that array is missing, JSONException is thrown, and a
 * rejected reply gives null.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量接口Token
 */
public class  BatchGetTokensResp  extends BaseResponse {
	private static final String TOKEN_ARRAY = "tokenArray";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<String> tokenList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jCameraInfoArray = json.getJSONArray(TOKEN_ARRAY);
			tokenList = new ArrayList<String>();
			for (int i = 0; i < jCameraInfoArray.length(); i++) {
				// JSON null entries are skipped, so the list can be shorter than the array; for
				// example, three entries with one null give two tokens.
				if (!jCameraInfoArray.isNull(i)) {
					String token = jCameraInfoArray.optString(i);
					tokenList.add(token);
				}
			}
		}

		return tokenList;
	}
}
