/*
 * Carries an int array in a public mutable field.
 */
package cn.com.melrevik.cube.util.os;

public class SpeedData
{
	public int[] values;
	
}
