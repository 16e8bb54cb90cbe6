/*
 * Callback contract: implementers receive an int position through pagerChange.
 */
package com.sydero.rentianoa.modules.main.view.iview;

public interface IPagerChange {
    void pagerChange(int position);
}
