// Stand-in for the Baidu map SDK's status changes, which can't be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/** Moves the map so that the point is at the current target's screen point. */
	public static MapStatusUpdate newLatLng(final LatLng latLng) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current) {
				return new MapStatus(latLng, current.targetScreen, current.zoom);
			}
		};
	}

	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current) {
				return status;
			}
		};
	}
}
