/*
 * Loads the message list, a single message and the address book by synchronous POST requests, each
 * carrying the current user id. Each reply is parsed in two stages: first an envelope object, then
 * the list it contains. A malformed reply makes the method return null instead of throwing. So
 * does an empty one, because a null parse result later causes a NullPointerException.
 */
package com.sydero.rentianoa.modules.communication.model.imodelimpl;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.communication.bean.AddressBook;
import com.sydero.rentianoa.modules.communication.bean.BaseAddressBook;
import com.sydero.rentianoa.modules.communication.bean.BaseConcreteMsg;
import com.sydero.rentianoa.modules.communication.bean.BaseList;
import com.sydero.rentianoa.modules.communication.bean.ConcreteMsg;
import com.sydero.rentianoa.modules.communication.bean.EmployeeInfoByNet;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.communication.model.imodel.IConcreteMsgModel;
import com.sydero.rentianoa.modules.communication.model.imodel.IContactsModel;
import com.sydero.rentianoa.modules.communication.model.imodel.IMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's messages, one message and the address book, read synchronously (call these off the
 * main thread); each answers null when the server cannot be read.
 */
public class CommunicationModelImpl implements IMessageModel, IConcreteMsgModel, IContactsModel {

    @Override
    public List<Map<String, Object>> getMessageList(String type) {
        try {
            // The envelope's list field is parsed a second time into Msg objects.
            BaseList base = CommonUtil.gson.fromJson(HttpURLConnHelper.requestByPOST(Const.RTOA.URL_MESSAGE_LIST,
                    "uid=" + MyApp.getInstance().getMyUid() + "&type=" + type), BaseList.class);
            // A TypeToken is needed so Gson builds a List of Msg rather than of generic maps.
            List<Msg> msgs = CommonUtil.gson.fromJson(base.list, new TypeToken<List<Msg>>() {
            }.getType());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Msg msg : msgs) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", msg.id);
                row.put("name", msg.name);
                row.put("subject", msg.subject);
                row.put("time", msg.time);
                // Status is turned into text: equal to the STATUS_0 constant reads as unread
                // ("未读"), and any other value as read ("已读").
                row.put("status", msg.status == Integer.parseInt(Const.MessageStatus.STATUS_0) ? "未读" : "已读");
                rows.add(row);
            }
            return rows;
        } catch (JsonSyntaxException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public ConcreteMsg getConcreteMsg(long id) {
        try {
            // Only the envelope's message is returned. A reply without one returns null directly,
            // without going through the catch.
            return CommonUtil.gson.fromJson(HttpURLConnHelper.requestByPOST(Const.RTOA.URL_CONCRETE_MESSAGE,
                    "uid=" + MyApp.getInstance().getMyUid() + "&id=" + id), BaseConcreteMsg.class).message;
        } catch (JsonSyntaxException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public List<EmployeeInfoByNet> getAddressBook() {
        try {
            BaseAddressBook base = CommonUtil.gson.fromJson(HttpURLConnHelper.requestByPOST(Const.RTOA.URL_CONTACTS,
                    "uid=" + MyApp.getInstance().getMyUid()), BaseAddressBook.class);
            // The book is a list of departments, flattened below into one employee list.
            List<AddressBook> books = CommonUtil.gson.fromJson(base.book, new TypeToken<List<AddressBook>>() {
            }.getType());
            List<EmployeeInfoByNet> all = new ArrayList<>();
            for (AddressBook book : books) {
                for (EmployeeInfoByNet employee : book.list) {
                    // Each employee object is changed in place to carry its department name. Two
                    // departments of 3 and 2 people give 5 entries, in department order.
                    employee.dept = book.deptname;
                    all.add(employee);
                }
            }
            return all;
        } catch (JsonSyntaxException | NullPointerException e) {
            return null;
        }
    }
}
