// Stand-in for the Baidu map SDK's overlay options, which can't be had here.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
