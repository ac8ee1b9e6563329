/*
 * Lists alarm messages in a pull-to-refresh list and opens CameraMessageActivity for a tapped
 * item. initView wires the back button, the reload button and the adapter, then starts the first
 * load. Every load, whether from the start, a pull-down or the reload button, goes through
 * loadMessage. loadMessage fetches EZAlarmInfo items from MessageManager in an AsyncTask and
 * updates the adapter on the main thread. The reload button doubles as a busy indicator: it stays
 * visible while loading and is hidden only once the list holds items.
 */
package com.ixdarel.ezviz.message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.base.BaseFragment;
import com.videogo.open.R;
import com.videogo.openapi.EZAlarmInfo;
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.PullToRefreshHeader;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.LoadingLayout;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class AlarmMessageFragment extends BaseFragment {

	private View viewNoMessage;
	private PullToRefreshListView mListView;
	private AlarmMessageListAdapter mListAdapter;
	private View mReloadButton;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_page, container, false);
		return view;
	}

	@Override
	protected void initView(View root) {
		setTitle("报警消息");
		viewNoMessage = root.findViewById(R.id.ll_no_message);
		mListView = (PullToRefreshListView) root.findViewById(R.id.message_list);
		mReloadButton = root.findViewById(R.id.message_reload);
		initButton(root);
		initAdapter();
		loadMessage(true);
	}

	private void initButton(View root) {
		View backBtn = root.findViewById(R.id.title_back);
		// The layout may lack a back button; without it the fragment sets up no back action.
		if (backBtn != null) {
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
		}
		mReloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadMessage(true);
			}
		});
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		mListAdapter = new AlarmMessageListAdapter(getActivity());
		mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
			@Override
			public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
				// Gives a header for the pull-down and a footer in the empty/no-more style
				// otherwise; with PULL_FROM_START only the header is ever pulled.
				return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
			}
		});
		mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerOrFooter) {
				// headerOrFooter is true for the header pull from the start; a footer refresh does
				// nothing.
				if (headerOrFooter)
					onPullDownToRefresh(refreshView);
			}

			protected void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Cleared right away so stale rows disappear during the refresh; loadMessage(true)
				// clears again when the results arrive.
				mListAdapter.clear();
				loadMessage(true);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast requires the adapter to hold EZAlarmInfo items. A null item still opens
				// the screen, only without the alarmInfo JSON extra.
				EZAlarmInfo ezAlarmInfo = (EZAlarmInfo) ((Adapter) parent.getAdapter()).getItem(position);
				Intent cameraMessageIntent = new Intent(getActivity(), CameraMessageActivity.class);
				if (null != ezAlarmInfo) {
					String info = JSONObject.toJSONString(ezAlarmInfo);
					cameraMessageIntent.putExtra("alarmInfo", info);
				}
				startActivity(cameraMessageIntent);
			}
		});

		mListView.setAdapter(mListAdapter);
	}

	/**
	 * first: 为 true 时加载完成后先清空原有列表
	 */
	private void loadMessage(final boolean first) {
		Animation mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
		mReloadButton.startAnimation(mRotateAnimation);
		mReloadButton.setVisibility(View.VISIBLE);
		AsyncTask<String, Void, List<EZAlarmInfo>> taskGetMessage = new AsyncTask<String, Void, List<EZAlarmInfo>>() {
			@Override
			protected List<EZAlarmInfo> doInBackground(String... params) {
				// Runs off the main thread; the first flag is passed straight on to
				// MessageManager.
				List<EZAlarmInfo> infos = MessageManager.getInstance().getAlarmMessage(first);
				return infos;
			}

			@Override
			protected void onPostExecute(List<EZAlarmInfo> mInfos) {
				super.onPostExecute(mInfos);
				mListView.onRefreshComplete();
				// A null list shows the no-message view and leaves the reload button visible and
				// animating for a retry. An empty non-null list hides that view but also keeps the
				// button showing.
				if (null != mInfos) {
					viewNoMessage.setVisibility(View.GONE);
					// Clearing here covers the loads started from initView and from the reload
					// button, which do not clear first.
					if (first) {
						mListAdapter.clear();
					}
					mListAdapter.add(mInfos);
					mListAdapter.notifyDataSetChanged();
					if (mListAdapter.getCount() > 0) {
						mReloadButton.setVisibility(View.GONE);
						mReloadButton.clearAnimation();
					}
				} else {
					viewNoMessage.setVisibility(View.VISIBLE);
				}
			}

		};
		// The string argument reaches doInBackground but is never read there.
		taskGetMessage.execute("LOAD_MESSAGE");
	}
}
