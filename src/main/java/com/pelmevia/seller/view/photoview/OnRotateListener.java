/*
 * Callback for a rotation gesture, giving the angle in degrees and the pivot point.
 */
package com.pelmevia.seller.view.photoview;

interface OnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
    
}
