/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator is not served): the called members only. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** What a MagicIndicator shows: told of the pager's page changes. */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
