/* Stand-in for SweetSheet (not served): how much the page behind a sheet is dimmed. */
package com.mingle.sweetpick;

public class DimEffect {
    final float value;

    public DimEffect(float value) {
        this.value = value;
    }
}
