/*
 * Checks one case of the rider work-area screen. With "type" 1 plus coordinates, an area name and
 * a 3000 radius, the range_setting row is GONE. DeliverRegisterDetailActivityTest expects this row
 * to be shown for its part-time rider.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 骑手配送范围 (DeliverRegisterDetailActivity's work area): a full-time rider's area has no radius row. */
public class RangeActivityTest extends JobTest {

    @Test
    public void fullTimeRiderHasNoRadius() throws Exception {
        loginAs(MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RangeActivity.class).putExtra("type", 1)
                .putExtra("latitude", 39.91).putExtra("longitude", 116.36).putExtra("range", "西城区").putExtra("radius", 3000);
        RangeActivity screen = open(RangeActivity.class, intent);
        // The radius extra is passed, but this type gets no radius row.
        assertEquals(View.GONE, screen.findViewById(com.pelmevia.seller.R.id.range_setting).getVisibility());
    }
}
