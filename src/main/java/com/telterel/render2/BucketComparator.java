/*
 * Orders render buckets by ascending integer key, so RenderQueue.sortBuckets puts lower keys first
 * and Renderer draws them earlier.
 */
package com.telterel.render2;

import java.util.Comparator;

class BucketComparator implements Comparator {
	
	public int compareBuckets(RenderBucket o1, RenderBucket o2)
	{
		return (o1.getKey() > o2.getKey() ? 1 : 
			   (o1.getKey() == o2.getKey() ? 0 : -1));
	}

	public int compare(Object o1, Object o2)
	{
		return compareBuckets((RenderBucket)o1, (RenderBucket)o2);
	}
}
