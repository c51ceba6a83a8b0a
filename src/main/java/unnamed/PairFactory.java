/*
 * Interface for building an immutable pair of two ints from two indices; implementers decide the
 * mapping.
 */
package unnamed;

public interface PairFactory
{
	public static class Pair
	{
		public final int first;
		public final int second;

		public Pair(int first, int second)
		{
			this.first = first;
			this.second = second;
		}
	}
	Pair create(int index, int index2);
}
