// Stand-in for the Baidu search SDK's address-only place (a POI server): the app only keeps a list of them.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {
}
