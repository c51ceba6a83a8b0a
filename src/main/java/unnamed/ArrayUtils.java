/*
 * Sorts the bag's filled slots in place, skipping empty bags.
 */
package unnamed;

import java.util.Arrays;

public class ArrayUtils {

public static void sortIfUnsorted(com.artemis.utils.Bag bag){
    if( ! bag.isEmpty()  )
        Arrays.sort(bag.getData(), 0, bag.size());
}

}
