/*
 * Builds the SMS code request. After the public parameters it carries one pair: the String.valueOf
 * text of getSign under the key "signString".
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetSmsCodeInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSmsCodeReq extends BaseRequset {
	public final static String URL = "/api/msg/get"; 
	public final static String SIGN = "signString";
	public final static String SECRET = "appSecret";
	public final static String TYPE = "type";
	public final static String PHONE = "phone";
	private GetSmsCodeInfo smsCodeInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// The cast throws ClassCastException when info is not a GetSmsCodeInfo, after the public
		// parameters are already in nvps.
		smsCodeInfo = (GetSmsCodeInfo)info;
		nvps.add(new BasicNameValuePair(SIGN,String.valueOf(smsCodeInfo.getSign())));
		return nvps;
	}

}
