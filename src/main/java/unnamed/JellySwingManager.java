package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.factories.JellyFactory;
import com.meldelin.wiezanimm2.factories.SwingFactory;
import com.meldelin.wiezanimm2.states.GameplayState;
import com.meldelin.wiezanimm2.systems.RaySystem;
import com.meldelin.wiezanimm2.systems.RenderSystem;
import com.meldelin.wiezanimm2.systems.TutorialSystem;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

/**
 * contains logic required to manage one complete jelly cycle, from create&place to release.
 */
public class JellySwingManager {

	@com.artemis.annotations.Wire
	private SwingFactory jellyFactory;

	@com.artemis.annotations.Wire
	private RenderSystem	renderSystem;

	@com.artemis.annotations.Wire
	private ComponentMappers jellyMap;

	@com.artemis.annotations.Wire
	private JellyFactory jellyPlacer;


	@com.artemis.annotations.Wire
	private GameplayState gameplay;

	/**
	 * -1 means no hanging jelly. The release runnable returns early on -1 and resets the id to -1
	 * after a release.
	 */
	private  int currentJellyId =-1;
	/**
	 * the id of the jelly that is swinging wildly and being pushed around
	 */
	private  int spawnedJellyId =-1; // jelly that is wildly swinging

	/**
	 * used as offset over the base of the swing that is dragged around to create the
	 * tween swing
	 * 
	 * Note: this offset is used while the jelly is first spawned and moved around
	 */
	private   Vector2 	   swingOffset = new Vector2();


	/**
	 * Nothing removes entries, so every registered action runs again on each later release.
	 */
	private 	com.badlogic.gdx.utils.Array<Runnable> 	pendingActions  = new com.badlogic.gdx.utils.Array<>() ;

	/**
	 * the position where the swing is generated
	 */
	private Vector2 spawnPosition(){
		com.badlogic.gdx.graphics.Camera c = renderSystem.camera;
		// y is c.position.y plus 0.19 of c.viewportHeight. For example, c.position.y 10 and c.viewportHeight 20 give 13.8.
		return new Vector2( -OrthographicRenderingSystem.virtual.x*0.25f,
				 c.position.y - 0.5f * c.viewportHeight +  c.viewportHeight * 0.69f );
	}

	/**
	 * start the swing animation
	 */
	private void startSwing() {
		// set swing position back to spawn
		this.swingOffset.x = - OrthographicRenderingSystem.virtual.y*0.5f;

		// Runs before the tween starts so anchor and jelly move to the new offset at once. It
		// needs ropeAnchor and spawnedJellyId set first.
		updateSwingPositions();

		Timeline timeline = Timeline
				.createParallel()
				.beginParallel()
				.push(Tween.to(swingOffset, 2, 0.6f).ease(TweenEquations.easeNone).target(0))
				.end()
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// Failures are logged here so they never leave the callback.
						try {
							if( gameplay.isEnded() ) return;
							if (type == COMPLETE) {
								swingOffset.y=0f;
								// Repeats the same 3.5, 0 call that spawnJelly makes, when the
								// value read is still 0.
								if (jellyMap.physicBodies.get(spawnedJellyId).body.getLinearVelocity().x == 0)
									jellyMap.physicBodies.get(spawnedJellyId).body.setLinearVelocity(3.5f, 0);
								respawnJelly();
							}
						} catch (Exception e) {
							com.badlogic.gdx.Gdx.app.log("JellySwingManager", "error: " + e.getLocalizedMessage());
						}
					}
				})
				.build();
		timeline.start(TweenManagerHolder.tweenManager);

	}

	public void spawnJelly() {
		// create the anchor for the swing

		this.ropeAnchor =  jellyFactory.createSwingAnchor(gameplay);

		// The anchor must exist before the joint is made and before startSwing moves it.
		Vector2 spawnPos = spawnPosition();

		// create the jelly
		spawnedJellyId = jellyFactory.createSwing( gameplay, spawnPos);
		// create bound to rope dynamic joint
		jellyFactory.createSwingJoint(gameplay, ropeAnchor,spawnedJellyId);
		// give the jelly an initial velocity
		jellyMap.physicBodies.get(spawnedJellyId).body.setLinearVelocity(3.5f,0f);

		// start the swing offset animation that will start automatic respawn
		// after it completes
		startSwing();

		// set as active
		active=true;
	}

	/**
	 * Returns the current swing offset.
	 */
	public Vector2 getSwingOffset() {
		// Returns the live field, so callers' changes feed the next updateSwingPositions.
		return swingOffset;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Back to swing mode after a pause (the tutorial): the anchor follows the camera again and a
	 * tap releases the hanging jelly.
	 */
	public void resume() {
		active = true;
	}


	public void respawnJelly() {

		Vector2 spawnPos = spawnPosition();
		currentJellyId =  jellyPlacer.createJelly(spawnPos);

		jellyMap.hangingJellyMapper.create(currentJellyId );

		 GameplayState gameplay  = this.gameplay;

		// RaySystem is looked up and null-checked since the world may not contain it.
		if ( gameplay.model.values.size == 4
				 && gameplay.getWorld().getSystem(RaySystem.class)!=null  )
			gameplay.getWorld().getSystem(RaySystem.class).disableJelliesShadows();

	}

	/**
	 * used  while the jelly is swinging around to set its  position correctly
	 * based on the swing offset and the rope anchor position
	 */
	public void updateSwingPositions() {
		com.badlogic.gdx.graphics.Camera c = renderSystem.camera;

		float dy = (c.position.y + (c.viewportHeight * 0.5f) + swingOffset.y);
		float diffY =  dy - ropeAnchor.getPosition().y;

		float sX = swingOffset.x;
		float ropeAnchorY =  (c.position.y + (c.viewportHeight * 0.5f) + swingOffset.y);
		float ropeX     ;
		// An offset of exactly 0, reached when the tween ends, keeps the current x instead of
		// pinning it.
		if( sX != 0f ){
			ropeX = (OrthographicRenderingSystem.virtual.x*0.5f)  + sX;
		}else{
			ropeX = ropeAnchor.getPosition().x;
		}

		ropeAnchor.setTransform(
				ropeX ,
				ropeAnchorY,
				(ropeAnchor.getAngle()));

		Body jellyBody = jellyMap.physicBodies.get(spawnedJellyId).body;
		float x, x1= swingOffset.x;
		// Moving the jelly by the same diffY as the anchor keeps their vertical gap.
		float y =jellyBody.getPosition().y + diffY;
		if ( x1 != 0 ) {
			x = (OrthographicRenderingSystem.virtual.x*0.5f) + x1;
		} else {
			x = jellyBody.getPosition().x;
		}
		jellyBody.setTransform(x,	y, jellyBody.getAngle());

	}



	private  Body ropeAnchor;

	private  Joint ropeJoint;


	/**
	 * the current jelly is no longer required to swing and shall be released
	 */
	public void postRelease() {
		// The guards are checked when the runnable executes, not when postRelease is called.
		com.badlogic.gdx.Gdx.app.postRunnable(new JellyReleaseRunnable() );
	}


	private  boolean active ;







	public void runWhenReleased(Runnable r){
		if( ! pendingActions.contains(r,true) )
			pendingActions.add(r );
	}

	private  com.badlogic.gdx.utils.Timer.Task	swingTask;

	public void cancelSwingTask() {
		// Only the most recently scheduled task is held, so earlier ones cannot be cancelled here.
		if( swingTask != null ) swingTask.cancel();
	}

	private class JellySwingTask extends com.badlogic.gdx.utils.Timer.Task  implements Runnable {

		@Override
		public void run() {

			// the respawn is executed on the application thread
			com.badlogic.gdx.Gdx.app.postRunnable(()->{
				try {
					respawnJelly();
				}catch( Exception e) {
					com.badlogic.gdx.Gdx.app.error("JellySwing",e.getLocalizedMessage() );
				}
			});

		}

	}


	private class JellyReleaseRunnable implements java.lang.Runnable {

		@Override
		public void run() {

			if( currentJellyId ==-1  // already released
					|| gameplay.isEnded()
					|| !isActive() // only when its swing mode
					|| !TutorialSystem.isTutorialComplete()
					) {
				return;
			}

			// remove previous rope joint
			if (ropeJoint != null)
				gameplay.physicsSystem.box2dWorld.destroyJoint(ropeJoint);

			Body b = jellyMap.physicBodies.get(currentJellyId).body;

			// remove hanging jelly
			jellyMap.hangingJellyMapper.remove( currentJellyId );
			// mark as tower
			jellyMap.towerJellyMapper.create(currentJellyId );

			// mark as placed
			Jelly j = (Jelly) b.getUserData();
			j.placed=true;

			// then launch it
			 BodyFrictionUtils.makeSlick(b);

			b.setLinearVelocity(0,0);
			j.launch();

			jellyMap.spines.get(currentJellyId).spine.playAnimation("jump");
			jellyMap.spines.get(currentJellyId).spine.addAnimation("sbay", true);

			// mark it as placed
			gameplay.model.values.add(currentJellyId );
			// Cleared before pending actions run, so they see no hanging jelly and a repeated
			// release returns early.
			currentJellyId =-1;

			// and execute all pending ones
			for(Runnable p : pendingActions){
				p.run();
			}

			// schedule the task that will spawn the next jelly
			JellySwingTask js = new JellySwingTask();
			// The next jelly appears 1.6 s after this release.
			com.badlogic.gdx.utils.Timer.schedule( js ,  1.6f );
			// update task
			swingTask  = js;

			GameAssets.Sounds.hopSounds.random().play(0.5f);
		}
	}

}
