// Stand-in for the Baidu map SDK's status change, which can't be had here: what it makes of a status.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

	abstract MapStatus apply(MapStatus current);
}
