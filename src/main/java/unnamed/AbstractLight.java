/*
 * Base state for lights cast by ray-casting through a Box2D world: it owns the per-ray arrays,
 * colour, softness and contact filters, while subclasses supply geometry, meshes and rendering.
 * The constructor registers the light in the manager's layers, sizes the arrays, sets the colour
 * and then calls the abstract distance and direction setters. During a ray cast the shared
 * callback writes each accepted hit into the slots at rayIndex, so rayIndex has to point at the
 * ray being cast before each cast.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.utils.Disposable;

public abstract class AbstractLight implements Disposable {
	/**
	 * Colour used by setColor when null is passed.
	 */
	final static Color defaultColor = new Color(0.75f, 0.75f, 0.5f, 0.75f);
	final static float defaultColorBits = Color.toFloatBits(0f, 0f, 0f, 0f);
	
	private static Filter maskFilter = null;

    protected final Color color = new Color();
    protected int rayCount;

    protected boolean soft = true;
    protected boolean xray = false;
	
	/**
	 * Setters only raise dirty while dirtyCheck is true; dirty itself starts out true.
	 */
	protected boolean dirtyCheck = false;
	protected boolean dirty = true;
	
	protected boolean ignoreSelf = false;
	
	protected float colorBits;
	protected float softnessLength = 2.5f;
	
	protected int rayIndex = 0;
	
	protected int vertexCount;
	protected int rayNum;
	
	protected float[] endX, endY;
	protected Mesh lightMesh, softMesh;
	protected float[] lightVertices;
	protected float[] distances;
	
	final RayCastCallback rayCallback;
	private Filter filter = null;
	
	protected WorldRenderer manager;
	
	public AbstractLight(WorldRenderer manager, int rays, Color color, float distance, float directionDegree) {
		new Vector2();

        this.rayCallback = new RayCastCallback() {
			@Override
			public float reportRayFixture(Fixture fixture, Vector2 point,
					Vector2 normal, float fraction) {
				
				// Returning -1 tells Box2D to ignore this fixture and keep casting, while
				// returning the fraction clips the ray at this hit, so the last values stored
				// belong to the nearest accepted fixture.
				if(maskFilter != null && !filterFixture(fixture))
					return -1;
				
				if(filter != null && !matchesFixture(fixture))
					return -1;

				if (ignoreSelf && fixture.getBody() == getBody())
					return -1;

				endX[rayIndex] = point.x;
				endY[rayIndex] = point.y;
				distances[rayIndex] = fraction;
				return fraction;
			}
		};
		
		manager.layers.add(this);
		this.manager = manager;
		
		setRayNum(rays);
		setColor(color);
		// setDistance and setDirection are abstract and run inside this constructor, before
		// subclass field initialisers.
		setDistance(distance);
		setDirection(directionDegree);
	}
	
	boolean filterFixture(Fixture fixture) {
		// Box2D collision rule: a shared non-zero groupIndex decides alone (positive collides,
		// negative never); otherwise each side's mask must include the other's category.
		Filter filter = fixture.getFilterData();
		if(maskFilter.groupIndex != 0 && maskFilter.groupIndex == filter.groupIndex)
			return maskFilter.groupIndex > 0;
		else if((maskFilter.maskBits & filter.categoryBits) != 0 && (filter.maskBits & maskFilter.categoryBits) != 0)
			return true;
		
		return false;
	}
	
	@Override
	public void dispose() {
		// Both meshes must already exist when dispose is called; this class does not create them.
		lightMesh.dispose();
		softMesh.dispose();
	}
	
	public void setSoftnessLength(float softnessLength) {
		this.softnessLength = softnessLength;		
		if (this.dirtyCheck)
			this.dirty = true;
	}
	
	public void setColor(Color color) {
		if(color != null)
			this.color.set(color);
		else
			this.color.set(defaultColor);
		
		this.colorBits = this.color.toFloatBits();
		
		if (this.dirtyCheck)
			this.dirty = true;
	}
	
	void setRayNum(int rays) {
		// Fewer than three rays is raised to three, and vertexCount adds one vertex: 64 rays give
		// 65 vertices and 520 light-vertex floats at 8 per vertex.
		if(rays < 3)
			rays = 3;
		
		this.rayNum = this.rayCount = rays;
		this.vertexCount = this.rayNum + 1;

		lightVertices = new float[(vertexCount) * 8];
		endX = new float[vertexCount];
		endY = new float[vertexCount];
		distances = new float[vertexCount];
	}
	
	boolean matchesFixture(Fixture fixture) {
		Filter filter = fixture.getFilterData();
		if(this.filter.groupIndex != 0 && this.filter.groupIndex == filter.groupIndex)
			return this.filter.groupIndex > 0;
		else if((this.filter.maskBits & filter.categoryBits) != 0 && (filter.maskBits & this.filter.categoryBits) != 0)
			return true;
		
		return false;
	}
	
	public void setContactFilter(short categoryBits, short groupIndex, short maskBits) {
		this.filter = new Filter();
		this.filter.categoryBits = categoryBits;
		this.filter.groupIndex = groupIndex;
		this.filter.maskBits = maskBits;
	}
	
	abstract void render();

	abstract void updateVertices();
	
	public abstract void setDistance(float distance) ;
	public abstract void setDirection(float directionDegree);
	public abstract Body getBody();
}
