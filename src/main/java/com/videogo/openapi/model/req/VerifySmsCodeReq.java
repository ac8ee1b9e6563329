/*
 * Builds the SMS code check. After the public parameters it appends type, userId, phone and SMS
 * code from the VerifySmsCodeInfo cast of info to the inherited nvps list and returns that list.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.VerifySmsCodeInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifySmsCodeReq extends BaseRequset {
	public final static String URL = "/api/msg/check"; 
	public final static String TYPE = "type";
	public final static String SMSCODE = "smsCode";
	public final static String PHONE = "phone";
	/**
	 * Key for the user id pair; unlike the other keys it is private, so other classes cannot refer
	 * to it.
	 */
	private final static String userIdKey = "userId";
	private VerifySmsCodeInfo verifySmsCodeInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		verifySmsCodeInfo = (VerifySmsCodeInfo)info;
		// type is turned into a string, so 1 becomes "1"; the other three values are passed as
		// their getters return them.
		nvps.add(new BasicNameValuePair(TYPE,String.valueOf(verifySmsCodeInfo.getType())));
		nvps.add(new BasicNameValuePair(userIdKey,verifySmsCodeInfo.getUserId()));
		nvps.add(new BasicNameValuePair(PHONE,verifySmsCodeInfo.getPhone()));
		nvps.add(new BasicNameValuePair(SMSCODE,verifySmsCodeInfo.getSmsCode()));
		return nvps;
	}

}
