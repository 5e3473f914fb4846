package com.telterel.render2;

import com.telterel.scene.Entity;
import com.telterel.util.IntMap;
import com.telterel.util.IntMapEntry;
import com.telterel.util.Sorter;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

public class RenderQueue {

	/**
	 * One comparator instance is shared by every queue.
	 */
	static Comparator comparator = new BucketComparator();
	
	/*
	 * Pooled array for sorting array
	 */
	private RenderBucket []sortedBuckets;
	/**
	 * Number of valid entries in sortedBuckets after the last sortBuckets call.
	 */
	private int bucketCount;
	
	/*
	 * Sorts the buckets by key
	 */
	public Sorter sorter;
	
	/*
	 * Bucket map 
	 * 
	 * Map key to bucket
	 */
	private IntMap bucketMap;
	/**
	 * A single iterator is reused for every pass over the map, so each pass must reset it first.
	 */
	private Iterator bucketIterator;
	
	public RenderQueue()
	{
		// Grows by doubling in sortBuckets when more than 50 non-empty buckets exist.
		sortedBuckets = new RenderBucket[50];
		bucketCount = 0;
		sorter = new Sorter();
		bucketMap = new IntMap();
		bucketIterator = bucketMap.iterator();
		
		// Creates the default bucket up front. Key 50 is the key that add uses.
		getBucket(50);
	}
	
	/*
	 * Get the bucket for the given key, creating it if missing
	 */
	public RenderBucket getBucket(int key)
	{
		
		// Buckets are created on first use and never removed, so a key seen once keeps its bucket.
		RenderBucket bucket = null;
		
		if (bucketMap.containsKey(key))
		{
			bucket = (RenderBucket)bucketMap.get(key);
		}
		else 
		{
			bucket = new RenderBucket(key);
			bucketMap.put(key, bucket);
		}
		
		return bucket;
	}
	
	/*
	 * Add an entity to the default bucket
	 */
	public void add(Entity entity)
	{
		addToBucket(entity, 50);
	}
	
	/**
	 * The key is both the bucket identity and its draw order.
	 */
	public void addToBucket(Entity entity, int key)
	{
		getBucket(key).addEntity(entity);
	}
	
	/**
	 * Returns the pooled array itself. Only the first getBucketCount entries are valid; slots past
	 * that may hold buckets from an earlier frame.
	 */
	public RenderBucket[] sortBuckets()
	{
		// Rewinds the shared iterator before it is walked again.
		bucketMap.resetIterator(bucketIterator);
		
		/*
		 * Fill in sortedBuckets
		 */
		int i = 0;
		while (bucketIterator.hasNext())
		{
			IntMapEntry entry = (IntMapEntry)bucketIterator.next();
			// Empty buckets are left out, so cleared buckets cost nothing to draw.
			if (((RenderBucket)entry.getValue()).getSize() > 0)
			{
				// Full array: doubles capacity, for example 50 to 100, keeping the filled entries.
				if (i == sortedBuckets.length)
					sortedBuckets = Arrays.copyOf(sortedBuckets, i * 2);
				sortedBuckets[i] = (RenderBucket)entry.getValue();
				i++;
			}
		}
		bucketCount = i;
		
		/*
		 * Sort array
		 */
		sorter.sort(sortedBuckets, 0, bucketCount-1, comparator);
		
		return sortedBuckets;
	}
	
	public int getBucketCount()
	{
		return bucketCount;
	}
	
	/*
	 * Clears each bucket - removes references from all contained queues
	 */
	public void clearBuckets()
	{
		// Empties every bucket but keeps it in the map for reuse next frame.
		bucketMap.resetIterator(bucketIterator);
		while (bucketIterator.hasNext())
		{
			RenderBucket bucket = (RenderBucket)((IntMapEntry)bucketIterator.next()).getValue();
			bucket.clear();
		}
	}

}
