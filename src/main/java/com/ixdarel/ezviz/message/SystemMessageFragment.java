/*
 * Shows the system message list. The view is inflated, a SystemMessageListAdapter is attached to a
 * pull-to-refresh list, and one built-in message is added so the list has an entry when it first
 * appears.
 */
package com.ixdarel.ezviz.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdarel.ezviz.base.BaseFragment;
import com.videogo.open.R;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

public class SystemMessageFragment extends BaseFragment {
	SystemMessageListAdapter mListAdapter;


	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_system_message, container, false);
		return view;
	}

	@Override
	protected void initView(View view) {
		initBackButton(view);
		
		mListAdapter = new SystemMessageListAdapter(getActivity(), 
				R.layout.system_message_list_item);
		
		PullToRefreshListView listView = 
				(PullToRefreshListView) view.findViewById(R.id.system_message_list);
		listView.setAdapter(mListAdapter);
		
		// Passing null makes addMessage insert its default message.
		addMessage(null);
		mListAdapter.notifyDataSetChanged();
	}
	
	private void initBackButton(View view) {
		View backBtn = view.findViewById(R.id.title_back);
		// The layout may lack a back button, so the listener is attached only if one is found;
		// pressing it finishes the host activity.
		if(backBtn != null) {
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
		}
	}
	
	/**
	 * Appends a message to the adapter. A null argument is replaced by a fixed default entry with
	 * id "1". The adapter must already exist, so this only works after initView has created it.
	 */
	protected void addMessage(SystemMessage message) {
		// 没有传入消息时添加一条默认消息
		if(message == null) {
			message = new SystemMessage();
			message.setId("1");
			message.setTitle("赛萤优惠季，好礼送不停");
			message.setDate("2015-09--11");
			message.setSummary("一大波好礼即将来临，你准备好了么？如果还没有准备好，那就赶紧准备吧");
		}
		mListAdapter.add(message);
	}

}
