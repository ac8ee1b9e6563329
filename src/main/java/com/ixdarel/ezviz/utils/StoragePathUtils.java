package com.ixdarel.ezviz.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储路径: the storages mounted on the phone, the shared storage first and then the removable
 * ones (SD cards).
 */
public class StoragePathUtils {

	public static List<Storages> getStorageInfo(Context context) {
		List<String> roots = new ArrayList<String>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// The shared storage comes first, and only while mounted.
			roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		// Each mounted storage has the app's folder under <root>/Android/data; unmounted ones are null.
		File[] appDirs = context.getExternalFilesDirs(null);
		for (File dir : appDirs) {
			if (dir == null) {
				continue;
			}
			String path = dir.getAbsolutePath();
			// E.g. /storage/1234-5678/Android/data/<pkg>/files gives the root /storage/1234-5678.
			int end = path.indexOf("/Android/");
			// contains() drops the shared storage, which is listed here again; end > 0 skips paths
			// without /Android/.
			if (end > 0 && !roots.contains(path.substring(0, end))) {
				roots.add(path.substring(0, end));
			}
		}
		List<Storages> storages = new ArrayList<Storages>();
		for (String root : roots) {
			storages.add(new Storages(root, new StatFs(root).getAvailableBytes()));
		}
		return storages;
	}
}
