/*
 * Writer that buffers characters and sends each completed line to the Android debug log under the
 * given tag. A newline ends a line and is not logged, and flush or close emit any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {


    private StringBuilder buffer = new StringBuilder(128);

    private final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Puts buffer to output
     */
    private void flushLine() {
        // An empty buffer is skipped, so consecutive newlines produce no empty log entries.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        char c;
        for (int i = 0; i < len; ++i) {
            c = cbuf[off + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }
}
