package com.valritia.inaplab.utility;

import com.valritia.inaplab.model.entity.Record;

/**
 * for custom record startTime quickSort
 */
public class QuickSortStartTime {

	/**
	 * Sorts in place by ascending start. An empty array gives high -1 and returns at once. Equal
	 * starts may change their relative order. On already sorted input the recursion depth grows
	 * with the array length.
	 */
	public static void quick(Record[] records){
	    sort(records, 0, records.length - 1);
	}
	
	private static void sort(Record[] records, int low, int high){
	    if(low < high){
	            int middle = partition(records, low, high);	//picking up pivotIndex
	            sort(records, low, middle - 1);	//sorting from smallest element to pivotIndex
	            sort(records, middle + 1, high);	//sorting from pivotIndex to largest element
	    }
	}
	
	private static int partition(Record[] records, int low, int high){
	    int i = low - 1;
	    for(int j = low; j < high; j++){
	            if(records[j].getStart() <= records[high].getStart()){	//last element is the pivot; smaller elements move to the front
	                    i++;
	                    swap(records, i, j);
	            }
	    }
	    
	    // i + 1 is the first slot after all starts <= pivot. For example, starts [5,2,8,3] with
	    // pivot 3 become [2,3,8,5], and the method returns 1.
	    i++;
	    swap(records, i, high);	//swapping pivot with i + 1
	    
	    return i;	//returning pivot index
	}
	
	private static void swap(Record[] records, int index1, int index2){
	    Record temp = records[index1];	//swapping content of index1 and index2
	    records[index1] = records[index2];
	    records[index2] = temp;
	}
}
