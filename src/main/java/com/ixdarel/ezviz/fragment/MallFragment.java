/*
 * Supplies a plain mall tab: it inflates its layout without attaching it to the container, and
 * initView has nothing to set up.
 */
package com.ixdarel.ezviz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdarel.ezviz.base.BaseFragment;
import com.videogo.open.R;

public class MallFragment extends BaseFragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frament_mall, container, false);
	}

	@Override
	protected void initView(View root) {

	}
}
