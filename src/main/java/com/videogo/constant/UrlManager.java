/*
 * Picks service addresses from one table keyed by packed int codes: the top 16 bits name the
 * address type, 0xF00 holds the version, 0xF0 the language and 0xF the platform. The constructor
 * fills the table once and widens several URL_ fields with |=, so those fields then carry the bits
 * that let getUrl reach per-platform entries. getUrl masks the caller's code with the current
 * version, language and platform bits and looks the result up. init must run before getInstance is
 * used and before callers read the widened URL_ fields.
 */
package com.videogo.constant;

import android.content.Context;
import android.util.SparseArray;

import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * ===============================
 *     Desc :
 *     1. 地址管理类
 *     2. 地址键由以下几部分组成
 *          地址类型(URL_xxx)
 *          版本(VERSION_xxx)
 *          语言(LANG_xxx)
 *          平台(PLAT_xxx)
 *     3. getUrl() 指定地址类型，获取地址
 * ===============================
 * </pre>
 */
public class UrlManager {
	public static int STREAMER_PORT = 0x07FD3;

	public static String PARAM_VERSION = null;
	public static String PARAM_FROM = "&from=android";
    
    /**
     * Keeps the address-type bits; the low 16 bits are reserved for version, language and
     * platform.
     */
    public static int URL_MASK = 0xFFFF0000;
    /** 右上角 帮助 */
    public static int URL_HELP = 0x00010000;
    /** 设备使用引导 */
    public static int URL_HELP_DEVICE = 0x00020000;
    /** 商城 */
    public static int URL_STORE = 0x00030000;
    /** 服务条款 */
    public static int URL_SERVICE = 0x00040000;
    /** 推荐 */
    public static int URL_RECOMMEND = 0x00050000;
    /** 云服务 */
    public static int URL_CLOUD_INTRO = 0x00060000;
    /** 发现 */
    public static int URL_DISCOVERY = 0x00070000;
    /** 视频评论 */
    public static int URL_VIDEO_COMMENT = 0x00080000;
    /** 授权 */
    public static int URL_AUTH = 0x00090000;
    /** 流媒体地址 */
    public static int URL_STREAMER = 0x000A0000;
    /** 百度云服务 */
    public static int URL_BAIDU_CLOUD_INTRO = 0x000B0000;

    // 以下修改，也要检查 getLanguageIndex
    public static final int LANG_CN = 0x000000F0;
    /**
     * No stored key carries 0xF0 bits, so language currently never changes which entry getUrl
     * finds.
     */
    public static final int LANG_EN = 0x00000000;
//=========================================================================
    /** 海外版 */
    public static final int VERSION_INT = 0x00000000;
    /** 国内版 */
    public static final int VERSION_CN = 0x00000F00;
//=========================================================================

    /** 测试环境 */
    public static final int PLAT_TEST = 0x00000000;
    /** 测试环境1 */
    public static final int PLAT_TEST1 = 0x00000003;
    /** 测试环境2 */
    public static final int PLAT_TEST2 = 0x00000001;
    /** PB环境 */
    public static final int PLAT_PB = 0x00000002;
    /** 正式环境 */
    public static final int PLAT_I = 0x0000000F;
//=========================================================================

	public static final String PATH_QRCODE_CARD_DETAIL = "/h5/qrcode/cardDetail";

    public static final String PATH_QRCODE_CARD = "/h5/qrcode/card";

    public static final String PATH_SQUARE_SHARE = "/ys/share/mobile/play";

	public static final String PATH_CLOUD = "/service/cloud/mobile/index.html";

	public static final String PATH_CLOUD_BAIDU = "/service/cloud/mobile/baidu.html";

    public static final String PATH_SQUARE = "/mobileApp/Square/index.html";

    public static final String PATH_RECOMMEND = "/mobileApp/Recommend/index.html";

	public static final String PATH_DISCOVERY_AUTH = "/news/site/auth.html";

	public static final String PATH_DISCOVERY_VIDEO = "/news/video/index.html";

	public static final String PATH_DISCOVERY_NEWS = "/news/site-news-";

	private static SparseArray<String> urlMap;

    private static UrlManager instance = null;

	public static void init(Context ctx) {
		// Each call replaces the instance, but the static map and the version string are built
		// only on the first.
		instance = new UrlManager(ctx);
	}

	public static UrlManager getInstance() {
		// Null until init has run.
		return instance;
	}

    private UrlManager(Context ctx) {
		if (PARAM_VERSION == null) {
			PARAM_VERSION = "&version=";
			
			String verName = Utils.getVersionName(ctx);
			// Needs at least four dot-separated parts: "3.3.2.1234" yields "&version=3.3.2", while
			// "3.3.2" does not match and leaves just "&version=".
			Pattern p = Pattern.compile("^(\\d+\\.\\d+\\.\\d+)\\..*$");
			Matcher m = p.matcher(verName);
			if (m.find()) {
				PARAM_VERSION += m.group(1);
			}
		}

		// The guard keeps the map, and the |= widening of the URL_ fields, to a single run however
		// often init is called.
		if (urlMap == null) {
			urlMap = new SparseArray<String>();

            // Entries without version or platform bits match a plain type code such as URL_HELP,
            // since masking leaves 0x00010000 unchanged.
            urlMap.append(URL_HELP, "http://m.camhost.example/help/");
            urlMap.append(URL_HELP_DEVICE, "http://m.camhost.example/help/deviceConnect.html");

            // 测试服——国际版
            urlMap.append(URL_STORE | VERSION_INT | PLAT_TEST, "https://pbmall.camhost.example/mobile/index.php/passport-app.html");
            // SparseArray.append falls back to an ordinary insert when keys arrive out of order,
            // as here where PLAT_TEST1 (3) comes before PLAT_TEST2 (1).
            urlMap.append(URL_STORE | VERSION_INT | PLAT_TEST1, "https://pbmall.camhost.example/mobile/index.php/passport-app.html");
            urlMap.append(URL_STORE | VERSION_INT | PLAT_TEST2, "https://pbmall.camhost.example/mobile/index.php/passport-app.html");
            urlMap.append(URL_STORE | VERSION_INT | PLAT_PB, "https://pbmall.camhost.example/mobile/index.php/passport-app.html");

            // 正式服——国内版 & 国际版
            // 此处同时把平台位写入地址类型，使 getUrl 能按平台选取
            urlMap.append(URL_STORE |= VERSION_INT | PLAT_I, "https://www.camhost.example/index.php/passport-app.html");
            urlMap.append(URL_SERVICE | VERSION_INT | PLAT_TEST, "http://www.camservice.example");
            // URL_SERVICE becomes 0x00040F00; getVersion always yields 0xF00 and the type has no
            // platform bits, so getUrl(URL_SERVICE) lands on this entry on every platform.
            urlMap.append(URL_SERVICE |= VERSION_CN, "http://www.camhost.example");

            // 国内才有的
            urlMap.append(URL_RECOMMEND, "http://i.camhost.example");
    		
    		urlMap.append(URL_CLOUD_INTRO, "http://yun.camhost.example/mobileCloud/index.html");

    		urlMap.append(URL_DISCOVERY, "http://pbapp.camhost.example");
    
    		// 测试服——国际版
            urlMap.append(URL_VIDEO_COMMENT | VERSION_INT | PLAT_TEST, "http://pbyun.camhost.example/test/mobile/comment.html");
            urlMap.append(URL_VIDEO_COMMENT | VERSION_INT | PLAT_TEST1, "http://pbyun.camhost.example/mobile/comment.html");
            urlMap.append(URL_VIDEO_COMMENT | VERSION_INT | PLAT_TEST2, "http://pbyun.camhost.example/test2/mobile/comment.html");
            urlMap.append(URL_VIDEO_COMMENT | VERSION_INT | PLAT_PB, "http://pbyun.camhost.example/pb/mobile/comment.html");

            // 正式服——国内版 & 国际版
            urlMap.append(URL_VIDEO_COMMENT |= VERSION_INT | PLAT_I, "http://yun.camhost.example/mobile/comment.html");

    		urlMap.append(URL_AUTH | VERSION_INT | PLAT_TEST, "https://testauth.camhost.example");
            urlMap.append(URL_AUTH | VERSION_INT | PLAT_TEST1, "https://test1auth.camhost.example");
            urlMap.append(URL_AUTH | VERSION_INT | PLAT_TEST2, "https://test2auth.camhost.example");
            urlMap.append(URL_AUTH | VERSION_INT | PLAT_PB, "https://pbauth.camhost.example");
            // After this URL_AUTH is 0x0009000F, so getUrl keeps whichever platform bits are
            // active: with PLAT_TEST1 (3) it looks up 0x00090003, the PLAT_TEST1 entry, and with
            // PLAT_I it looks up this one.
            urlMap.append(URL_AUTH |= VERSION_INT | PLAT_I, "https://auth.camhost.example");
    
            // 流媒体地址
            urlMap.append(URL_STREAMER | VERSION_INT | PLAT_TEST, "test.streamhost.example");
            urlMap.append(URL_STREAMER | VERSION_INT | PLAT_TEST1, "test1.camhost.example");
            urlMap.append(URL_STREAMER | VERSION_INT | PLAT_TEST2, "test2.camhost.example");
            urlMap.append(URL_STREAMER | VERSION_INT | PLAT_PB, "pbportal.camhost.example");
            // Streamer entries hold bare host names rather than full addresses; the port is kept
            // separately in STREAMER_PORT.
            urlMap.append(URL_STREAMER |= VERSION_INT | PLAT_I, "wuhancloud.camhost.example");

            urlMap.append(URL_BAIDU_CLOUD_INTRO | VERSION_INT | PLAT_TEST, "http://test1static.camhost.example/ad/baidu_ad.html");
            urlMap.append(URL_BAIDU_CLOUD_INTRO | VERSION_INT | PLAT_TEST1, "http://test1static.camhost.example/ad/baidu_ad.html");
            urlMap.append(URL_BAIDU_CLOUD_INTRO | VERSION_INT | PLAT_TEST2, "http://test1static.camhost.example/ad/baidu_ad.html");
            urlMap.append(URL_BAIDU_CLOUD_INTRO | VERSION_INT | PLAT_PB, "http://statics.camhost.example/ad/baidu_ad.html");
            urlMap.append(URL_BAIDU_CLOUD_INTRO |= VERSION_INT | PLAT_I, "http://statics.camhost.example/ad/baidu_ad.html");
		}
	}

	public final String getUrl(int path) {
		// Example: URL_STORE widened to 0x0003000F on PLAT_PB (2) gives 0x0003000F & (0xFFFF0000 |
		// 0xF00 | lang | 0x2) = 0x00030002, the PB store entry; a code read before init lacks the
		// platform bits and always falls to the PLAT_TEST entry.
		int pathVer = path & (URL_MASK | getVersion() | getLanguageIndex() | getPlatformIndex());
		// Returns null when no key matches.
		return urlMap.get(pathVer, null);
	}

    /**
     * -1 means not yet computed; the first getPlatformIndex call fixes the platform for the rest
     * of the process, so later changes to the server address are not seen.
     */
    private static int platformIndex = -1;

    // 根据服务器地址判断平台，结果缓存
    private final int getPlatformIndex() {
        int plat = PLAT_I;
        if (platformIndex == -1) {
            String url = LocalInfo.getInstance().getServAddr();
            // Captures the first host label of an https address; an http address, or one whose
            // first label has characters outside \w before the dot, fails the match and keeps
            // PLAT_I.
            Pattern p = Pattern.compile("^https\\:\\/\\/(\\w+)\\..+$");
            Matcher m = p.matcher(url);
            if (m.find()) {
                String index = m.group(1);
                // Labels are compared ignoring case: an address whose first label is test1 gives
                // PLAT_TEST1 (3), and any label other than the four listed keeps PLAT_I.
                if ("test".equalsIgnoreCase(index)) {
                    plat = PLAT_TEST;
                } else if ("test1".equalsIgnoreCase(index)) {
                    plat = PLAT_TEST1;
                } else if ("test2".equalsIgnoreCase(index)) {
                    plat = PLAT_TEST2;
                } else if ("pbportal".equalsIgnoreCase(index)) {
                    plat = PLAT_PB;
                }
            }
            platformIndex = plat;
        } else {
            plat = platformIndex;
        }
        return plat;
    }

    private final int getLanguageIndex() {
        // 仅区分英文与中文
        String lang = Locale.getDefault().getLanguage();
        // Read from the default locale on every call, not cached; only "en" maps to LANG_EN, and
        // every other language maps to LANG_CN.
        if ("en".equals(lang)) {
            return LANG_EN;
        } else {
            return LANG_CN;
        }
    }

    // 暂时不支持版本判断，但是预留
    private final int getVersion() {
        // Always VERSION_CN (0xF00), so getUrl keeps whatever version bits the caller's code
        // carries.
        return VERSION_CN;
    }
}
