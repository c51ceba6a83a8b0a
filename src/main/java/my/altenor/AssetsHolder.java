package my.altenor;

import java.util.Iterator;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.a0;

import my.altenor.resolution.DefaultResolutions;
import my.altenor.resolution.IosResolutions;
import my.altenor.resolution.ResolutionFileResolver;
import my.altenor.resolution.SimpleResolutionResolver;

import unnamed.Point2;
import unnamed.c2;
import unnamed.d2;
import unnamed.e2;
import unnamed.f2;
import unnamed.m1;
import unnamed.s1;

/**
 * Owns four asset managers and the font caches, and frees them all in dispose().
 */
public abstract class AssetsHolder extends EventManager implements Disposable {
    protected final a0<String, BitmapFont> fontCache = new a0<>();
    protected final a0<String, BitmapFontPool> fontPools = new a0<>();

    private final static s1 defaultLoader = new e2();
    
    protected final m1 assetManager;
    protected final m1 resolvedAssetManager;
    protected final m1 extraAssetManager;
    protected final m1 fontAssetManager;
    
    protected s1 createLoader() {
    	return defaultLoader;
    }
    
    public abstract Point2 provideConfig();
    
    protected final f2.a[] iosResolutions;
    
    public static f2.a[] resolutions;
    protected final f2.a[] namedResolutions;

    public static ResolutionFileResolver resolutionResolver;
    public static SimpleResolutionResolver simpleResolver;

    /**
     * provideConfig() is called from this constructor, before subclass fields are initialised, so
     * it must not read them.
     */
    public AssetsHolder() {
        assetManager = new m1(createLoader());
        resolvedAssetManager = new m1(createLoader());
        extraAssetManager = new m1(createLoader());
        fontAssetManager = new m1();
        Point2 config = provideConfig();
        // resolutions is static, so each new holder overwrites the shared table and both static
        // resolvers.
        resolutions = DefaultResolutions.getResolutions(provideConfig());
        iosResolutions = IosResolutions.getResolutions(getConfig());
        // Two named sizes come from the config: "large" from half of x and y, and "xlarge" from x
        // and y cast to int. A 1920x1080 config gives xlarge 1920x1080, with large built from 960
        // and 540.
        namedResolutions = new f2.a[] { new f2.a(com.badlogic.gdx.math.f.d(config.x * 0.5f), com.badlogic.gdx.math.f.d(config.y * 0.5f), "large"),
        		new f2.a((int) config.x, (int) config.y, "xlarge")};
        // iOS uses its own resolution table, and every other platform uses the default one.
        resolutionResolver = new ResolutionFileResolver(createLoader(), Gdx.app.getType() == Application.ApplicationType.iOS ? iosResolutions : resolutions);
        simpleResolver = new SimpleResolutionResolver(createLoader(), namedResolutions);
        assetManager.a(Texture.class, new d2(resolutionResolver));
        assetManager.a(n.class, new c2(resolutionResolver));
        resolvedAssetManager.a(Texture.class, new d2(simpleResolver));
        resolvedAssetManager.a(n.class, new c2(simpleResolver));
    }

    /**
     * Each name maps to the path "fonts/<name>.fnt". The texture filter is set to Linear only when
     * the font goes through this branch.
     */
    public void loadFonts(String ...fontNames) {
    	for (String fName : fontNames) {
            if (!fontAssetManager.b("fonts/" + fName + ".fnt", BitmapFont.class)) {
	    		fontAssetManager.c("fonts/" + fName + ".fnt", BitmapFont.class);
	    		fontAssetManager.a("fonts/" + fName + ".fnt");
                Texture texture = fontAssetManager.a("fonts/" + fName + ".fnt", BitmapFont.class).getRegion().getTexture();
                texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
    	}
    }

    public abstract void loadAssets();

    @Override
    public void dispose() {
        // Fonts in fontCache are disposed and then cleared before the managers, and null entries
        // are skipped.
        Iterator<BitmapFont> fontIterator = fontCache.c().iterator();
        while (fontIterator.hasNext()) {
            BitmapFont f = fontIterator.next();
            if (f != null) f.dispose();
        }
        fontCache.clear();
        // An exception from one manager skips disposal of the managers after it. Only
        // GdxRuntimeException is caught.
        try {
            assetManager.dispose();
            resolvedAssetManager.dispose();
            extraAssetManager.dispose();
            fontAssetManager.dispose();
        } catch (GdxRuntimeException ex) {
            Gdx.app.b("AssetsHolder", "Error while disposing, maybe is other ExecutorService somewhere?. "+ex.getMessage());
        }
    }

    public Point2 getConfig() {
        return provideConfig();
    }

    /**
     * When the check hits a name, the whole call returns, so later names in the same call get no
     * pool.
     */
    public void addFontPools(int size, String ...fontNames) {
        for (String name: fontNames) {
            if (fontPools.a(name)) return;
            BitmapFontPool pool = new BitmapFontPool(size, fontAssetManager.a("fonts/" + name + ".fnt", BitmapFont.class));
            fontPools.b(name, pool);
        }
    }
}
