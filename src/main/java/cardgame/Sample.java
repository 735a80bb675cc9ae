/*
 * Holds an int array of values together with a long timestamp.
 */
package cardgame;

public final class Sample {
	public int[] values;
	public long timestamp;
}
