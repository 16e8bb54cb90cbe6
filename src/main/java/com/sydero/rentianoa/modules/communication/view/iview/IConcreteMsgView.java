/*
 * View contract that receives one ConcreteMsg to display it.
 */
package com.sydero.rentianoa.modules.communication.view.iview;

import com.sydero.rentianoa.modules.communication.bean.ConcreteMsg;

public interface IConcreteMsgView{
    void showConcreteMsg(ConcreteMsg msg);

}
