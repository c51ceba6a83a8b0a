/*
 * Immutable holder for an int read as a two-byte, little-endian unsigned value; equality, hash
 * code and text all come from that int.
 */
package unnamed;

/**
 * Instances of this class represent a number stored in two bytes as an
 * unsigned short.
 *
 */
public final class ZipShort implements Cloneable {

    private final int value;

    public ZipShort(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(cnse); // impossible
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ZipShort)) {
            return false;
        }
        return value == ((ZipShort) o).getValue();
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "ZipShort value: " + value;
    }

    public ZipShort(byte[] buffer, int offset) {
        this (readShort(buffer, offset));
    }

    public static int readShort(byte[] buffer, int offset) {
        // The low byte comes first: bytes 0x34, 0x12 give 0x1234, which is 4660. The masks drop
        // sign extension, so a byte of -1 counts as 255.
        return (buffer[offset+1] << 8) & 0xFF00 | buffer[offset] & 0xFF;
    }
}
