// Stand-in for the Baidu search SDK's address-only place (a POI server): its name and address.
package com.baidu.mapapi.search.poi;

public class PoiAddrInfo {

    public String name;
    public String address;
}
