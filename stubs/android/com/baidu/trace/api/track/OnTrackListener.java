/* Stand-in for Baidu's trace SDK: receives the entity's latest point. */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
