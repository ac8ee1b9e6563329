/*
 * Lets the user either have the network operator detected from the SIM or pick one from a list,
 * then returns the choice to the calling activity. The slide switch picks the mode. open shows the
 * detected operator and stores true under "network_operator". close shows the list, preselects the
 * stored "network_operator_type" value and stores false. initViews restores the switch from that
 * preference. back returns the detected label or the list selection, depending on the switch, with
 * RESULT_OK and a "selected_text" extra.
 */
package com.ixdarel.ezviz.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdarel.ezviz.adapter.TextSelectAdapter;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;
import com.videogo.widget.SlideSwitch;

import java.util.Arrays;
import java.util.List;

public class NetworkOperatorSettingActivity extends BaseActivity
		implements SlideSwitch.SlideListener, AdapterView.OnItemClickListener {
	private ListView lvNetworkOperator;
	private SlideSwitch slideSwitch;
	private TextView tv_network_operator;
	private	TextSelectAdapter adapter;
	
	protected void setRootView() {
		setContentView(R.layout.activity_operator_select);
	}

	protected void initViews() {
		setTitle("网络运营商");
		setBackButton();
		
		lvNetworkOperator = (ListView) findViewById(R.id.lv_network_operator);
		slideSwitch = (SlideSwitch) findViewById(R.id.switch_network_way);
		slideSwitch.setSlideListener(this);
		
		tv_network_operator = (TextView) findViewById(R.id.tv_network_operator);

		String[] strArrays = this.getResources().getStringArray(R.array.network_operators);
		List<String> datas = Arrays.asList(strArrays);
		// The adapter starts with the current label of tv_network_operator as its selection, so
		// whatever that view shows is preselected in the list.
		adapter = new TextSelectAdapter(this,
				this.getTextViewText(R.id.tv_network_operator), datas);
		lvNetworkOperator.setAdapter(adapter);
		lvNetworkOperator.setOnItemClickListener(this);
		
		slideSwitch.setState(SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(), "network_operator"));
	}
	
	@Override
	public void open() {
		setViewVisibility(R.id.layout_current_operator, true);
		setViewVisibility(R.id.layout_select_operator, false);
		this.getOperatorName();
		SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "network_operator", true);
	}

	@Override
	public void close() {
		setViewVisibility(R.id.layout_current_operator, false);
		setViewVisibility(R.id.layout_select_operator, true);
		// The list selection is what back returns while the switch is off, so the stored type
		// becomes the default answer.
		adapter.setSelectedText(SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "network_operator_type"));
		SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "network_operator", false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only marks the tapped entry; nothing is returned until back runs.
		String text = (String) adapter.getItem(position);
		adapter.setSelectedText(text);
	}

	@Override
	protected void back() {
		String text = null;
		// With the switch on, the result is whatever getOperatorName last wrote to the label, or
		// the layout's own text if no SIM code matched.
		if(slideSwitch.getState()){
			text = this.getTextViewText(R.id.tv_network_operator);
		}else{
			text = adapter.getSelectedText();
		}
		
		Bundle data = new Bundle();
		// Reusing the launching intent sends the caller's own extras back along with
		// selected_text.
		Intent intent = getIntent();
		data.putString("selected_text", text);
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Writes a display name for the SIM operator into tv_network_operator; it is called from open.
	 */
	private void getOperatorName(){
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC and MNC digits. Any code not matched below leaves
		// tv_network_operator unchanged.
		String operator = tm.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				//中国移动运营商
				this.setTextViewText(R.id.tv_network_operator, "中国移动");
			}
			else if (operator.equals("46001")) {
				//中国联通运营商
				this.setTextViewText(R.id.tv_network_operator, "中国联通");
			}
			else if (operator.equals("46003")) {
				//中国电信运营商
				this.setTextViewText(R.id.tv_network_operator, "中国电信");
			}
		}
	}
}
