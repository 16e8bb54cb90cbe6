/*
 * Model contract that looks up one ConcreteMsg by its long id.
 */
package com.sydero.rentianoa.modules.communication.model.imodel;

import com.sydero.rentianoa.modules.communication.bean.ConcreteMsg;

public interface IConcreteMsgModel {
    ConcreteMsg getConcreteMsg(long id);
}
