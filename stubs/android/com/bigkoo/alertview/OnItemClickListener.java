/* Stand-in for AlertView (com.bigkoo:alertview is not served): told which button was pressed, -1 for cancel. */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
