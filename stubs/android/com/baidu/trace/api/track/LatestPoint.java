/* Stand-in for Baidu's trace SDK: the entity's latest point and its time in seconds. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.TraceLocation;

public class LatestPoint {
    private final TraceLocation location;
    private final long locTime;

    public LatestPoint(TraceLocation location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public TraceLocation getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }
}
