/*
 * Orders Map entries by the natural ordering of their keys; StatUtils.sortEntries uses it. Keys
 * must be mutually Comparable, or the casts or compareTo throw.
 */
package org.cocos2dx.util;

import java.util.Comparator;
import java.util.Map.Entry;

final class EntryKeyComparator implements Comparator
{
	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object obj1, Object obj2) 
	{
		Entry entry1 = (Entry) obj1;
		Entry entry2 = (Entry) obj2;
		Comparable key1 = (Comparable) entry1.getKey();
		Comparable key2 = (Comparable) entry2.getKey();
		return key1.compareTo(key2);
	}
}
