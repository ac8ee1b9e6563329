// Stand-in for the Baidu map SDK's marker picture, which can't be had here: the resource it comes from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
