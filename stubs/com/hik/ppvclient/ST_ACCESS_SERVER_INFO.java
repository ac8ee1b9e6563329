// Stand-in for the PPV client's access server and login, of the native PPV client library.
package com.hik.ppvclient;

public class ST_ACCESS_SERVER_INFO {
	public String szAcessServerIP;
	public int nAcessServerPort;
	public String szUserName;
	public String szUserPwd;
}
