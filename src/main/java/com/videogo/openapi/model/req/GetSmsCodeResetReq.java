/*
 * Builds the SMS code reset request from a GetSmsCodeInfo by adding one pair after the public
 * parameters.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetSmsCodeInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSmsCodeResetReq extends BaseRequset {
	public final static String URL = "/api/msg/smsCode/reset"; 
	public final static String ACCOUNT = "account";
	private GetSmsCodeInfo smsCodeInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		smsCodeInfo = (GetSmsCodeInfo)info;
		// The value under the key "account" comes from getPhone, so the phone number is sent as
		// the account.
		nvps.add(new BasicNameValuePair(ACCOUNT,smsCodeInfo.getPhone()));
		return nvps;
	}

}
