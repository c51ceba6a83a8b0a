/*
 * Base for per-state renderers. The constructor sizes a y-up orthographic camera to the current
 * screen and points a ShapeRenderer at it. It then optionally builds and runs a seeder, found by
 * naming convention under DynamicBinding and through RendererSeederBinding otherwise.
 */
package my.altenor.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

import unnamed.DynamicBinding;
import unnamed.RendererSeeder;
import unnamed.RendererSeederBinding;

public abstract class AppRenderer<T extends AppState> implements Disposable {

    public final OrthographicCamera camera;
    protected ShapeRenderer shapeRenderer;
    protected T state;

    public AppRenderer(T state) {
        this.state = state;

        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.camera.update();

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(this.camera.combined);

        RendererSeeder seeder = null;
        if (Reflection.findAnnotation(this, DynamicBinding.class) != null) {
            seeder = DynamicClass.createRendererSeeder(this);
        } else {
            if (Reflection.findAnnotation(this, RendererSeederBinding.class) != null) {
                seeder = (RendererSeeder)Reflection.createRendererSeeder(this);
            }
        }
        // seed runs inside this constructor, before any subclass field initializer or constructor
        // body and before the owning AppState stores this renderer, so all of those are still
        // unset. A null seeder means nothing is seeded.
        if (seeder != null) {
            seeder.seed();
        }
    }

    public abstract void render(Batch batch);
    public abstract void resize2(int width, int height);

    public OrthographicCamera getCamera() {
        return camera;
    }

    public T getState() {
        return state;
    }
}
