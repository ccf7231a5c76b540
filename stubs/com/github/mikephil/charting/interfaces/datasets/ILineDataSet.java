// Stand-in for MPAndroidChart's line data set type, implemented by LineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
