// Stand-in for the Baidu search SDK's reverse geocode result, which can't be had here: the address of a
// point.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult extends AddressResult {
}
