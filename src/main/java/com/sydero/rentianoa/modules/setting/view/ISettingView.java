package com.sydero.rentianoa.modules.setting.view;

/**
 * Screen callbacks; showCheckUpdateResult gets codes 0 to 4 from SettingPresenter.
 */
public interface ISettingView {
    void showCheckUpdateResult(int type);
    
    void showClearCacheResult();

}
