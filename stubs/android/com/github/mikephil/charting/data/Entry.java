/* Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served): the called members only. */
package com.github.mikephil.charting.data;

public class Entry {
    final float y;

    Entry(float y) {
        this.y = y;
    }
}
