/*
 * Sink taking byte ranges via writeChunk, which may throw ZipException.
 */
package unnamed;

import java.util.zip.ZipException;

public interface ZipChunkSink {
    ZipShort getChunk();

    void writeChunk(byte[] data, int offset, int length) throws ZipException;
}
