/*
 * View contract that displays message rows given as maps and toasts an int message.
 */
package com.sydero.rentianoa.modules.communication.view.iview;

import java.util.List;
import java.util.Map;

public interface IMessageView{
    void showMessageList(List<Map<String, Object>> list);
    void showToast(int message);
}
