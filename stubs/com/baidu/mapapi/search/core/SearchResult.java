// Stand-in for the Baidu search SDK's result base (a geocoding/POI server): the error code of an answer.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        /**
         * Only NO_ERROR exists in this stub, while the real enum also lists failure codes.
         */
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
