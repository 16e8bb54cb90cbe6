/*
 * Listener contract handed an ObservableScrollView together with its new and previous x and y
 * scroll positions.
 */
package com.sydero.rentianoa.modules.communication.view.iview;

import com.sydero.rentianoa.modules.communication.view.ObservableScrollView;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
