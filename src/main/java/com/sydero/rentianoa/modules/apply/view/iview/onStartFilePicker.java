/*
 * Callback contract with one no-argument method, StartFilePicker, for implementers to act on.
 */
package com.sydero.rentianoa.modules.apply.view.iview;

public interface onStartFilePicker {
    public void StartFilePicker();
}
