/*
 * Wraps a libGDX shader program built from the default vertex shader and the god-ray fragment
 * shader, and exposes one setter for its "color" uniform.
 */
package com.meldelin.superpaczka.gameplay.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SunlightShader extends ShaderProgram {

    private static final String U_COLOR = "color";

    public SunlightShader() {
        super(Gdx.files.internal("games/super-paczka-nimm2/shaders/default.vert"),
                Gdx.files.internal("games/super-paczka-nimm2/shaders/godsray.frag"));

        // A failed compile throws with the shader log, so no instance exists whose program did not
        // compile.
        if (!isCompiled()) {
            throw new GdxRuntimeException(getLog());
        }
    }

    public void setColor(final Color color) {
        setUniformf(U_COLOR, color);
    }
}
