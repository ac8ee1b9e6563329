/*
 * Fragment that only inflates the square video list layout; initView and onClick are empty, so the
 * view has no behavior of its own.
 */
package com.ixdarel.ezviz.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdarel.ezviz.base.BaseFragment;
import com.videogo.open.R;

public class MoviesFragment extends BaseFragment {

	@Override
	protected View inflaterView(LayoutInflater mInflater,
			ViewGroup mContainerView, Bundle savedInstanceState) {
		return mInflater.inflate(R.layout.fragment_square_video_list, mContainerView, false);
	}

	@Override
	protected void initView(View view) {
	
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
