/*
 * Creates cloud entities that slide across the view, from either a random spot or a queued screen
 * position. spawnCloud picks one of eight atlas regions and a random point, while addPending lets
 * any code queue a CloudSpawn in a static list that is shared by every instance. flushPending
 * turns each queued screen position into world space through the render system, places a cloud at
 * each one, and then empties the queue. placeCloud gives each entity a transform, a texture, the
 * cloud tag and a lerp. The @Wire fields must be injected before spawnCloud or flushPending is
 * called.
 */
package com.meldelin.wiezanimm2.factories;

import static my.altenor.artemis.systems.OrthographicRenderingSystem.MPP;
import static my.altenor.artemis.systems.OrthographicRenderingSystem.virtual;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import java.util.Iterator;

import my.altenor.artemis.components.LerpComponent;

import unnamed.WorldHolder;

public class CloudFactory {
    /**
     * Static, so every CloudFactory instance shares this queue, and queued spawns stay until
     * flushPending runs or clearPending(true) is called.
     */
    private static final Array<CloudSpawn> pendingClouds = new Array<>();

    @Wire
    private WorldHolder world;

    @Wire
    private ComponentMappers mappers;

    @Wire
    private RenderSystem renderSystem;

    public static void addPending(CloudSpawn cloudSpawn){
        pendingClouds.add(cloudSpawn);
    }

    public static boolean hasPending(){
        return pendingClouds.size > 0;
    }

    public static void clearAll(){
        clearPending(true);
    }

    /**
     * Clears only when force is true; a call with false leaves the queue untouched.
     */
    public static void clearPending(boolean force){
        if(force) pendingClouds.clear();
    }

    public void spawnCloud(float startY){
        // MathUtils.random(int, int) includes both ends, so the region name is one of "cloud0"
        // through "cloud7".
        int random = MathUtils.random(0, 7);

        Vector2 posx = new Vector2();
        TextureRegion region = GameAssets.normalBlendingAtlas.findRegion("cloud" + random);

        // x falls anywhere in [0, virtual.x] and y in [startY, startY + virtual.y], so each call
        // fills a band one view high that starts at startY.
        posx.x = virtual.x * MathUtils.random(0f, 1f);
        posx.y = startY + virtual.y * MathUtils.random(0f, 1f);

        placeCloud(posx, region);
    }

    public void flushPending(){
        Iterator<CloudSpawn> itr = pendingClouds.iterator();
        com.badlogic.gdx.graphics.OrthographicCamera camera = renderSystem.camera;

        while(itr.hasNext()){
            CloudSpawn spawn = itr.next();

            TextureRegion region = GameAssets.normalBlendingAtlas.findRegion(spawn.regionName);

            Vector2 positio = new Vector2();
            float xx, yy;

            // The conversion works on a copy, so the vector held by the queued spawn is not the
            // one passed in.
            Vector2 pos = spawn.position.cpy();
            pos = renderSystem.screenToWorldPosition(pos);

            // Shifts the point by half the region size in world units; a 200 by 100 pixel region
            // moves it by 100*MPP right and 50*MPP up.
            xx = pos.x + region.getRegionWidth() * 0.5f * MPP;
            yy = pos.y + region.getRegionHeight() * 0.5f * MPP;

            positio.x = xx;
            positio.y = yy;
            placeCloud(positio, region);
        }

        // The queue is emptied only after the loop, so each spawn queued before this call is
        // placed exactly once.
        pendingClouds.clear();
    }

    private void placeCloud(Vector2 position, TextureRegion region){
        int entity = world.getWorld().create();
        mappers.transforms.create(entity).position.set(position);
        mappers.textures.create(entity).region = region;
        mappers.cloudMapper.create(entity);
        LerpComponent lerpComponent = mappers.lerps.create(entity);

        lerpComponent.start.x = position.x;
        lerpComponent.start.y = position.y;

        // End x lies 1.0 to 1.7 view widths to the right (random 10..17 times 0.1) and end y 0.1
        // to 0.5 view heights lower; for example, random 12 and 3 give end = (x + 1.2*virtual.x, y
        // - 0.3*virtual.y).
        lerpComponent.end.x = position.x + MathUtils.random(10, 17) * 0.1f * 1 * virtual.x;
        lerpComponent.end.y = position.y + MathUtils.random(1, 5) * 0.1f * -1 * virtual.y;

        // 4 * 60 = 240, in whatever units LerpComponent counts its duration.
        lerpComponent.duration = 4 * 60;
        lerpComponent.reverseMode = false;
    }

    /**
     * position is read as a screen coordinate and converted in flushPending; regionName is looked
     * up in normalBlendingAtlas.
     */
    public static class CloudSpawn {
        private Vector2 position;
        private String regionName;

        public CloudSpawn(Vector2 position, String regionName){
            this.position = position;
            this.regionName = regionName;
        }
    }
}
