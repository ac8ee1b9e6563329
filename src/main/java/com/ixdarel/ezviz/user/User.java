/*
 * Carries one user's details as paired getters and setters with no checks or logic, so any field
 * stays null (or uid 0) until it is set.
 */
package com.ixdarel.ezviz.user;

/**
 * 登录用户信息, as the backend's login answers it.
 */
public class User {

	private int uid;
	private String userId;
	private String userName;
	private String phone;
	private String passwd;
	private String faceImg;
	/** 后台Token */
	private String access_token;
	/** 萤石Token */
	private String accessToken;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getFaceImg() {
		return faceImg;
	}

	public void setFaceImg(String faceImg) {
		this.faceImg = faceImg;
	}

	/**
	 * The underscore in getAccess_token and setAccess_token keeps the property access_token
	 * distinct from accessToken, so the backend token and the Ezviz token are two separate
	 * properties.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
