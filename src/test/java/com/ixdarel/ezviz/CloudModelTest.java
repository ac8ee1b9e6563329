/*
 * Checks the SDK's request and response models without a network. Request classes turn a bean plus
 * the current access token into a parameter list, and the tests pin that list's order through
 * toString. Response classes parse a cloud JSON answer into beans, and the URL manager derives its
 * addresses from the configured server address. buidParams reads the token set on the API
 * singleton, so the token is set before any request is built.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.ixdarel.ezviz.app.SaiyingConfig;
import com.videogo.constant.UrlManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.req.LoginInfo;
import com.videogo.openapi.bean.req.SetVideoLevel;
import com.videogo.openapi.bean.resp.SquareColumnInfo;
import com.videogo.openapi.bean.resp.SquareVideoInfo;
import com.videogo.openapi.bean.resp.VideoInfo;
import com.videogo.openapi.model.req.LoginReq;
import com.videogo.openapi.model.req.SetVideoLevelReq;
import com.videogo.openapi.model.resp.GetDeviceVideoInfoResp;
import com.videogo.openapi.model.resp.GetSquareColumnResp;
import com.videogo.openapi.model.resp.GetSquareVideoListResp;
import com.videogo.util.LocalInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CloudModelTest extends AppTestBase {

	@Test
	public void aRequestTakesItsParametersFromItsBean() {
		EzvizAPI.getInstance().setAccessToken("token1");
		LoginInfo login = new LoginInfo();
		login.setAccount("13800000020");
		login.setPassword("secret");
		// The token comes first, then the bean's fields, then cuName, which equals Build.MODEL as
		// Robolectric reports it.
		assertEquals("[accessToken=token1, account=13800000020, password=secret, cuName=" + Build.MODEL + "]",
				new LoginReq().buidParams(login).toString());
		SetVideoLevel level = new SetVideoLevel();
		level.setDeviceSerial("518662340");
		level.setCameraId("c1");
		level.setChannelNo(1);
		level.setVideoLevel(2);
		// The bean's channelNo appears in the parameters under the name cameraNo, after cameraId
		// and before videoLevel.
		assertEquals("[accessToken=token1, deviceSerial=518662340, cameraId=c1, cameraNo=1, videoLevel=2]",
				new SetVideoLevelReq().buidParams(level).toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aCloudAnswerBecomesBeans() throws Exception {
		// The square and column answers nest their list under result.data, with code 200 beside
		// it.
		List<SquareVideoInfo> videos = (List<SquareVideoInfo>) new GetSquareVideoListResp().paser("{\"result\":{\"code\":200,"
				+ "\"data\":[{\"squareId\":\"s1\",\"title\":\"Lake\",\"viewedCount\":7,\"latitude\":30.5,\"address\":\"武汉\"}]}}");
		assertEquals(1, videos.size());
		assertEquals("s1 Lake 7 30.5 武汉", videos.get(0).getSquareId() + " " + videos.get(0).getTitle() + " "
				+ videos.get(0).getViewedCount() + " " + videos.get(0).getLatitude() + " " + videos.get(0).getAddress());
		List<SquareColumnInfo> columns = (List<SquareColumnInfo>) new GetSquareColumnResp().paser(
				"{\"result\":{\"code\":200,\"data\":[{\"channelCode\":1,\"channelName\":\"风景\"},{\"channelCode\":2}]}}");
		// The second column has no channelName, and the trailing space shows it parses to an empty
		// string rather than null, which would print as "null".
		assertEquals("1 风景 2 ", columns.get(0).getChannelCode() + " " + columns.get(0).getChannelName() + " "
				+ columns.get(1).getChannelCode() + " " + columns.get(1).getChannelName());
		// The device video answer uses a top-level resultCode and a videoInfo object instead of
		// result.data, and the bean keeps the times as strings.
		VideoInfo video = (VideoInfo) new GetDeviceVideoInfoResp().paser("{\"resultCode\":200,"
				+ "\"videoInfo\":{\"startTime\":\"2016-03-24 08:00:00\",\"endTime\":\"2016-03-24 08:10:00\"}}");
		assertEquals("2016-03-24 08:10:00", video.getEndTime());
	}

	@Test
	public void theUrlsAreChosenByTheCloudsAddress() {
		// The server address must already equal the configured API URL before init, because the
		// auth and service URLs below are checked against that address.
		assertEquals(SaiyingConfig.API_URL, LocalInfo.getInstance().getServAddr());
		UrlManager.init(RuntimeEnvironment.getApplication());
		assertEquals("https://auth.camhost.example", UrlManager.getInstance().getUrl(UrlManager.URL_AUTH));
		assertEquals("http://www.camhost.example", UrlManager.getInstance().getUrl(UrlManager.URL_SERVICE));
	}
}
