// Stand-in for the Baidu map SDK's projection, which can't be had here: screen points to coordinates
// around the status's target, at 2^(18 - zoom) metres a pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	private static final double METRES_PER_DEGREE = 111320;

	private final MapStatus status;

	Projection(MapStatus status) {
		this.status = status;
	}

	public LatLng fromScreenLocation(Point point) {
		double metresPerPixel = Math.pow(2, 18 - status.zoom);
		double north = (status.targetScreen.y - point.y) * metresPerPixel;
		double east = (point.x - status.targetScreen.x) * metresPerPixel;
		double latitude = status.target.latitude + north / METRES_PER_DEGREE;
		double longitude = status.target.longitude
				+ east / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
		return new LatLng(latitude, longitude);
	}
}
