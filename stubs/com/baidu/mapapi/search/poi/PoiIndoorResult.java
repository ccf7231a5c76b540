// Stand-in for the Baidu search SDK's indoor place answer (a POI server): only the type the app's listener names; never sent.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
