/* Stand-in for AlertView (com.bigkoo:alertview is not served): told when the alert closes. */
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
