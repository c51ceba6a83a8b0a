/*
 * Lays the snake's body parts along the point path stored on the head entity, then shortens that
 * path. Parts are handled in the order the engine returns the family. Each part is placed one
 * spacing further along the path than the previous part, where the spacing is 49% of its own
 * width; a running anchor index into the path carries this from one part to the next. Each part
 * also runs an optional countdown in its PoolableState. Only the first SnakeHeadMarker entity is
 * used, and nothing happens when there is none.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.SnakeConfig;

import unnamed.BoundsComponent2;
import unnamed.PoolableState;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.TextureOffsetComponent;

public class BodyFollowSystem extends EntitySystem {

	private ImmutableArray<Entity> bodyParts;
	private ImmutableArray<Entity> headEntities;

	@Override
	public void addedToEngine(Engine engine) {
		headEntities = engine.getEntitiesFor(Family.one(
				SnakeHeadMarker.class).get());
		bodyParts = engine.getEntitiesFor(Family
				.all(BodyPartMarker.class, TextureOffsetComponent.class,
						BoundsComponent2.class).get());
	}

	@Override
	public void update(float deltaTime) {
		// get the head to calculate the path from
		Entity entity;
		if (headEntities.size() == 0)
			return;
		entity = headEntities.first();
		TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper
				.get(entity);
		com.badlogic.gdx.utils.Array<Vector2> path = EntityFamilies.pointListComponentMapper.get(entity).points;
		moveBodyParts(path, deltaTime);
	}

	private void moveBodyParts(com.badlogic.gdx.utils.Array<Vector2> path, float dt) {
		Vector2 diff = new Vector2();
		Vector2 temp = new Vector2();
		int startIndex = 0;// head is always the first..
		for (int i = 0; i < bodyParts.size() && path.size >= 2; i++) {
			Entity entity = bodyParts.get(i);
			TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper.get(entity);
			BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
			PoolableState move = EntityFamilies.poolableStateMapper.get(entity);
			float width = bounds.bounds.width * 0.49f;
			// head is the current anchor node. The inner loop finds the first later node at least
			// width away and places the part width along the line toward it; e.g. width 10 and
			// dist 25 give fraction 0.4. If no node is far enough, the part stays put and the next
			// part keeps the same anchor.
			Vector2 head = path.get(startIndex);
			for (int j = startIndex + 1; j < path.size; j++) {
				Vector2 t = path.get(j);
				diff.x = t.x - head.x;
				diff.y = t.y - head.y;
				float dist = diff.len();
				if (dist >= width) {
					float fraction = width / dist;
					// Rotation points from the part's old position toward the anchor, so it is
					// computed before the position is overwritten.
					temp.x = head.x - position.position.x;
					temp.y = head.y - position.position.y;
					temp.nor();
					position.rotation = (float) Math.atan2(temp.y, temp.x)
							* MathUtils.radiansToDegrees;
					position.position.x = head.x + fraction * diff.x;
					position.position.y = head.y + fraction * diff.y;
					startIndex = j;
					break;
				}
			}
			// When enabled, offsetX counts up. Once it reaches offsetY, the countdown resets,
			// offsetY is reloaded with SnakeConfig.movementSpeed and the flag is cleared.
			if(move.enabled) {
				move.offsetX += dt;
				if(move.offsetX >= move.offsetY) {
					move.offsetX = 0;
					move.offsetY = SnakeConfig.movementSpeed;
					move.enabled = false;
				}
			}
		}
		// now we trim path nodes that lie past the node the tail reached
		if (startIndex > 0) {
			// e.g. startIndex 3 with path.size 20 starts trimming at index 8. Nothing is trimmed when
			// no part reached a node.
			int lastIndex = path.size - 1;
			startIndex += 5;// leave a few extra nodes behind the tail
			int index = MathUtils.clamp(startIndex, 0, lastIndex);
			// Each pass removes the node at index and lowers lastIndex, so lastIndex minus index
			// nodes go and the oldest node survives. With size 20 and index 8, eleven removals
			// leave nodes 0 to 7 plus the old node 19.
			for (; index < lastIndex && index <= path.size - 1; lastIndex--) {
				path.removeIndex(index);
			}
		}
	}
}
