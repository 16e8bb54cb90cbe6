/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator is not served): the called members only. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** The mark under the selected tab title. */
public interface IPagerIndicator {
    void onPageSelected(View title);
}
