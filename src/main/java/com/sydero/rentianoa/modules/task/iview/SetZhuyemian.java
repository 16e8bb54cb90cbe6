/*
 * Callback contract that passes one count; MySendTasklistActivity answers it by reloading page 1.
 */
package com.sydero.rentianoa.modules.task.iview;

public interface SetZhuyemian {
    void setWancheng(int number);
}
