/*
 * Builds the login parameters. After the public parameters, account and password come from the
 * LoginInfo cast of info, while cuName is filled from the LocalInfo singleton rather than from
 * info.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.LoginInfo;
import com.videogo.openapi.model.BaseRequset;
import com.videogo.util.LocalInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginReq extends BaseRequset {
	public final static String URL = "/api/specialUser/login"; 
	public final static String ACCOUNT = "account";
	public final static String PASSWORD = "password";
	public final static String CUNAME = "cuName";
	private LoginInfo loginInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		loginInfo = (LoginInfo)info;
		nvps.add(new BasicNameValuePair(ACCOUNT,loginInfo.getAccount()));
		nvps.add(new BasicNameValuePair(PASSWORD,loginInfo.getPassword()));
		// The hardware name is read at call time, so it is whatever LocalInfo holds when
		// buidParams runs.
		nvps.add(new BasicNameValuePair(CUNAME, LocalInfo.getInstance().getHardwareName()));
		return nvps;
	}

}
