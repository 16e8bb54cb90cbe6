/*
 * Contract for a view that animates up to a number, taking an int or float target, a duration in
 * milliseconds and an end listener.
 */
package com.sydero.rentianoa.common;

import com.sydero.rentianoa.common.view.RiseNumberTextView;

public interface IRiseNumber {
    void setDuration(long millis);

    void setOnEndListener(RiseNumberTextView.EndListener listener);

    void start();

    void withNumber(float number);

    void withNumber(int number);
}
