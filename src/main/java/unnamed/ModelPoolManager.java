/*
 * Keeps one libGDX pool of SpineModel objects per model name so that models can be reused. A name
 * must be registered with registerPool before obtain is called for it; obtain then takes a pooled
 * or newly built model and activates it. The shorter registerPool overloads fill in no world, null
 * user data and zero mass, and the shortest one also sets an initial size of 1 and a maximum of 3.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.World;

import java.util.Objects;

import my.altenor.models.SpineModel;

public class ModelPoolManager {

    private final com.badlogic.gdx.utils.ObjectMap<String, com.badlogic.gdx.utils.Pool<SpineModel>> pools = new com.badlogic.gdx.utils.ObjectMap<>();


    /**
     * An unregistered name throws IllegalStateException rather than returning null. Every model
     * handed out has had activate called, whether it was reused or newly built.
     */
    public SpineModel obtain(String modelName) {
        if (pools.containsKey(modelName)) {
            SpineModel model = pools.get(modelName).obtain();
            model.activate();
            return model;
        } else {
            throw new IllegalStateException("You should initialize pool for " + modelName);
        }
    }


    public void registerPool(int initialSize, int max, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String modelName, float scale, boolean cached, World world, Object userData, float mass) {
        // put replaces any pool already stored under the same name; the models held in the old
        // pool are not cleared here.
        pools.put(modelName, new ModelPool(initialSize, max, atlas, modelName, scale, cached, world, userData, mass, false));
    }

    public void registerPool(int initialSize, int max, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String modelName, float scale, boolean cached) {
        registerPool(initialSize, max, atlas, modelName, scale, cached, null, null, 0);
    }

    public void registerPool(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String modelName, float scale, boolean cached) {
        registerPool(1,3, atlas, modelName, scale, cached, null, null, 0);
    }


    /**
     * Each pool is cleared, then the map, so obtain throws for every name until pools are
     * registered again.
     */
    public void clearPools() {
        for (com.badlogic.gdx.utils.Pool<SpineModel> pool : pools.values()) {
            pool.clear();
        }
        pools.clear();
    }



    /**
     * Builds models for one name from the settings given at registration; newObject runs only when
     * the pool has no free model to hand out.
     */
    protected class ModelPool extends com.badlogic.gdx.utils.Pool<SpineModel> {


        private  String modelName;
        private  com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
        private  float scale;
        private  boolean interpolated;
        private final World world;
        private final Object userData;
        private final float mass;
        private boolean cached = true;

        public ModelPool(int initial, int max, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String  modelName, float modelScale, boolean interpolated, World world, Object userData, float mass, boolean cached) {
            // initial is the starting capacity of the free list, and max caps how many freed
            // models the pool keeps.
            super(initial, max);
            this.modelName = modelName;
            this.atlas = atlas;
            this.scale = modelScale;
            this.interpolated = interpolated;
            this.cached = cached;
            this.world = world;
            this.userData = userData;
            this.mass = mass;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ModelPool.class!=o.getClass()) return false;
            ModelPool modelPool = (ModelPool) o;
            return Objects.equals(modelName, modelPool.modelName);
        }

        @Override
        public int hashCode() {

            return Objects.hash(modelName);
        }

        @Override
        protected SpineModel newObject() {
            return new SpineModel(atlas,  modelName, scale, interpolated, cached, world, userData, mass);
        }
    }
}
