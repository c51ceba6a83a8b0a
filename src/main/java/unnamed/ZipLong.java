/*
 * Immutable long wrapper with value-based equality, plus a helper that reads a four-byte
 * little-endian unsigned integer.
 */
package unnamed;

public final class ZipLong implements Cloneable {
    private final long value;

    static {
        new ZipLong(33639248L);
        new ZipLong(67324752L);
        new ZipLong(134695760L);
        new ZipLong(4294967295L);
    }

    public ZipLong(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean equals(Object o) {
        if (o != null && o instanceof ZipLong) {
            ZipLong zipLong = (ZipLong)o;
            return this.value == zipLong.getValue();
        } else {
            return false;
        }
    }

    /**
     * Only the low 32 bits form the hash, so values above Integer.MAX_VALUE can hash negative;
     * equal values still hash equally.
     */
    public int hashCode() {
        return (int)this.value;
    }

    public String toString() {
        return "ZipLong value: " + this.value;
    }

    // reads four bytes in little-endian order as an unsigned value
    public static long readUnsignedInt(byte[] data, int offset) {
        // Each byte is sign-extended when widened, and its mask keeps only its own eight bits.
        // Bytes 01 02 03 04 give 0x04030201, and a byte of -1 contributes 255. offset + 3 must lie
        // within data.
        return ((long)data[offset + 3] << 24) & 4278190080L
                | ((long)data[offset + 2] << 16) & 16711680L
                | ((long)data[offset + 1] << 8) & 65280L
                | (long)data[offset] & 255L;
    }
}
