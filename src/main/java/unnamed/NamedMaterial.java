/*
 * Mask entry list with a name, equal to another only when the names match and the parent's
 * equality also holds.
 */
package unnamed;

public class NamedMaterial extends MaskEntryList {

    private static int idCounter = 0;

    public String name;

    public NamedMaterial() {
        // A shared static counter is pre-incremented, so unnamed instances become mtl1, mtl2 and
        // so on.
        this("mtl" + ++idCounter);
    }

    public NamedMaterial(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NamedMaterial && (obj == this || ((NamedMaterial) obj).name.equals(name) && super.equals(obj));
    }

    @Override
    public int hashCode() {
        // Mixes the parent hash with three times the name hash, so objects that compare equal get
        // the same hash.
        return super.hashCode() + name.hashCode() * 3;
    }

}
