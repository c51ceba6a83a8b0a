/*
 * Picks an EGL configuration for an Android GLSurfaceView. chooseConfig asks EGL for every
 * configuration matching configSpec, whose values do not depend on the constructor arguments.
 * findBestConfig then applies the requested sizes: among configurations meeting the depthSize and
 * stencilSize minimums it prefers a multisample match, then an exact colour match, then one whose
 * colour sizes read 5, 6, 5 and 0. Every attribute read goes through getConfigAttrib and its
 * one-element scratch array.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    protected int sampleBuffers;
    /**
     * Built once in the constructor as attribute and value pairs ended by EGL_NONE.
     */
    protected final int[] configSpec;

    private int[] attribValue = new int[1];

    public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil, int samples) {
        this.redSize = red;
        this.greenSize = green;
        this.blueSize = blue;
        this.alphaSize = alpha;
        this.depthSize = depth;
        this.stencilSize = stencil;
        this.sampleBuffers = samples;
        this.configSpec = new int[]{EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // This first call passes no array and only fills num_config with the count, which sizes
        // the array for the second call.
        egl.eglChooseConfig(display, this.configSpec, (EGLConfig[])null, 0, num_config);
        int numConfigs = num_config[0];
        if(numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, this.configSpec, configs, numConfigs, num_config);
            return this.findBestConfig(egl, display, configs);
        }
    }

    public EGLConfig findBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig rgb565Match = null;
        EGLConfig exactMatch = null;
        // first config with multisampling or coverage multisampling
        EGLConfig msaaMatch = null;
        int length = configs.length;

        // Keeps the first configuration of each kind; a later one never replaces an earlier pick.
        for(int i = 0; i < length; ++i) {
            EGLConfig current = configs[i];
            int d = this.getConfigAttrib(egl, display, current, 12325, 0);
            int s = this.getConfigAttrib(egl, display, current, 12326, 0);
            if(d >= this.depthSize && s >= this.stencilSize) {
                int r = this.getConfigAttrib(egl, display, current, 12324, 0);
                int g = this.getConfigAttrib(egl, display, current, 12323, 0);
                int b = this.getConfigAttrib(egl, display, current, 12322, 0);
                int a = this.getConfigAttrib(egl, display, current, 12321, 0);
                if(rgb565Match == null && r == 5 && g == 6 && b == 5 && a == 0) {
                    rgb565Match = current;
                }

                if(exactMatch == null && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    exactMatch = current;
                    // With no samples requested the scan stops at the first exact colour match;
                    // msaaMatch needs the same exact colours, so it is still null then and
                    // exactMatch is returned.
                    if(this.sampleBuffers == 0) {
                        break;
                    }
                }

                int configSamples = this.getConfigAttrib(egl, display, current, 12338, 0);
                int samples = this.getConfigAttrib(egl, display, current, 12337, 0);
                if(msaaMatch == null && configSamples == 1 && samples >= this.sampleBuffers && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    msaaMatch = current;
                } else {
                    int coverageBuffers = this.getConfigAttrib(egl, display, current, 12512, 0);
                    int coverageSamples = this.getConfigAttrib(egl, display, current, 12513, 0);
                    if(msaaMatch == null && coverageBuffers == 1 && coverageSamples >= this.sampleBuffers && r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                        msaaMatch = current;
                    }
                }
            }
        }

        if(msaaMatch != null) {
            return msaaMatch;
        } else if(exactMatch != null) {
            return exactMatch;
        } else {
            // Null when no configuration qualifies.
            return rgb565Match;
        }
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        // A failed query yields defaultValue, which is 0 at every call here, so an unreadable
        // attribute counts as 0 and fails any positive minimum.
        return egl.eglGetConfigAttrib(display, config, attribute, this.attribValue) ? this.attribValue[0] : defaultValue;
    }
}
