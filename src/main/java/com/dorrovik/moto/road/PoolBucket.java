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
        RoadSegment obj = null;
        if(freeList.size() > 0)
        {
            obj = ((RoadSegment)freeList.remove(freeList.size() - 1));
        }
        if(obj == null)
        {
            obj = (RoadSegment)((RoadSegment)list.get(i)).copy();
        }
        activeCount++;
        return obj;
    }

    public void recycle(RoadSegment roadSegment) {
        activeCount--;
        freeList.add(roadSegment);
    }
}
