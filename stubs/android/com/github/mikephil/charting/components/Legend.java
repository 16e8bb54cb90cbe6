/* Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served): not drawn here. */
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
