/*
 * Unboxes a collection of Integers into an int array, keeping iteration order.
 */
package melvotra.util;

import java.util.Collection;

public class theUtil {
	public static int[] toIntArray(Collection<Integer> values) {
		return values.stream().mapToInt(Integer::intValue).toArray();
	}
}
