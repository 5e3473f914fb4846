/*
 * Keeps one PoolBucket per segment type in a ten-slot array, creating each bucket on first obtain.
 * recycle finds the bucket from the segment's type, which each copy keeps from its template.
 */
package com.dorrovik.moto.road;

import java.util.ArrayList;

class SegmentPool {

    private PoolBucket[] pools;
    final RoadManager road;

    public SegmentPool(RoadManager road)
    {
        super();
        this.road = road;
        this.pools = new PoolBucket[10];
    }

    public RoadSegment obtain(int i, ArrayList list) {
        if(pools[i] == null)
        {
            pools[i] = new PoolBucket(this);
        }
        return pools[i].obtain(i, list);
    }

    public void recycle(RoadSegment seg) {
        pools[seg.type].recycle(seg);
    }
}
