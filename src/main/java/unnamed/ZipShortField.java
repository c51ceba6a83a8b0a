/*
 * Holds one zip extra-field chunk identified by HEADER_ID. writeChunk checks a CRC32 over the
 * payload, then reads a mode and an optional file name. Every setter passes the mode through
 * withTypeBits, which keeps the low 12 bits and sets the others from name presence and the flagged
 * bit.
 */
package unnamed;

import java.util.zip.CRC32;
import java.util.zip.ZipException;

public class ZipShortField implements ZipChunkSink, Cloneable {
    private static final ZipShort HEADER_ID = new ZipShort(30062);
    private int mode = 0;
    private String fileName = "";
    private boolean flagged = false;
    private CRC32 crc = new CRC32();

    @Override
    public ZipShort getChunk() {
        return HEADER_ID;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    public Object clone() {
        try {
            ZipShortField copy = (ZipShortField) super.clone();
            // super.clone copies fields shallowly, so the copy gets its own CRC32 instead of
            // sharing checksum state with the original.
            copy.crc = new CRC32();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    public boolean isSymlink() {
        return this.flagged && !this.hasFileName();
    }

    public boolean hasFileName() {
        return this.getFileName().length() != 0;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
        this.mode = this.withTypeBits(this.mode);
    }

    public void setMode(int mode) {
        this.mode = this.withTypeBits(mode);
    }

    @Override
    public void writeChunk(byte[] data, int offset, int length) throws ZipException {
        // The first four bytes hold the CRC of the remaining data
        if (length < 14) {
            // The minimum of 14 is the 4-byte CRC plus a 10-byte header with an empty name.
            throw new ZipException("The length is too short, only " + length + " bytes, expected at least 14");
        }
        long givenChecksum = ZipLong.readUnsignedInt(data, offset);
        byte[] tmp = new byte[length - 4];
        System.arraycopy(data, offset + 4, tmp, 0, length - 4);
        this.crc.reset();
        this.crc.update(tmp);
        long realChecksum = this.crc.getValue();
        if (givenChecksum != realChecksum) {
            throw new ZipException("bad CRC checksum " + Long.toHexString(givenChecksum) + " instead of " + Long.toHexString(realChecksum));
        } else {
            int newMode = ZipShort.readShort(tmp, 0);
            long fileNameLength = ZipLong.readUnsignedInt(tmp, 2);
            // The name must fit after the 10-byte header: length 20 leaves tmp 16 bytes, which
            // allows a name of at most 6.
            if (fileNameLength < 0 || fileNameLength > tmp.length - 10) {
                throw new ZipException("Bad symbolic link name length " + fileNameLength + " in chunk of " + tmp.length + " bytes");
            }
            byte[] fileName = new byte[(int) fileNameLength];
            ZipShort.readShort(tmp, 6);
            ZipShort.readShort(tmp, 8);
            if (fileName.length == 0) {
                this.fileName = "";
            } else {
                System.arraycopy(tmp, 10, fileName, 0, fileName.length);
                // The bytes are decoded with the platform default charset.
                this.fileName = new String(fileName);
            }
            boolean flagged = (newMode & 16384) != 0;
            // The name is stored first, so withTypeBits already sees the new name in both calls.
            // setMode then rebuilds the bits from newMode.
            this.setFlagged(flagged);
            this.setMode(newMode);
        }
    }

    protected int withTypeBits(int mode) {
        // A name gives 40960, otherwise a set flagged bit gives 16384, otherwise 32768. Example:
        // mode 493 with no name and unflagged becomes 33261.
        return mode & 0xfff | (this.hasFileName() ? 40960 : (this.isSymlink() ? 16384 : 32768));
    }
}
