/*
 * Sorts a closed index range; high + 1 turns it into the exclusive end that Arrays.sort expects.
 */
package com.telterel.util;

import java.util.Arrays;
import java.util.Comparator;

public class Sorter {

	/*
	 * Sort a[low..high], both ends included
	 */
	public void sort(Object[] a, int low, int high, Comparator comparator) {
		Arrays.sort(a, low, high + 1, comparator);
	}
}
