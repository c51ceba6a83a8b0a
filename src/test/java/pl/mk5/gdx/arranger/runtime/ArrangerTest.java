/*
 * Writes a JSON scene to a temp file, loads it with Arranger.createWorld into an Artemis world,
 * and checks the entities that come out. Before loading, the test registers two regions on the
 * static GameAssets atlas, backed by a mocked 256×256 page, and registers a resolver that counts
 * windmill stamps. The assertions expect entities sorted by layer, region-backed objects rendered
 * as textures, a missing height filled in from the region, and per-object and scene-level
 * StickToScreen fields merged. They also expect a SPINE object without a resolver to become a bare
 * placeholder.
 */
package pl.mk5.gdx.arranger.runtime;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.artemis.World;
import com.artemis.WorldConfiguration;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

import org.junit.jupiter.api.Test;

import my.altenor.HeadlessGdx;

class ArrangerTest {

    /**
     * Layers 2, 0, 1, 3 make the sorted order differ from file order, and the tree's zero height
     * drives the aspect-ratio fill. The scene-level components entry supplies the screenY the tree
     * is expected to end up with.
     */
    static final String SCENE = "{ objects: ["
            + " { name: tree, layer: 2, position: {x: 1, y: 2}, size: {width: 4, height: 0},"
            + "   components: [ { component: pl.mk5.gdx.arranger.runtime.StickToScreen,"
            + "                   fields: { screenX: 0.25, offsetY: 3 } } ] },"
            + " { name: ground, layer: 0, position: {x: 0, y: 0}, size: {width: 0, height: 0} },"
            + " { name: windmill, layer: 1, type: SPINE, position: {x: 5, y: 5}, size: {width: 1, height: 1} },"
            + " { name: cloud, layer: 3, type: SPINE, position: {x: 7, y: 8}, size: {width: 1, height: 1} } ],"
            + " components: [ { component: pl.mk5.gdx.arranger.runtime.StickToScreen, fields: { screenY: 0.75 } } ] }";

    @Test
    void buildsEntitiesFromAJsonScene() {
        // Called before writeScene, which goes through Gdx.files.
        HeadlessGdx.start();
        // A mocked page lets TextureRegion compute its UVs from getWidth and getHeight without a
        // GL context.
        com.badlogic.gdx.graphics.Texture page = mock(com.badlogic.gdx.graphics.Texture.class);
        when(page.getWidth()).thenReturn(256);
        when(page.getHeight()).thenReturn(256);
        // The atlas is static, so these regions stay visible to later tests in the same JVM.
        GameAssets.textures = new TextureAtlas();
        GameAssets.textures.addRegion("tree", new TextureRegion(page, 0, 0, 64, 32));
        GameAssets.textures.addRegion("ground", new TextureRegion(page, 0, 64, 128, 16));
        GameWorld.MPP = 0.01f;
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // bump the counter.
        int[] windmills = {0};
        // Only "windmill" gets a resolver; the cloud is also SPINE but has none, which is the
        // placeholder case checked below.
        Arranger.registerResolver((entity, stamp) -> windmills[0]++, "windmill");

        World world = new World(new WorldConfiguration());
        IntBag ids = Arranger.createWorld(world, writeScene());
        world.process();

        // One entity per scene object.
        assertEquals(4, ids.size());
        // entities come out in layer order: ground, windmill, tree, cloud
        Renderable ground = world.getMapper(Renderable.class).get(ids.get(0));
        assertEquals("ground", ground.name);
        // The ground has an atlas region under its name, so it renders as a texture even with a
        // 0×0 size.
        assertEquals(RenderType.TEXTURE, ground.renderType);
        assertEquals("windmill", world.getMapper(Renderable.class).get(ids.get(1)).name);
        // The resolver ran once, for the windmill only, and not for the cloud.
        assertEquals(1, windmills[0]);

        int tree = ids.get(2);
        Texture texture = world.getMapper(Texture.class).get(tree);
        assertEquals("tree", world.getMapper(Stamp.class).get(tree).name);
        assertEquals(64, texture.region.getRegionWidth());
        // the missing height follows the region's aspect ratio: 4 * 32 / 64
        assertEquals(4f, texture.size.width, 1e-4);
        // The tree asks for width 4 and height 0, and its region is 64×32, so the height becomes 4
        // * 32 / 64 = 2.
        assertEquals(2f, texture.size.height, 1e-4);
        assertEquals(2, world.getMapper(Transform.class).get(tree).layer);
        assertEquals(1f, world.getMapper(Transform.class).get(tree).position.x, 1e-6);
        StickToScreen stick = world.getMapper(StickToScreen.class).get(tree);
        assertEquals(0.25f, stick.screenX, 1e-6);
        assertEquals(3f, stick.offsetY, 1e-6);
        // The tree declares no screenY itself, so 0.75 has to come from the scene-level components
        // list.
        assertEquals(0.75f, stick.screenY, 1e-6);

        // an unknown type becomes a placeholder: a transform but no texture and no components
        int cloud = ids.get(3);
        assertNull(world.getMapper(Texture.class).get(cloud));
        assertEquals(8f, world.getMapper(Transform.class).get(cloud).position.y, 1e-6);
        assertNull(world.getMapper(StickToScreen.class).get(cloud));
    }

    /**
     * Overwrites (append false) a fixed-name file in the system temp directory and hands it to
     * createWorld.
     */
    private static com.badlogic.gdx.files.FileHandle writeScene() {
        com.badlogic.gdx.files.FileHandle file = Gdx.files.absolute(System.getProperty("java.io.tmpdir") + "/arranger-scene.json");
        file.writeString(SCENE, false);
        return file;
    }
}
