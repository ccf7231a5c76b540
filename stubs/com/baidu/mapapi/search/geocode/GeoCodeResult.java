// Stand-in for the Baidu search SDK's address-to-position answer (a geocoding server): only the type the app's listeners name.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
