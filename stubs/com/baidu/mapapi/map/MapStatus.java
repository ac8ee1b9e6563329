// Stand-in for the Baidu map SDK's map status, which can't be had here: the point shown at a screen
// point, and the zoom level.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;
	public final Point targetScreen;
	public final float zoom;

	MapStatus(LatLng target, Point targetScreen, float zoom) {
		this.target = target;
		this.targetScreen = targetScreen;
		this.zoom = zoom;
	}

	public static class Builder {
		private LatLng target;
		private Point targetScreen;
		private float zoom = 12;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder targetScreen(Point targetScreen) {
			this.targetScreen = new Point(targetScreen);
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, targetScreen, zoom);
		}
	}
}
