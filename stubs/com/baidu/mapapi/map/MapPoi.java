// Stand-in for the Baidu map SDK's tapped map label (a renderer): no labels are drawn, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
