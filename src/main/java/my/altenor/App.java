/*
 * Abstract application listener that builds and drives a game. setup() creates the clear color,
 * state manager and batch, builds the asset holder and config by reflection from classes the
 * subclass supplies, registers tween accessors, loads assets, warms up each state class, then
 * enters the start state. Each frame, render() runs the update() hook, clears the screen and
 * passes a capped delta to the state manager before drawing. Pause, resume, resize and dispose are
 * forwarded to the state manager, and the static instance lets other code, such as SoundManager,
 * reach the running app.
 */
package my.altenor;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.reflect.ClassReflection;

import my.altenor.states.GameStateManager;
import my.altenor.states.State;

import unnamed.ActorTweenAccessor;
import unnamed.ActorTweenAccessor2;
import unnamed.SpineModelTweenAccessor;
import unnamed.ScaleAccessor;
import unnamed.SynchronizedWrapper;
import unnamed.TextLabel;
import unnamed.Vector2TweenAccessor;
import unnamed.Vector3TweenAccessor;

public abstract class App extends EventManager implements ApplicationListener {
	protected GameStateManager stateManager;
	protected com.badlogic.gdx.graphics.g2d.Batch batch;
	protected CoreConfig coreConfig;
	protected com.badlogic.gdx.graphics.Color clearColor;
	protected AssetsHolder assetsHolder;
	/**
	 * Upper bound on the delta given to the state manager; setup() assigns it from
	 * getDefaultFrameTimeCap() as its last step.
	 */
	protected float frameTimeCap;
	
	/**
	 * Set by create() or setInstance(); SoundManager reads this instance's coreConfig to name its
	 * preferences.
	 */
	protected static App instance;
	protected PlatformStub platform = new PlatformStub();
	
	public static App getInstance() {
		return instance;
	}
	
	public Color getClearColor() {
		return clearColor;
	}
	
	public CoreConfig getCoreConfig() {
		return coreConfig;
	}
	
	/**
	 * The hooks a game calls on the device it runs on (e.g. when its gameplay starts).
	 */
	public PlatformStub getPlatform() {
		return platform;
	}

	public GameStateManager getStateManager() {
		return stateManager;
	}
	
	protected void initAssetsHolder() {
		try {
			// The exception thrown here is caught by the catch below, so a missing class is only
			// printed and assetsHolder is left unset.
			if (getAssetsHolderClass() == null) {
				throw new RuntimeException("You forgot define AssetsHolder child class.");
			}
			assetsHolder = ClassReflection.newInstance(getAssetsHolderClass());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void initCoreConfig() {
		// This check sits outside the try, so unlike a missing assets holder class, a missing
		// config class stops startup.
		if (getCoreConfigClass() == null) {
			throw new RuntimeException("You forgot define CoreConfig child class.");
		}
		try {
			coreConfig = ClassReflection.newInstance(getCoreConfigClass());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This has to follow the coreConfig assignment: SoundManager is created lazily and,
		// without a config prefix, names its preferences from this config. setSoundOn also writes
		// the off state to preferences.
		if (!coreConfig.isLoggingEnabled()) {
			Gdx.app.setLogLevel(Application.LOG_NONE);
		}
		if (!coreConfig.isSoundEnabled()) SoundManager.setSoundOn(false);
	}
	
	protected void registerTweenAccessors() {
        // Each call makes a fresh shared TweenManager; the registrations below tell the tween
        // engine how to animate each listed type.
        TweenManagerHolder.tweenManager = new TweenManager();
		Tween.registerAccessor(com.badlogic.gdx.graphics.g2d.Sprite.class, new ActorTweenAccessor2());
		Tween.registerAccessor(TextLabel.class, new ActorTweenAccessor());
		Tween.registerAccessor(my.altenor.models.SpineModel.class, new SpineModelTweenAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2TweenAccessor());
        Tween.registerAccessor(Vector3.class, new Vector3TweenAccessor());
        Tween.registerAccessor(SynchronizedWrapper.class, new ScaleAccessor());
	}
	
	public void setStateManager(GameStateManager stateManager) {
		this.stateManager = stateManager;
	}
	
	@Override
	public void dispose() {
		stateManager.dispose();
		assetsHolder.dispose();
		if (batch != null) {
			batch.dispose();
		}
	}
	
	@Override
	public void pause() {
		try {
			stateManager.setPaused(true);
		} catch (Exception ex) {
			// Concatenating with an empty string turns a null message into the text "null" instead
			// of passing null to the log.
			Gdx.app.log("Pause", ""+ex.getLocalizedMessage());
		}
	}
	
	@Override
	public void render() {
		update();
		renderFrame();
	}

	/**
	 * Per-frame hook that render() runs before renderFrame(). Nothing by default.
	 */
	public void update() {
	}

	/**
	 * Clears the screen, then updates and draws the states.
	 */
	public void renderFrame() {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, 1.0f);
        Gdx.gl.glClear(16640);

		// update stateManager, the frame time is capped at frameTimeCap
		float delta = Gdx.graphics.getDeltaTime();
        // With the default cap of 0.25, a 0.5 second hitch advances the states by 0.25, while a
        // 0.016 second frame passes through unchanged.
        stateManager.update(delta <= frameTimeCap ? delta : frameTimeCap);
		// do render
		stateManager.render2(batch);
	}

	public float getDefaultFrameTimeCap() {
		return 0.25f;
	}
	
	@Override
	public void resize(int width, int height) {
		stateManager.resize3(width, height);
	}
	
	@Override
	public void resume() {
		try {
			stateManager.setPaused(false);
			stateManager.resume();
		} catch (Exception ex) {
			Gdx.app.log("Resume", ""+ex.getLocalizedMessage());
		}
	}
	
	public com.badlogic.gdx.graphics.g2d.Batch getAtlas() {
		return batch;
	}
	
	protected com.badlogic.gdx.graphics.g2d.Batch createBatch() {
		return new com.badlogic.gdx.graphics.g2d.SpriteBatch();
	}
	
	@Override
	public void create() {
		// The instance is published before setup(), so code that runs during setup, such as
		// SoundManager, can reach it through getInstance().
		instance = this;
		setup();
		onStart();
	}

	/**
	 * create() less taking over the listener: the host's module loader sets the instance itself
	 * and then calls this.
	 */
	public void setup() {
		clearColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
        stateManager = new GameStateManager(this);
		// configure() runs before the batch, assets holder and config are created.
		configure();
		batch = createBatch();

		initAssetsHolder();
		initCoreConfig();
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			applyDesktopConfig();
		}

		registerTweenAccessors();

		assetsHolder.loadAssets();
		// Each state class is built and disposed once while sound is forced off. setSoundEnabled
		// changes only the in-memory flag, so the stored choice is kept, and the earlier value is
		// restored afterwards. A class that fails is logged and skipped.
		boolean isSound = SoundManager.isSoundOn();
		SoundManager.setSoundEnabled(false);
		Class<? extends State>[] sClasses = coreConfig.getStateClasses();
		for (Class<? extends State> sClz: sClasses) {
			try {
				ClassReflection.newInstance(sClz).dispose();
			} catch (Exception e) { Gdx.app.log("App", e.getLocalizedMessage(), e); }
		}
		SoundManager.setSoundEnabled(isSound);
		stateManager.setState(coreConfig.getStartState());
		frameTimeCap = getDefaultFrameTimeCap();
	}
	
	/**
	 * Runs once setup() is done and the module is about to be shown. Nothing by default.
	 */
	public void onStart() {
	}

	/**
	 * setup() runs this on Desktop, once the coreConfig exists. Nothing by default.
	 */
	public void applyDesktopConfig() {
	}

	/**
	 * Lays the states out again for the current screen size.
	 */
	public void refresh() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public abstract void configure();
	
	public abstract Class<? extends AssetsHolder> getAssetsHolderClass();
	public abstract Class<? extends CoreConfig> getCoreConfigClass();
	
	public AssetsHolder getAssetsHolder() {
		return assetsHolder;
	}
	
	public void setAssetsHolder(AssetsHolder assetsHolder) {
		this.assetsHolder = assetsHolder;
	}

	public void setCoreConfig(CoreConfig coreConfig) {
		this.coreConfig = coreConfig;
	}

	public void setClearColor(Color clearColor) {
		this.clearColor = clearColor;
	}

	public static void setInstance(App instance) {
		App.instance = instance;
	}
}
