package unnamed;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.model.data.ModelAnimation;
import com.badlogic.gdx.graphics.g3d.model.data.ModelData;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMesh;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMeshPart;
import com.badlogic.gdx.graphics.g3d.model.data.ModelNode;
import com.badlogic.gdx.graphics.g3d.model.data.ModelNodeAnimation;
import com.badlogic.gdx.graphics.g3d.model.data.ModelNodeKeyframe;
import com.badlogic.gdx.graphics.g3d.model.data.ModelNodePart;
import com.badlogic.gdx.graphics.g3d.model.data.ModelTexture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import unnamed.ArrayMap;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Builds meshes, materials, nodes and animations from {@link ModelData}.
 */
public class G3dModelBuilder implements Disposable {
	public final Array<NamedMaterial> materials = new Array<NamedMaterial>();
	public final Array<SceneNode> nodes = new Array<SceneNode>();
	public final Array<Section> animations = new Array<Section>();
	public final Array<Mesh> meshes = new Array<Mesh>();
	public final Array<MeshPartInfo> meshParts = new Array<MeshPartInfo>();

	protected final Array<Disposable> disposables = new Array<Disposable>();

	private ObjectMap<BoneTransformCache, ArrayMap<String, Matrix4>> nodeBones = new ObjectMap<BoneTransformCache, ArrayMap<String, Matrix4>>();



	/** Constructs an empty G3dModelBuilder. */
	public G3dModelBuilder () {
	}

	/** Constructs a G3dModelBuilder and builds the data from the specified {@link ModelData}.
	 * @param modelData
	 * @param textureProvider */
	public G3dModelBuilder (final ModelData modelData, final TextureSource textureProvider) {
		build(modelData, textureProvider);
	}

	/**
	 * Order matters: nodes look up mesh parts and materials by id, animations look up nodes, and
	 * transforms need the finished node tree.
	 */
	protected void build (final ModelData modelData, final TextureSource textureProvider) {
		buildMeshes(modelData.b);
		buildMaterials(modelData.c, textureProvider);
		buildNodes(modelData.d);
		buildAnimations(modelData.e);

		calculateTransforms();
	}

	protected void buildMeshes (final Iterable<ModelMesh> meshes) {
		for (final ModelMesh mesh : meshes) {
			buildMesh(mesh);
		}
	}

	protected void buildNodes (final Iterable<ModelNode> nodes) {
		// Cleared on each call, so only parts built in this call get bones bound.
		nodeBones.clear();
		for (final ModelNode node : nodes) {
			this.nodes.add(buildNode(node));
		}

		// Bind the bones
		ObjectMap.Entries<BoneTransformCache, ArrayMap<String, Matrix4>> it = nodeBones.a();
		// Binding waits until all nodes exist because bone names resolve through getNode across
		// the whole tree.
		it.iterator_2();
		while (it.hasNext()) {
			ObjectMap.Entry<BoneTransformCache, ArrayMap<String, Matrix4>> entry = it.next();
			// Created on first use, then cleared so a rebuild keeps no earlier bindings.
			if (entry.a.transformsByBone == null) entry.a.transformsByBone = new ArrayMap<SceneNode, Matrix4>(SceneNode.class, Matrix4.class);
			entry.a.transformsByBone.clear();
			ArrayMap.Entries<String, Matrix4> t = entry.b.a();
			t.iterator();
			while (t.hasNext()) {
				final ObjectMap.Entry<String, Matrix4> t_ = t.next();
				// Each stored matrix is an inverted copy; the matrix from the model data is left
				// unchanged.
				entry.a.transformsByBone.b(getNode(t_.a), new Matrix4(t_.b).inv());
			}
		}
	}

	@Override
    public void dispose () {
		// Disposes only the meshes and textures this builder created.
		for (Disposable disposable : disposables)
			disposable.dispose();
	}

	/** Apply the node graphs transformation to its bones */
	public void calculateTransforms () {
		// Every node's transform is computed in a first full pass so the bone pass reads finished
		// transforms, whichever root a bone sits under.
		final int n = nodes.b_3;
		for (int i = 0; i < n; i++) {
			nodes.get(i).calculateTransforms(true);
		}
		for (int i = 0; i < n; i++) {
			nodes.get(i).calculateBoneTransforms(true);
		}
	}

	public Iterable<Disposable> getDisposables () {
		return disposables;
	}

	protected void buildAnimations (final Iterable<ModelAnimation> animations) {
		for (final ModelAnimation anim : animations) {
			final Section animation = new Section();

			for (final ModelNodeAnimation nanim : anim.b) {
				// Node animations naming an unknown node are skipped.
				final SceneNode node = getNode(nanim.a);
				if (node == null) continue;

				final BoneTimelines nodeAnim = new BoneTimelines();

				if (nanim.b != null) {
					nodeAnim.translationTracks = new Array<WeightedValue<Vector3>>();
					nodeAnim.translationTracks.a(nanim.b.b_3);
					for (final ModelNodeKeyframe kf : nanim.b) {
						// duration ends as the largest kf.a across all tracks of all nodes in this
						// animation.
						if (kf.a > animation.duration) {
							animation.duration = kf.a;
						}
						// A keyframe without a value copies the node's rest translation; rotation
						// and scale below do the same.
						nodeAnim.translationTracks.add(
                                new WeightedValue<Vector3>(kf.a, new Vector3(kf.b == null ? node.translation : (Vector3) kf.b)));
					}
				}

				if (nanim.c != null) {
					nodeAnim.rotationTracks = new Array<WeightedValue<Quaternion>>();
					nodeAnim.rotationTracks.a(nanim.c.b_3);
					for (final ModelNodeKeyframe kf : nanim.c) {
						if (kf.a > animation.duration) {
							animation.duration = kf.a;
						}
						nodeAnim.rotationTracks.add(
                                new WeightedValue<Quaternion>(kf.a, new Quaternion(kf.b == null ? node.rotation : (Quaternion) kf.b)));
					}
				}

				if (nanim.d != null) {
					nodeAnim.scaleTracks = new Array<WeightedValue<Vector3>>();
					nodeAnim.scaleTracks.a(nanim.d.b_3);
					for (final ModelNodeKeyframe kf : nanim.d) {
						if (kf.a > animation.duration) {
							animation.duration = kf.a;
						}
						nodeAnim.scaleTracks.add(new WeightedValue<Vector3>(kf.a, new Vector3(kf.b == null ? node.scale : (Vector3) kf.b)));
					}
				}

				// Node animations with no keyframes at all are dropped, and an animation left with
				// no entries is not added.
				if ((nodeAnim.translationTracks != null && nodeAnim.translationTracks.b_3 > 0)
						|| (nodeAnim.rotationTracks != null && nodeAnim.rotationTracks.b_3 > 0)
						|| (nodeAnim.scaleTracks != null && nodeAnim.scaleTracks.b_3 > 0)) {
					animation.entries.add(nodeAnim);
				}
			}
			if (animation.entries.b_3 > 0) this.animations.add(animation);
		}
	}

	protected SceneNode buildNode (final ModelNode node) {
		final SceneNode modelNode = new SceneNode();

		modelNode.id = node.a;
		if (node.b != null) modelNode.translation.set(node.b);
		if (node.c != null) modelNode.rotation.set(node.c);
		if (node.d != null) modelNode.scale.set(node.d);

		if (node.e != null) {
			for (final ModelNodePart part : node.e) {
				MeshPartInfo meshPart = null;
				NamedMaterial meshMaterial = null;

				if (part.b != null) {
					// First match by id wins, so duplicate ids resolve to the earliest built part
					// or material.
					for (MeshPartInfo mp : meshParts) {
						if (part.b.equals(mp.id)) {
							meshPart = mp;
							break;
						}
					}
				}
				if (part.a != null) {
					for (NamedMaterial mtl : materials) {
						if (part.a.equals(mtl.id)) {
							meshMaterial = mtl;
							break;
						}
					}
				}
				// Both the mesh part and the material must resolve, otherwise the whole build
				// fails with the node id.
				if (meshPart == null || meshMaterial == null) throw new GdxRuntimeException("Invalid node: " + modelNode.id);

				final BoneTransformCache nodePart = new BoneTransformCache();
				modelNode.parts.add(nodePart);

				if (part.c != null) {
					// Bone data is only recorded here; it is bound after every node exists.
					nodeBones.b(nodePart, part.c);
				}
			}
		}

		if (node.f != null) {
			// Children are built depth first by recursion, so call depth grows with hierarchy
			// depth.
			for (ModelNode child : node.f)
				modelNode.addChild(buildNode(child));
		}

		return modelNode;
	}

	protected void buildMesh (final ModelMesh data) {
		// Indices of all parts share one buffer; if no part has any, each part spans all vertices
		// instead.
		int numIndices = 0;
		for (ModelMeshPart part : data.c)
			numIndices += part.b.length;
		final boolean hasIndices = numIndices > 0;

		final VertexAttributes meshAttributes = new VertexAttributes(data.a);

		// Integer division; e.g. data.b of length 240 with meshAttributes.b of 32 gives 240 / 8 =
		// 30 vertices.
		int numVertices = data.b.length / (meshAttributes.b / 4);

		Mesh mesh = new Mesh(true, numVertices, numIndices, meshAttributes);
		meshes.add(mesh);
		disposables.add(mesh);

		BufferUtils.a(data.b, mesh.u(), data.b.length, 0);
		mesh.s().clear();

		int indexOffset = 0;
		for (ModelMeshPart part : data.c) {
			MeshPartInfo meshPart = new MeshPartInfo();
			meshPart.id = part.a;
			meshPart.primitiveType = part.c;
			meshPart.offset = indexOffset;
			// Parts sit back to back: parts of 6 and 12 indices get offsets 0 and 6. Without
			// indices, offsets step by numVertices.
			meshPart.size = hasIndices ? part.b.length : numVertices;
			meshPart.mesh = mesh;
			if (hasIndices) mesh.s().put(part.b);
			indexOffset += meshPart.size;
			meshParts.add(meshPart);
		}

		// Position reset to 0 after the puts so later reads start at the first index.
		mesh.s().position(0);

		for (final MeshPartInfo part : meshParts)
			part.update();
	}

	protected void buildMaterials (final Iterable<ModelMaterial> materials, final TextureSource textureProvider) {
		for (final ModelMaterial mtl : materials) {
			this.materials.add(buildMaterial(mtl, textureProvider));
		}
	}

	protected NamedMaterial buildMaterial (final ModelMaterial mtl, final TextureSource textureProvider) {
		final NamedMaterial result = new NamedMaterial();
		result.id = mtl.a;
		if (mtl.b != null) result.set(new MaterialColorAttribute(MaterialColorAttribute.AMBIENT, mtl.b));
		if (mtl.c != null) result.set(new MaterialColorAttribute(MaterialColorAttribute.DIFFUSE, mtl.c));
		if (mtl.d != null) result.set(new MaterialColorAttribute(MaterialColorAttribute.SPECULAR, mtl.d));
		if (mtl.e != null) result.set(new MaterialColorAttribute(MaterialColorAttribute.EMISSIVE, mtl.e));
		if (mtl.f != null) result.set(new MaterialColorAttribute(MaterialColorAttribute.REFLECTION, mtl.f));
		// Shininess is set only when positive, and blending only when mtl.h is not exactly 1.
		if (mtl.g > 0f) result.set(new ShininessAttribute(ShininessAttribute.SHININESS, mtl.g));
		if (mtl.h != 1.f) result.set(new BlendAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, mtl.h));

		// The cache is per material, so a texture used by two materials is loaded twice and each
		// load is added to disposables.
		ObjectMap<String, GLTexture> textures = new ObjectMap<String, GLTexture>();

		if (mtl.i != null) {
			for (final ModelTexture tex : mtl.i) {
				GLTexture texture;
				if (textures.a(tex.a)) {
					texture = (Texture) textures.b(tex.a);
				} else {
					texture = textureProvider.load(tex.a);
					textures.b(tex.a, texture);
					disposables.add(texture);
				}

				TextureDescriptor textureDescription = new TextureDescriptor(texture);
				textureDescription.minFilter = texture.u();
				textureDescription.magFilter = texture.t();
				textureDescription.uWrap = texture.w();
				textureDescription.vWrap = texture.x();

                // A missing offset means 0 and a missing scale means 1.
                float offsetU = tex.b == null ? 0 : tex.b.x_2;
                float offsetV = tex.b == null ? 0 : tex.b.y;
                float scaleU = tex.c == null ? 1 : tex.c.x_2;
                float scaleV = tex.c == null ? 1 : tex.c.y;

				// texture usage code of the model data
				switch (tex.d) {
				// Usage codes not listed leave the texture loaded and disposable but attached to
				// nothing.
				case 2:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.DIFFUSE, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 3:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.EMISSIVE, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 4:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.AMBIENT, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 5:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.SPECULAR, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 7:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.NORMAL, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 8:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.BUMP, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 10:
					result.set(new MaterialTextureAttribute(MaterialTextureAttribute.REFLECTION, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				}
			}
		}

		return result;
	}

    /**
     * Searches recursively and case-sensitively.
     */
    public SceneNode getNode(String id) {
        return getNode(id, true);
    }

	public SceneNode getNode (final String id, final boolean recursive) {
		return getNode(id, recursive, false);
	}

	public SceneNode getNode (final String id, final boolean recursive, final boolean ignoreCase) {
		return SceneNode.getNode(nodes, id, recursive, ignoreCase);
	}
}
