/*
 * Base for builders of form parameters. addPublicParams clears the shared nvps list and puts the
 * access token first, so it must run before a request adds its own pairs.
 */
package com.videogo.openapi.model;

import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求基类: builds the form parameters of one camera-cloud request.
 */
public abstract class BaseRequset {
    public final static String ACCESSTOKEN = "accessToken";

    protected List<NameValuePair> nvps = new ArrayList<NameValuePair>();

    public abstract List<NameValuePair> buidParams(BaseInfo info);

    /**
     * 公共参数: the user's access token.
     */
    protected void addPublicParams(BaseInfo info) {
        // Clearing drops the pairs of any earlier build on this object, so calling this after
        // adding a request's own pairs would erase them.
        nvps.clear();
        nvps.add(new BasicNameValuePair(ACCESSTOKEN, EzvizAPI.getInstance().getAccessToken()));
    }
}
