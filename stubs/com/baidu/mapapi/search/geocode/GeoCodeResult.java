// Stand-in for the Baidu search SDK's geocode result, which can't be had here: where an address is.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult extends AddressResult {
}
