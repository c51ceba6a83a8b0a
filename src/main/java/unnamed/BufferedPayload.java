/*
 * Implements ZipChunkSink with a settable ZipShort that getChunk returns; writeChunk copies the
 * requested slice of the buffer and passes it to writeCopy, which makes a further copy.
 */
package unnamed;

public class BufferedPayload implements ZipChunkSink
{
    private ZipShort payload;

    private static byte[] copyOf(byte[] data)
    {
        byte[] copy = null;
        if(data != null){
            copy = new byte[data.length];
            System.arraycopy(data, 0, copy, 0, copy.length);
        }
        return copy;
    }
    public void setPayload(ZipShort zs){
        this.payload = zs;
    }
    @Override
    public ZipShort getChunk()
    {
        return payload;
    }
    public void writeCopy(byte[] bf)
    {
        byte[] copy = copyOf(bf);
    }
    @Override
    public void writeChunk(byte[] buf, int off, int len)
    {
        byte[] copy = new byte[len];
        System.arraycopy(buf, off, copy, 0, len);
        writeCopy(copy);
    }
}
