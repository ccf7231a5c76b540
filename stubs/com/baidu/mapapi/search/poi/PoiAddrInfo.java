// Stand-in for the Baidu search SDK's address-only place (a POI server): only the type the app names.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {
}
