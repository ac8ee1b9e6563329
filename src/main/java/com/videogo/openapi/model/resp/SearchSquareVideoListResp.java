/*
 * Parses a square video search reply into a list of SquareVideoInfo objects. paser first lets the
 * inherited paserCode check the reply. If the check passes, each element of result.data is copied
 * into a new SquareVideoInfo by reflection and added in reply order; otherwise null is returned
 * instead of a list.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.SquareVideoInfo;
import com.videogo.openapi.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSquareVideoListResp extends ApiResponse {

    private static final String ADDRESS = "address";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String TITLE = "title";
    private static final String SQUARE_ID = "squareId";
    private static final String VIEWED_COUNT = "viewedCount";
    private static final String LIKE_COUNT = "likeCount";
    private static final String COMMENT_COUNT = "commentCount";
    private static final String COVER_URL = "coverUrl";
    private static final String PLAY_URL="playUrl";

    /**
     * 单独解析，返回ArrayList<SquareVideoInfo>
     */
    @Override
    public Object paser(String str) throws BaseException, JSONException {
        ArrayList<SquareVideoInfo> svlis = new ArrayList<SquareVideoInfo>();
        if (paserCode(str)) {
            JSONObject json;

                // org.json throws JSONException here if the reply has no result object, and
                // likewise below if result has no data array.
                json = new JSONObject(str).getJSONObject("result");

            EzvizAPI ezv=EzvizAPI.getInstance();

            String urlPrefix = ezv.getServerUrl();
            String protocol=urlPrefix.substring(0, urlPrefix.indexOf(":"));

            JSONArray datas=json.getJSONArray("data");
            for(int i=0;i<datas.length();i++) {
                // For an entry that is not a JSON object, optJSONObject returns null instead of
                // throwing.
                JSONObject ele=datas.optJSONObject(i);
                SquareVideoInfo svli = new SquareVideoInfo();
                ReflectionUtils.convJSONToObject(ele, svli);

                svlis.add(svli);
            }
        } else {
            // A rejected reply gives null rather than an empty list, so callers must check for
            // null.
            svlis=null;
        }

        return svlis;
    }
}
