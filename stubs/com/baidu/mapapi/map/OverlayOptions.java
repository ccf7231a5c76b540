// Stand-in for the Baidu map SDK's overlay description (a renderer): what the app adds to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
