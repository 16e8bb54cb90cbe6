/*
 * Callback that sets an action bar from a row position and file name.
 */
package com.sydero.rentianoa.modules.todolist.imodules;

public interface SetActionBarListener {
    void setActionBar(int position, String fileName);
}
