package unnamed;

import java.util.Arrays;

public class ArrayUtils {

/**
 * Sorts only the first size() elements, so slots past the size stay untouched.
 */
public static void sortIfUnsorted(com.artemis.utils.b bag){
    if( ! bag.d()  )
        Arrays.sort(bag.c(), 0, bag.size());
}

}
