/*
 * Owns four AssetManagers and the font caches for a game. The constructor takes the base size from
 * the subclass's provideConfig() and builds the resolution lists, using the iOS list on iOS and
 * the default list elsewhere. It puts them in static resolvers and routes texture and atlas
 * loading on the first two managers through them. Subclasses queue their assets in loadAssets(),
 * fonts are loaded from fonts/<name>.fnt and can be pooled by name, and dispose() releases the
 * cached fonts and every manager.
 */
package my.altenor;

import java.util.Iterator;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import my.altenor.resolution.DefaultResolutions;
import my.altenor.resolution.IosResolutions;
import my.altenor.resolution.ResolutionResolver;
import my.altenor.resolution.SimpleResolutionResolver;

import unnamed.Point2;
import unnamed.ResolutionStrategy;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public abstract class AssetsHolder extends EventManager implements Disposable {
    protected final ObjectMap<String, BitmapFont> fontCache = new ObjectMap<>();
    protected final ObjectMap<String, BitmapFontPool> fontPools = new ObjectMap<>();

    private final static FileHandleResolver defaultLoader = new InternalFileHandleResolver();
    
    protected final AssetManager assetManager;
    protected final AssetManager resolvedAssetManager;
    protected final AssetManager extraAssetManager;
    protected final AssetManager fontAssetManager;
    
    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected FileHandleResolver createLoader() {
    	return defaultLoader;
    }
    
    public abstract Point2 provideConfig();
    
    protected final ResolutionStrategy.Resolution[] iosResolutions;
    
    public static ResolutionStrategy.Resolution[] resolutions;
    protected final ResolutionStrategy.Resolution[] namedResolutions;

    public static ResolutionResolver resolutionResolver;
    public static SimpleResolutionResolver simpleResolver;

    public AssetsHolder() {
        assetManager = new AssetManager(createLoader());
        resolvedAssetManager = new AssetManager(createLoader());
        extraAssetManager = new AssetManager(createLoader());
        fontAssetManager = new AssetManager();
        // provideConfig() runs here during construction, before subclass fields are set. It is
        // called again for resolutions and, through getConfig(), for iosResolutions.
        Point2 config = provideConfig();
        resolutions = DefaultResolutions.getResolutions(provideConfig());
        iosResolutions = IosResolutions.getResolutions(getConfig());
        // For a config of 1280x720, the named list holds large at 640x360 (half, rounded) and
        // xlarge at 1280x720 (cast to int).
        namedResolutions = new ResolutionStrategy.Resolution[] { new ResolutionStrategy.Resolution(com.badlogic.gdx.math.MathUtils.round(config.x * 0.5f), com.badlogic.gdx.math.MathUtils.round(config.y * 0.5f), "large"),
        		new ResolutionStrategy.Resolution((int) config.x, (int) config.y, "xlarge")};
        // resolutions and both resolvers are static, so building another holder replaces them for
        // all code that reads them.
        resolutionResolver = new ResolutionResolver(createLoader(), Gdx.app.getType() == Application.ApplicationType.iOS ? iosResolutions : resolutions);
        simpleResolver = new SimpleResolutionResolver(createLoader(), namedResolutions);
        // Textures and atlases on assetManager resolve through resolutionResolver and those on
        // resolvedAssetManager through simpleResolver. extraAssetManager keeps its default
        // loaders.
        assetManager.setLoader(Texture.class, new TextureLoader(resolutionResolver));
        assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolutionResolver));
        resolvedAssetManager.setLoader(Texture.class, new TextureLoader(simpleResolver));
        resolvedAssetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(simpleResolver));
    }

    public void loadFonts(String ...fontNames) {
    	for (String fName : fontNames) {
            // Each font is loaded synchronously and at most once, and its texture gets linear
            // filtering right after loading.
            if (!fontAssetManager.isLoaded("fonts/" + fName + ".fnt", BitmapFont.class)) {
	    		fontAssetManager.load("fonts/" + fName + ".fnt", BitmapFont.class);
	    		fontAssetManager.finishLoadingAsset("fonts/" + fName + ".fnt");
                Texture texture = fontAssetManager.get("fonts/" + fName + ".fnt", BitmapFont.class).getRegion().getTexture();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
    	}
    }

    public abstract void loadAssets();

    @Override
    public void dispose() {
        // Fonts in fontCache are disposed one by one, skipping null entries, before the cache is
        // emptied.
        Iterator<BitmapFont> fontIterator = fontCache.values().iterator();
        while (fontIterator.hasNext()) {
            BitmapFont f = fontIterator.next();
            if (f != null) f.dispose();
        }
        fontCache.clear();
        try {
            assetManager.dispose();
            resolvedAssetManager.dispose();
            extraAssetManager.dispose();
            fontAssetManager.dispose();
        } catch (GdxRuntimeException ex) {
            Gdx.app.log("AssetsHolder", "Error while disposing, maybe is other ExecutorService somewhere?. "+ex.getMessage());
        }
    }

    public Point2 getConfig() {
        return provideConfig();
    }

    /**
     * When the check hits a name that already has a pool, that name is skipped and later names in
     * the same call still get a pool.
     */
    public void addFontPools(int size, String ...fontNames) {
        for (String name: fontNames) {
            if (fontPools.containsKey(name)) continue;
            // The font must already be loaded through loadFonts; the pool then makes size copies
            // that share its texture region.
            BitmapFontPool pool = new BitmapFontPool(size, fontAssetManager.get("fonts/" + name + ".fnt", BitmapFont.class));
            fontPools.put(name, pool);
        }
    }
}
