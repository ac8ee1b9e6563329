// Part of the stand-in for the Baidu search SDK's geocoder results, which can't be had here: a point and
// its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

abstract class AddressResult extends SearchResult {

	LatLng location;
	String address;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
