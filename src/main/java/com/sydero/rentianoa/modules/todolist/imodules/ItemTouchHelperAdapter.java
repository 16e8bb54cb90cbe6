/*
 * Adapter contract for a drag-and-drop list: move, dismiss or restyle rows, store a row under a
 * quyu value, refresh from a string map and expose the DataList rows.
 */
package com.sydero.rentianoa.modules.todolist.imodules;

import com.sydero.rentianoa.modules.todolist.bean.DataList;

import java.util.ArrayList;
import java.util.Map;

public interface ItemTouchHelperAdapter{

    //数据交换的方法
    void onItemMove(int fromPosition, int toPosition);
    //数据删除的方法
    void onItemDissmiss(int position);
    //设置背景的方法
    void setBg(int position);

    //存储数据
    void updateData(int position, int quyu);

    //更新数据源
    void updateShuju(Map<String,String> biao);
    //获取数据的方法
    ArrayList<DataList> getData();


}
