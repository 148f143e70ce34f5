/*
 * Mutable holder for one touch point: an id plus integer x and y positions.
 */
package com.fennomex.pewpew2;

public class Touch {
	
	public int id;
	public int x;
	public int y;
}
