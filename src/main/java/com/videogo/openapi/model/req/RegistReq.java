/*
 * Builds the registration parameters from a RegistInfo. addPublicParams runs first, then user
 * name, password, phone number, city key and SMS code are appended in that order to the inherited
 * nvps list, which is returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.RegistInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistReq extends BaseRequset {
	public final static String URL = "/api/specialUser/regist"; 
	public final static String USERNAME = "userName";
	public final static String PASSWORD = "password";
	public final static String PHONENUMBER = "phoneNumber";
	public final static String CITYKEY = "cityKey";
	public final static String SMSCODE = "smsCode";
	private RegistInfo registInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// An argument that is not a RegistInfo fails here with ClassCastException, after the
		// public parameters have already been added to nvps.
		registInfo = (RegistInfo)info;
		nvps.add(new BasicNameValuePair(USERNAME,registInfo.getUserName()));
		nvps.add(new BasicNameValuePair(PASSWORD,registInfo.getPassword()));
		nvps.add(new BasicNameValuePair(PHONENUMBER,registInfo.getPhoneNumber()));
		nvps.add(new BasicNameValuePair(CITYKEY,registInfo.getCityKey()));
		nvps.add(new BasicNameValuePair(SMSCODE,registInfo.getSmsCode()));
		return nvps;
	}

}
