/*
 * Splits one qualified name string into a two-element array, with the package part first and the
 * simple name second, by editing the list of dot-separated pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

// returns the dotted name without its last two segments, and the last segment
public class ClassNameSplitter {

    public static final String[] splitQualifiedName(String description) {
        ArrayList<Object> descriptionElements = new ArrayList<Object>(Arrays.asList(description.split("\\.")));
        String className = (String) descriptionElements.get(descriptionElements.size() - 1);

        // Drops the last piece and then the one before it, so input with no dot makes the second
        // remove throw IndexOutOfBoundsException.
        descriptionElements.remove(descriptionElements.size() - 1);
        descriptionElements.remove(descriptionElements.size() - 1);
        descriptionElements.trimToSize();

        // The list prints as "[x, y]". Removing "class ", commas and brackets, then turning spaces
        // into dots, gives "x.y", so "x.y.z.Foo" yields {"x.y", "Foo"}.
        String packageName = descriptionElements.toString().replaceAll("class ", "").replaceAll("[,\\[\\]]+", "").replaceAll(" ", ".");
        return new String[]{packageName, className};
    }

}
