/*
 * Model contract returning message rows as key-value maps for a given type string.
 */
package com.sydero.rentianoa.modules.communication.model.imodel;

import java.util.List;
import java.util.Map;

public interface IMessageModel{
    List<Map<String, Object>> getMessageList(String type);
}
