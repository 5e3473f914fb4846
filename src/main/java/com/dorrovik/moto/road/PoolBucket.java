/*
 * Free list of RoadSegment objects for one segment type inside SegmentPool. obtain reuses the last
 * recycled segment or, if there is none, copies the template at index i of the given list; recycle
 * hands a segment back.
 */
package com.dorrovik.moto.road;

import java.util.ArrayList;

class PoolBucket {

    ArrayList freeList;
    private int activeCount;
    final SegmentPool owner;

    public PoolBucket(SegmentPool p)
    {
        super();
        this.owner = p;
        this.freeList = new ArrayList();
        this.activeCount = 0;
    }

    public RoadSegment obtain(int i, ArrayList list) {
        RoadSegment segment = null;
        if(freeList.size() > 0)
        {
            // Removing from the end avoids shifting the list.
            segment = ((RoadSegment)freeList.remove(freeList.size() - 1));
        }
        if(segment == null)
        {
            segment = ((RoadSegment)list.get(i)).copy();
        }
        activeCount++;
        return segment;
    }

    public void recycle(RoadSegment roadSegment) {
        activeCount--;
        freeList.add(roadSegment);
    }
}
