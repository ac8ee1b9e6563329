/*
 * Opens the mobile data statistics screen and asks TraficUtil for traffic figures for the one
 * package name listed in initViews.
 */
package com.ixdarel.ezviz.user;

import cn.melvaria.trafic.util.TraficUtil;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneDataStatisticsActivity extends BaseActivity {

	private List<String> packgename;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_phone_datas_statistics_info);
	}

	@Override
	protected void initViews() {
		setTitle("移动数据流量统计");
		setBackButton();
		
		packgename = new ArrayList<String>();
		packgename.add("com.ixdarel.activitys");
		
		TraficUtil.getTraficInfo(this, packgename);
	}

}
