/*
 * Reads GL boolean state into a reusable 32-byte direct buffer; only the blend query is handled,
 * so any other query returns false.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GlStateQuery implements Disposable {

    private ByteBuffer buffer;

    protected GlStateQuery(){
        buffer = BufferUtils.newByteBuffer(32);
    }

    public boolean isEnabled(int query){
        boolean enabled = false;
        switch (query){
            // 3042 is GL_BLEND
            case 3042: {
                Gdx.gl20.glGetBooleanv(3042, buffer);
                // Only the first byte is read; clearing afterwards resets the position so the next
                // query writes and reads from the start again.
                enabled = buffer.get() == 1;
                ((Buffer) buffer).clear();
                break;
            }
        }
        return enabled;
    }

    @Override
    public void dispose() {

    }
}
