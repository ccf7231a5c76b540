/*
 * Holds one read-only list of points. It is null until filled, so a reader that appends the first
 * point must check for both null and empty.
 */
package com.pelmevia.seller.entitys2;

import com.pelmevia.common.entity.v3.business.PolylineBean;

import java.util.List;

/**
 * One WebSocket message of the income chart: data holds the new points, the first of which is
 * appended to the line.
 */
public class WebSocketResult {

    private List<PolylineBean> data;

    public List<PolylineBean> getData() {
        return data;
    }
}
