/*
 * Unwraps the server's reply envelope. It reads "code" and "entity", passes entity.result to
 * ezvizComplete, and sends other outcomes to failed, which by default only toasts errMsg.
 */
package com.ixdarel.ezviz.saiying;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.utils.ToastUtil;

public abstract class HttpEzvizHandler implements HttpResponseHandler {

	private static final Integer REAPPLE = 20025;
	
	@Override
	public final void complete(JSONObject data) {
		JSONObject result;
		JSONObject entity = data.getJSONObject("entity");
		// The reply must hold an integer "code", because getInteger's Integer is unboxed to int
		// here.
		int code = data.getInteger("code");
		if(code==REAPPLE)
		{
			failed(code, "不可重复分享！");
		}
		else
		{
		Log.d("HttpEzvizHandler", data.toJSONString());
		if(entity!=null){	
			 result = entity.getJSONObject("result");
			ezvizComplete(result);
		}else{
			failed(data.getIntValue("errCode"), data.getString("errMsg"));
		}
		}
		
	}

	@Override
	public void failed(int errCode, String errMsg) {
		ToastUtil.toastMessage(errMsg);
	}
	
	public abstract void ezvizComplete(JSONObject result);
    
}
