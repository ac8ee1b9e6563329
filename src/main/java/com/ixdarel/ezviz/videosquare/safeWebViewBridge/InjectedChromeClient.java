/*
 * Bridges page script to Java static methods through the prompt dialog. Each load injects the
 * script object once progress passes 25 percent, and each injected function forwards whatever
 * arguments it gets. onJsPrompt parses the prompt text, picks a method by name and by argument
 * count, invokes it statically with the WebView prepended, and returns its result as the prompt's
 * string answer.
 */
package com.ixdarel.ezviz.videosquare.safeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS桥: when a page has loaded, defines window.&lt;name&gt; whose functions call prompt() with
 * {"method", "args"}; the prompt is answered by the static method of that name in the scope class,
 * which takes the WebView first.
 */
public class InjectedChromeClient extends WebChromeClient {

	private final String mInjectedName;
	private final Class<?> mInjectedCls;
	/**
	 * Reset whenever progress drops to 25 or less, as at the start of a load, so each new page
	 * gets the script again.
	 */
	private boolean mInjected;

	public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
		mInjectedName = injectedName;
		mInjectedCls = injectedCls;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Example: a load reporting 10, 30, 70, 100 resets at 10 and injects once at 30.
		if (newProgress <= 25) {
			mInjected = false;
		} else if (!mInjected) {
			view.loadUrl("javascript:" + injectJs());
			mInjected = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	private String injectJs() {
		StringBuilder js = new StringBuilder("window." + mInjectedName + "={");
		for (Method method : mInjectedCls.getDeclaredMethods()) {
			if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())) {
				js.append(method.getName()).append(":function(){return prompt(JSON.stringify({method:'")
						.append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));},");
			}
		}
		return js.append("};").toString();
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		try {
			JSONObject call = new JSONObject(message);
			JSONArray args = call.getJSONArray("args");
			for (Method method : mInjectedCls.getDeclaredMethods()) {
				// Methods are told apart only by argument count, counting the WebView:
				// HostApp.toast('hi') sends one argument and matches toast(WebView, String), which
				// has two parameters; the first match found is used.
				if (method.getName().equals(call.getString("method"))
						&& method.getParameterTypes().length == args.length() + 1) {
					Object[] values = new Object[args.length() + 1];
					values[0] = view;
					for (int i = 0; i < args.length(); i++) {
						// Arguments arrive as org.json values such as String, Integer, Boolean or
						// JSONObject, so a parameter type that does not match makes invoke throw.
						values[i + 1] = args.get(i);
					}
					Object answer = method.invoke(null, values);
					// A null or void result answers the prompt with an empty string.
					result.confirm(answer == null ? "" : String.valueOf(answer));
					return true;
				}
			}
		} catch (JSONException e) {
			// Prompt text that is not the bridge's JSON goes to the default prompt handling.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		} catch (Exception e) {
			// A failed call still answers the prompt with an empty string, so the page's prompt
			// call returns.
			result.confirm("");
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
