/*
 * Places body parts each frame along the point path kept on the head entity, choosing the routine
 * from SnakeConfig.tailStrategy on every update, and trims that path as it goes. moveSnake and
 * moveInterpolated walk the path with a shared anchor index, and the follow methods move one part
 * toward its anchor node. TrackingComponent and PoolableState hold each part's progress between
 * frames. trimTail and the pop loop at the end of each walk both remove nodes from the same path
 * that the walks read. The segment size is computed once from the first body part and cached.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.SnakeConfig;
import com.meldelin.snakenimm2.configs.SnakeLimits;

import unnamed.BoundsComponent2;
import unnamed.PoolableState;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.SnakeMovementData;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;

/**
 * Moves the snake's body along the path recorded by the head, using the tail
 * strategy set in {@link SnakeConfig}. In NORMAL mode each body part follows
 * the EXACT path the head followed, staggered by the segment size. In
 * LINEAR_INTERPOLATION mode each body part that is behind the head moves
 * forward smoothly (with rotation). In TRANSLATION mode each body part slides
 * towards its next path node at a fixed speed.
 */
public class SnakeMovementSystem extends EntitySystem {

	private ImmutableArray<Entity> bodyParts;
	private ImmutableArray<Entity> headEntities;
	private Entity headEntity;
	/**
	 * Cached spacing from getSegmentSize; zero means it is not yet computed.
	 */
	private float segmentSize;
	/**
	 * Read once at construction, so the graphics backend must already be initialized and later
	 * resizes are not seen.
	 */
	private int screenWidth;

	public SnakeMovementSystem() {
		new SnakeMovementData();
		screenWidth = Gdx.graphics.getWidth();
	}

	/**
	 * Per-part timer in PoolableState: offsetX accumulates dt, and when it reaches offsetY it
	 * restarts with offsetY = movementSpeed and the tracking target reset to the -9999 sentinel,
	 * so followSegmentLerp picks a fresh target next time.
	 */
	private void moveInterpolated(com.badlogic.gdx.utils.Array<Vector2> path, float dt) {
		Vector2 diff = new Vector2();
		Vector2 head = new Vector2();
		// last is only passed to the follow methods as scratch space for the difference vector.
		Vector2 last = new Vector2();
		Vector2 t = new Vector2();
		int startIndex = 0;// the head is always the first node
		if (path.size < 2)
			return;
		for (int i = 0; i < bodyParts.size(); i++) {
			Entity entity = bodyParts.get(i);
			TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper.get(entity);
			PoolableState move = EntityFamilies.poolableStateMapper.get(entity);
			TrackingComponent turn = EntityFamilies.trackingComponentMapper.get(entity);
			float width = getSegmentSize();
			head = path.get(startIndex);
			for (int j = startIndex + 1; j < path.size; j++) {
				t = path.get(j);
				diff.x = t.x - head.x;
				diff.y = t.y - head.y;
				float dist = diff.len();
				if (dist >= width) {
					followSegmentLerp(entity, head, last, position, move);
					startIndex = j;
					break;
				}
			}
			move.offsetX += dt;
			if (move.offsetX >= move.offsetY) {
				move.offsetX = 0;
				move.offsetY = SnakeConfig.movementSpeed;
				turn.position.x = -9999f;
				turn.position.y = -9999f;
			}
		}
		// Pops from the end of the path until the last element is t, compared by reference, which
		// is the last node any inner loop looked at. If no node was examined, t is a new vector
		// and the path is emptied.
		while (true) {
			Vector2 first = path.peek();
			if (first == t)
				break; // we have saved up to where we got up to in our head
						// position
			path.pop();
			if (path.size == 0) {
				break;
			}
		}
	}

	private float getSegmentSize() {
		// Computed lazily at 49% of the first body part's width; every caller runs inside a loop
		// over bodyParts, so a part exists.
		if (segmentSize == 0) {
			Entity ent = bodyParts.first();
			segmentSize = EntityFamilies.boundsComponent2Mapper.get(ent).bounds.width * .49f;
		}
		return segmentSize;
	}

	private Entity findHeadEntity() {
		// The head is found once and kept; later changes to the SnakeHeadMarker family are not
		// picked up.
		if (headEntity == null) {
			if (headEntities.size() > 0)
				headEntity = headEntities.first();
		}
		return headEntity;
	}

	@Override
	public void addedToEngine(Engine engine) {
		headEntities = engine.getEntitiesFor(Family.one(SnakeHeadMarker.class).get());
		bodyParts = engine.getEntitiesFor(Family
				.all(BodyPartMarker.class, TextureOffsetComponent.class, BoundsComponent2.class).get());
	}

	@Override
	public void update(float dt) {
		if (headEntity == null)
			if (findHeadEntity() == null)
				return;
		// NORMAL and TRANSLATION share moveSnake, which picks followSegment or
		// followSegmentTranslated per node from the same setting.
		switch (SnakeConfig.tailStrategy) {
		case NORMAL:
			moveSnake(EntityFamilies.pointListComponentMapper.get(headEntity).points, dt);
			break;
		case LINEAR_INTERPOLATION:
			moveInterpolated(EntityFamilies.pointListComponentMapper.get(headEntity).points, dt);
			break;
		case TRANSLATION:
			moveSnake(EntityFamilies.pointListComponentMapper.get(headEntity).points, dt);
			break;
		}
	}

	private void moveSnake(com.badlogic.gdx.utils.Array<Vector2> path, float dt) {
		Vector2 diff = new Vector2();
		Vector2 head = new Vector2();
		Vector2 last = new Vector2();
		Vector2 t = new Vector2();
		int startIndex = 0;// the head is always the first node
		if (path.size < 2)
			return;
		for (int i = 0; i < bodyParts.size(); i++) {
			Entity entity = bodyParts.get(i);
			TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper.get(entity);
			float width = getSegmentSize();
			int s = path.size;
			// trimTail, reached through followSegment, can shrink the path mid-walk, so the anchor
			// may now be past its end. The condition reduces to startIndex >= s.
			if (s < startIndex || startIndex > s - 1)
				break;
			head = path.get(startIndex);
			for (int j = startIndex + 1; j < path.size; j++) {
				t = path.get(j);
				diff.x = t.x - head.x;
				diff.y = t.y - head.y;
				float dist = diff.len();
				if (dist >= width) {
					if (SnakeConfig.tailStrategy == SnakeConfig.TailStrategy.NORMAL) {
						followSegment(entity, head, last, position);
					} else if (SnakeConfig.tailStrategy == SnakeConfig.TailStrategy.TRANSLATION) {
						followSegmentTranslated(dt, entity, head, last, position);
					}
					startIndex = j;
					break;
				}
			}
		}
		// Same reference-based trim as in moveInterpolated.
		if (path.size > 0)
			while (true) {
				Vector2 first = path.peek();
				if (first == t)
					break; // we have saved up to where we got up to in our
							// head
							// position
				path.pop();
				if (path.size == 0) {
					break;
				}
			}
	}

	private void followSegment(Entity part, Vector2 node, Vector2 diff,
			TextureOffsetComponent position) {
		diff.x = node.x - position.position.x;
		diff.y = node.y - position.position.y;
		float diffLength = diff.len();
		float dist = getSegmentSize() * .94f;
		// A horizontal gap of at least 90% of the screen width means the node is across the screen
		// edge. E.g. with width 800, a part at 10 and a node at 790 give a gap of 780 >= 720, so
		// the part jumps half its width past the right edge, the nodes near the node are trimmed,
		// and no pull happens this frame.
		if (Math.abs(diff.x) >= 0.9f * (float) screenWidth) {
			BoundsComponent2 b = EntityFamilies.boundsComponent2Mapper.get(part);
			if (diff.x > 0) {
				position.position.x = (float) screenWidth + (b.bounds.width * .5f);
			} else {
				position.position.x = -b.bounds.width * .5f;
			}
			trimTail(node);
			return;
		}
			// Otherwise the part is pulled to within 94% of the segment size of the node, e.g. 9.4
			// for a segment of 10, and turned to face the node.
			if (diffLength > dist) {
				Vector2 nor = diff.nor();
				nor.scl(diffLength - dist);
				position.rotation = (float) Math.atan2(nor.y, nor.x)
						* MathUtils.radiansToDegrees;
				position.position.add(nor.x, nor.y);
			}
	}

	private void followSegmentTranslated(float dt, Entity part,
		Vector2 node, Vector2 diff,
		TextureOffsetComponent position) {
	diff.x = node.x - position.position.x;
	diff.y = node.y - position.position.y;
	float diffLength = diff.len();
	float dist = getSegmentSize() * .94f;
	if (diffLength > dist) {
		TrackingComponent turn = EntityFamilies.trackingComponentMapper.get(part);
			Vector2 nor = diff.nor();
			nor.scl(diffLength - dist);
			position.rotation = (float) Math.atan2(nor.y, nor.x)
					* MathUtils.radiansToDegrees;
			// The -9999 sentinel means there is no target. In that case a target one pull-step
			// ahead is set, distance gets the axis gaps added and is then normalized, and
			// direction holds each axis's sign; e.g. a step of (3,4) gives distance (0.6,0.8) and
			// direction (1,1).
			if (turn.position.x == -9999f && turn.position.y == -9999f) {
				turn.position.x = position.position.x + nor.x;
				turn.position.y = position.position.y + nor.y;
				turn.distance.x += Math.abs(turn.position.x - position.position.x);
				turn.distance.y += Math.abs(turn.position.y - position.position.y);
				turn.distance.nor();
				turn.direction.x = turn.position.x >= position.position.x ? 1 : -1;
				turn.direction.y = turn.position.y >= position.position.y ? 1 : -1;
			}
			// Each axis advances at SnakeLimits.startLength units per second while its remaining
			// share is positive. Once both run out, the part snaps to the target and the sentinel
			// is restored for the next move.
			float speed = SnakeLimits.startLength;
			if (turn.distance.x > 0f) {
				position.position.x += turn.direction.x * speed * dt;
				turn.distance.x -= speed * dt;
			}
			if (turn.distance.y > 0f) {
				position.position.y += turn.direction.y * speed * dt;
				turn.distance.y -= speed * dt;
			}
			if(turn.distance.x <= 0f && turn.distance.y <= 0f) {
				position.position.x = turn.position.x;
				position.position.y = turn.position.y;
				turn.distance.x = 0f;
				turn.distance.y = 0f;
				turn.position.x = -9999f;
				turn.position.y = -9999f;
			}
		}
}

	private void followSegmentLerp(Entity part, Vector2 node, Vector2 diff,
			TextureOffsetComponent position, PoolableState move) {
		diff.x = node.x - position.position.x;
		diff.y = node.y - position.position.y;
		float diffLength = diff.len();
		float dist = getSegmentSize();
		if (diffLength > dist) {
			Vector2 nor = diff.nor();
			nor.scl(diffLength - dist);
			position.rotation = (float) Math.atan2(nor.y, nor.x)
					* MathUtils.radiansToDegrees;
			TrackingComponent turn = EntityFamilies.trackingComponentMapper.get(part);
			// On a new target, offsetY becomes 0.03. The alpha offsetX/offsetY then reaches 1 once
			// the timer in moveInterpolated reaches 0.03, and that timer then restores offsetY and
			// clears the target. Lerping from the current position with this growing alpha closes
			// the gap.
			if (turn.position.x == -9999f || turn.position.y == -9999f) {
				turn.position.x = position.position.x + nor.x;
				turn.position.y = position.position.y + nor.y;
				move.offsetY = 0.03f;
			}
			position.position.lerp(turn.position,
					MathUtils.clamp(move.offsetX / move.offsetY, 0, 1));
		}
	}

	/**
	 * Starting at {@code last} and walking towards the start of the path,
	 * removes the nodes that lie closer to it than the segment size.
	 * 
	 * @param last
	 */
	private void trimTail(Vector2 last) {
		com.badlogic.gdx.utils.Array<Vector2> path = EntityFamilies.pointListComponentMapper.get(headEntity).points;
		Vector2 holder;
		float nodeDist;
		float segSize = getSegmentSize();
		boolean onlyRemoveAfterLast = false;
		int index = path.size - 1;
		nodeDist = 0;
		// Nodes after last, toward the end, are only skipped. From last toward index 0, each
		// node's distance to last is measured: the first node at least segSize away stops the
		// loop, and closer nodes are removed. last itself, at distance 0, is kept, and nothing is
		// removed if last is not in the path.
		for (; index >= 0; index--) {
			holder = path.get(index);
			if (holder == last)
				onlyRemoveAfterLast = true;
			if (onlyRemoveAfterLast)
				nodeDist = last.dst(holder);
			if (nodeDist >= segSize) {
				break;
			}
			if (onlyRemoveAfterLast && nodeDist > 0) {
				path.removeIndex(index);
			}
		}
	}
}
