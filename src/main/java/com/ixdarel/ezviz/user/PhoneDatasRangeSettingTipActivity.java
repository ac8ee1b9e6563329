/*
 * Lists the data-reminder interval choices from the phone_datas array, preselects the text the
 * caller passed as selected_text, and sends the tapped entry back under the same key with
 * RESULT_OK.
 */
package com.ixdarel.ezviz.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdarel.ezviz.adapter.TextSelectAdapter;
import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

import java.util.Arrays;
import java.util.List;

public class PhoneDatasRangeSettingTipActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {
	private ListView lvPhoneDatas;
	private	TextSelectAdapter adapter;
	
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_phone_datas_range_setting);
	}

	@Override
	protected void initViews() {
		setTitle("提醒流量间隔");
		setBackButton();
		
		lvPhoneDatas = (ListView) findViewById(R.id.lv_phone_datas);
		lvPhoneDatas.setOnItemClickListener(this);
		
		Bundle data = getIntent().getExtras();
		// Without extras no adapter is set, so the list stays empty and onItemClick cannot fire.
		if (data != null) {
			String text = data.getString("selected_text");
			String[] textArrays = this.getResources().getStringArray(R.array.phone_datas);
			List<String> datas = Arrays.asList(textArrays);
			this.adapter = new TextSelectAdapter(this, text, datas);
			this.lvPhoneDatas.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String text = (String) adapter.getItem(position);
		Bundle data = new Bundle();
		data.putString("selected_text", text);
		// The launching intent is reused, so the caller gets its own extras back with
		// selected_text replaced.
		Intent intent = getIntent();
		intent.putExtras(data);
		
		setResult(RESULT_OK, intent);
		finish();
	}
}
