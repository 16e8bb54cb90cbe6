/*
 * Callback through which the main screen receives a version-check result code.
 */
package com.sydero.rentianoa.modules.login.view.iview;

public interface IMainView {
	void showCheckUpdateResult(int type);
}
