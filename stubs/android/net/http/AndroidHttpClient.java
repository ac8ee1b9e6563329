// Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer has: an Apache HTTP client with the given user agent.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class AndroidHttpClient extends DefaultHttpClient {

	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		// This sets only the user agent; Android's client also set timeouts.
		client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		return client;
	}
}
