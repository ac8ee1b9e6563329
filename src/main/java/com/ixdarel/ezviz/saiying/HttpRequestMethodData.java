/*
 * Holds one outgoing request: its target uri, its response handler, two parameter maps and an
 * optional extras object. Every instance stamps its params with a shared sequence number and its
 * creation time. isMatch pairs a response back to its request by uri.
 */
package com.ixdarel.ezviz.saiying;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestMethodData {
	private Map<String,String> params;
	private Map<String,String> params_SaiYing;
	private HttpResponseHandler handler;
	private String uri;
	private Long timeMillis;
	/**
	 * Shared by all instances and advanced once per construction, so the first request gets
	 * sequence 0, the next 1, and so on.
	 */
	private static Long sequence = 0L;

	private Object extras;// 其他成员对象
	
	public HttpRequestMethodData(HttpResponseHandler handler,String uri){
		this.params = new HashMap<String,String>();
		this.params_SaiYing = new HashMap<String,String>();
		this.timeMillis = System.currentTimeMillis();

		this.handler = handler;
		this.uri = uri;

		this.params.put("sequence", (sequence++).toString());
		timeMillis = System.currentTimeMillis();
		this.params.put("timeMillis", timeMillis.toString());
	}
	
	public Map<String, String> getParams_SaiYing() {
		return params_SaiYing;
	}
	
	public void addParams_SaiYing(String key, String param_SaiYing) {
		this.params_SaiYing.put(key, param_SaiYing);
	}

	public void setParams_SaiYing(Map<String, String> params_SaiYing) {
		this.params_SaiYing = params_SaiYing;
	}
	
	public Map<String, String> getParams() {
		return params;
	}

	public void addParam(String key, String param) {
		this.params.put(key, param);
	}
	
	public void addParam(String key, Integer param) {
		this.params.put(key, param.toString());
	}
	
	/**
	 * Replaces the whole map, so the sequence and timeMillis entries put by the constructor are
	 * lost unless the new map carries them.
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getUri() {
		return uri;
	}
	
	public HttpResponseHandler getHandler() {
		return handler;
	}

	/**
	 * The argument is the receiver of equals, so a null argument throws NullPointerException,
	 * while a null stored uri just gives false.
	 */
	public boolean isMatch(String uri){
		return uri.equals(this.uri);
	}
	
	@Override
	public String toString(){
		return "|uri:"+uri+"|handler:"+handler+"|param:"+this.params.toString();
	}

	public Long getCreateTime() {
		return timeMillis;
	}

	public void setCreateTime(Long createTime) {
		this.timeMillis = createTime;
	}

	public Object getExtras() {
		return extras;
	}

	public void setExtras(Object extras) {
		this.extras = extras;
	}

	public String getRequestUrl() {
		return "url"+uri+"&&"+this.params.toString();
	}
}
