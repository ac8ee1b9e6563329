/*
 * Orders history entries by date, converting each through DateUtils with the same pattern, and
 * negates the comparison so the order is descending.
 */
package com.ixdarel.ezviz.utils;

import com.ixdarel.ezviz.camera.HistoryVideoEntry;

import java.util.Comparator;

public class HistoryComparator implements Comparator<HistoryVideoEntry> {

	@Override
	public int compare(HistoryVideoEntry lhs, HistoryVideoEntry rhs) {
		// 降序排列
		return -( DateUtils.transpantStringDate(lhs.getDate(), "yyyy-MM-dd HH:mm:ss").compareTo(DateUtils.transpantStringDate(rhs.getDate(), "yyyy-MM-dd HH:mm:ss")));
	}

}
