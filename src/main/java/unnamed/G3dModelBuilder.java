/*
 * Converts loaded ModelData into libGDX runtime objects: meshes and their parts, materials, a node
 * tree and animation sections. build runs the steps in a fixed order because each step consumes
 * the previous ones. Nodes look up mesh parts and materials by id, bones and animations look up
 * nodes by id, and transforms are computed last. Meshes and newly loaded textures are collected in
 * disposables for dispose to release. The public arrays accumulate, so building twice appends
 * rather than replaces.
 */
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
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Builds meshes, materials, nodes and animations from {@link ModelData}.
 */
public class G3dModelBuilder implements Disposable {
	public final Array<com.badlogic.gdx.graphics.g3d.Material> materials = new Array<com.badlogic.gdx.graphics.g3d.Material>();
	public final Array<com.badlogic.gdx.graphics.g3d.model.Node> nodes = new Array<com.badlogic.gdx.graphics.g3d.model.Node>();
	public final Array<Section> animations = new Array<Section>();
	public final Array<Mesh> meshes = new Array<Mesh>();
	public final Array<com.badlogic.gdx.graphics.g3d.model.MeshPart> meshParts = new Array<com.badlogic.gdx.graphics.g3d.model.MeshPart>();

	/**
	 * Holds every mesh from buildMesh and every texture newly loaded in buildMaterial; dispose
	 * releases only these.
	 */
	protected final Array<Disposable> disposables = new Array<Disposable>();

	/**
	 * For each node part, the bone names and bind matrices from the model data; they are gathered
	 * while nodes are built and resolved to nodes only after the whole tree exists.
	 */
	private ObjectMap<com.badlogic.gdx.graphics.g3d.model.NodePart, ArrayMap<String, Matrix4>> nodeBones = new ObjectMap<com.badlogic.gdx.graphics.g3d.model.NodePart, ArrayMap<String, Matrix4>>();



	/** Constructs an empty G3dModelBuilder. */
	public G3dModelBuilder () {
	}

	/** Constructs a G3dModelBuilder and builds the data from the specified {@link ModelData}.
	 * @param modelData
	 * @param textureProvider */
	public G3dModelBuilder (final ModelData modelData, final TextureSource textureProvider) {
		// Subclass overrides of the build steps run here, before the subclass constructor body, so
		// they cannot rely on subclass fields being set.
		build(modelData, textureProvider);
	}

	protected void build (final ModelData modelData, final TextureSource textureProvider) {
		buildMeshes(modelData.meshes);
		buildMaterials(modelData.materials, textureProvider);
		buildNodes(modelData.nodes);
		buildAnimations(modelData.animations);

		// Runs after buildNodes, so the inverse bind transforms it sets are in place when bone
		// transforms are computed.
		calculateTransforms();
	}

	protected void buildMeshes (final Iterable<ModelMesh> meshes) {
		for (final ModelMesh mesh : meshes) {
			buildMesh(mesh);
		}
	}

	protected void buildNodes (final Iterable<ModelNode> nodes) {
		// Clears only the pending bone map; nodes already in this.nodes are kept and the new ones
		// are appended.
		nodeBones.clear();
		for (final ModelNode node : nodes) {
			this.nodes.add(buildNode(node));
		}

		// Bind the bones
		ObjectMap.Entries<com.badlogic.gdx.graphics.g3d.model.NodePart, ArrayMap<String, Matrix4>> it = nodeBones.entries();
		it.iterator();
		// Bones are bound only after every top-level node and its children exist, because a bone
		// may name any node in the tree.
		while (it.hasNext()) {
			ObjectMap.Entry<com.badlogic.gdx.graphics.g3d.model.NodePart, ArrayMap<String, Matrix4>> entry = it.next();
			// Creates the inverse-bind map on first use, then clears it so entries from an earlier
			// bind do not remain.
			if (entry.key.invBoneBindTransforms == null) entry.key.invBoneBindTransforms = new ArrayMap<com.badlogic.gdx.graphics.g3d.model.Node, Matrix4>(com.badlogic.gdx.graphics.g3d.model.Node.class, Matrix4.class);
			entry.key.invBoneBindTransforms.clear();
			ArrayMap.Entries<String, Matrix4> t = entry.value.entries();
			t.iterator();
			while (t.hasNext()) {
				final ObjectMap.Entry<String, Matrix4> t_ = t.next();
				// Each bind matrix is copied before inversion, so the model data's matrix is left
				// unchanged.
				entry.key.invBoneBindTransforms.put(getNode(t_.key), new Matrix4(t_.value).inv());
			}
		}
	}

	@Override
    public void dispose () {
		for (Disposable disposable : disposables)
			disposable.dispose();
	}

	/** Apply the node graphs transformation to its bones */
	public void calculateTransforms () {
		// All node transforms are computed recursively before any bone transforms, since bone
		// transforms read the global transforms of other nodes.
		final int n = nodes.size;
		for (int i = 0; i < n; i++) {
			nodes.get(i).calculateTransforms(true);
		}
		for (int i = 0; i < n; i++) {
			nodes.get(i).calculateBoneTransforms(true);
		}
	}

	/**
	 * Returns the live disposables array, not a copy.
	 */
	public Iterable<Disposable> getDisposables () {
		return disposables;
	}

	protected void buildAnimations (final Iterable<ModelAnimation> animations) {
		for (final ModelAnimation anim : animations) {
			// One Section per ModelAnimation; it is kept only if at least one of its node
			// animations yields keyframes.
			final Section animation = new Section();

			for (final ModelNodeAnimation nanim : anim.nodeAnimations) {
				final com.badlogic.gdx.graphics.g3d.model.Node node = getNode(nanim.nodeId);
				// Node animations that name an id absent from the tree are skipped without error.
				if (node == null) continue;

				final BoneTimelines nodeAnim = new BoneTimelines();
				nodeAnim.node = node;

				if (nanim.translation != null) {
					nodeAnim.translationTracks = new Array<WeightedValue<Vector3>>();
					nodeAnim.translationTracks.ensureCapacity(nanim.translation.size);
					for (final ModelNodeKeyframe kf : nanim.translation) {
						// duration ends as the largest kf.keytime across all tracks of all nodes in this
						// animation.
						if (kf.keytime > animation.duration) {
							animation.duration = kf.keytime;
						}
						// A keyframe with no value falls back to the node's rest translation, and
						// every value is copied into a new vector.
						nodeAnim.translationTracks.add(
                                new WeightedValue<Vector3>(kf.keytime, new Vector3(kf.value == null ? node.translation : (Vector3) kf.value)));
					}
				}

				if (nanim.rotation != null) {
					nodeAnim.rotationTracks = new Array<WeightedValue<Quaternion>>();
					nodeAnim.rotationTracks.ensureCapacity(nanim.rotation.size);
					for (final ModelNodeKeyframe kf : nanim.rotation) {
						// Rotation and scale keyframes update the same maximum, so the largest
						// keytime of any kind wins; e.g. translation keys at 0 and 1.5 and a
						// rotation key at 2 push duration to 2.
						if (kf.keytime > animation.duration) {
							animation.duration = kf.keytime;
						}
						nodeAnim.rotationTracks.add(
                                new WeightedValue<Quaternion>(kf.keytime, new Quaternion(kf.value == null ? node.rotation : (Quaternion) kf.value)));
					}
				}

				if (nanim.scaling != null) {
					nodeAnim.scaleTracks = new Array<WeightedValue<Vector3>>();
					nodeAnim.scaleTracks.ensureCapacity(nanim.scaling.size);
					for (final ModelNodeKeyframe kf : nanim.scaling) {
						if (kf.keytime > animation.duration) {
							animation.duration = kf.keytime;
						}
						nodeAnim.scaleTracks.add(new WeightedValue<Vector3>(kf.keytime, new Vector3(kf.value == null ? node.scale : (Vector3) kf.value)));
					}
				}

				// A node animation is dropped when each of its three tracks is either null or
				// empty.
				if ((nodeAnim.translationTracks != null && nodeAnim.translationTracks.size > 0)
						|| (nodeAnim.rotationTracks != null && nodeAnim.rotationTracks.size > 0)
						|| (nodeAnim.scaleTracks != null && nodeAnim.scaleTracks.size > 0)) {
					animation.entries.add(nodeAnim);
				}
			}
			if (animation.entries.size > 0) this.animations.add(animation);
		}
	}

	/**
	 * Builds a runtime node and, depth-first, all its descendants; mesh parts and materials must
	 * already be built, since parts are matched against them by id.
	 */
	protected com.badlogic.gdx.graphics.g3d.model.Node buildNode (final ModelNode node) {
		final com.badlogic.gdx.graphics.g3d.model.Node modelNode = new com.badlogic.gdx.graphics.g3d.model.Node();

		modelNode.id = node.id;
		// A null transform component leaves the Node's default translation, rotation or scale.
		if (node.translation != null) modelNode.translation.set(node.translation);
		if (node.rotation != null) modelNode.rotation.set(node.rotation);
		if (node.scale != null) modelNode.scale.set(node.scale);

		if (node.parts != null) {
			for (final ModelNodePart part : node.parts) {
				com.badlogic.gdx.graphics.g3d.model.MeshPart meshPart = null;
				com.badlogic.gdx.graphics.g3d.Material meshMaterial = null;

				if (part.meshPartId != null) {
					// Linear search in which the first match wins if ids repeat.
					for (com.badlogic.gdx.graphics.g3d.model.MeshPart mp : meshParts) {
						if (part.meshPartId.equals(mp.id)) {
							meshPart = mp;
							break;
						}
					}
				}
				if (part.materialId != null) {
					for (com.badlogic.gdx.graphics.g3d.Material mtl : materials) {
						if (part.materialId.equals(mtl.id)) {
							meshMaterial = mtl;
							break;
						}
					}
				}
				// A part whose mesh part id or material id is missing or unmatched aborts the
				// whole build with an exception.
				if (meshPart == null || meshMaterial == null) throw new GdxRuntimeException("Invalid node: " + modelNode.id);

				final com.badlogic.gdx.graphics.g3d.model.NodePart nodePart = new com.badlogic.gdx.graphics.g3d.model.NodePart();
				nodePart.meshPart = meshPart;
				nodePart.material = meshMaterial;
				modelNode.parts.add(nodePart);

				if (part.bones != null) {
					// Bone names are only recorded here; buildNodes resolves them once every node
					// exists.
					nodeBones.put(nodePart, part.bones);
				}
			}
		}

		if (node.children != null) {
			for (ModelNode child : node.children)
				modelNode.addChild(buildNode(child));
		}

		return modelNode;
	}

	protected void buildMesh (final ModelMesh data) {
		// Total index count across all parts; zero means the mesh gets no indices and each part
		// spans all its vertices.
		int numIndices = 0;
		for (ModelMeshPart part : data.parts)
			numIndices += part.indices.length;
		final boolean hasIndices = numIndices > 0;

		final VertexAttributes meshAttributes = new VertexAttributes(data.attributes);

		// Integer division; e.g. data.vertices of length 240 with meshAttributes.vertexSize of 32
		// gives 240 / 8 = 30 vertices.
		int numVertices = data.vertices.length / (meshAttributes.vertexSize / 4);

		// The mesh is created static and registered in disposables as soon as it exists.
		Mesh mesh = new Mesh(true, numVertices, numIndices, meshAttributes);
		meshes.add(mesh);
		disposables.add(mesh);

		BufferUtils.copy(data.vertices, mesh.getVerticesBuffer(), data.vertices.length, 0);
		// Indices are appended part by part below, so the buffer is cleared first and rewound to
		// position 0 afterwards for reading.
		mesh.getIndicesBuffer().clear();

		int indexOffset = 0;
		for (ModelMeshPart part : data.parts) {
			com.badlogic.gdx.graphics.g3d.model.MeshPart meshPart = new com.badlogic.gdx.graphics.g3d.model.MeshPart();
			meshPart.id = part.id;
			meshPart.primitiveType = part.primitiveType;
			// Parts are laid end to end; e.g. parts with 6 and 12 indices get offsets 0 and 6.
			// Without indices each part covers all numVertices, and the offset still advances by
			// that count.
			meshPart.offset = indexOffset;
			meshPart.size = hasIndices ? part.indices.length : numVertices;
			meshPart.mesh = mesh;
			if (hasIndices) mesh.getIndicesBuffer().put(part.indices);
			indexOffset += meshPart.size;
			meshParts.add(meshPart);
		}

		mesh.getIndicesBuffer().position(0);

		// Updates every mesh part collected so far, including those of earlier meshes, not just
		// this mesh's parts.
		for (final com.badlogic.gdx.graphics.g3d.model.MeshPart part : meshParts)
			part.update();
	}

	protected void buildMaterials (final Iterable<ModelMaterial> materials, final TextureSource textureProvider) {
		for (final ModelMaterial mtl : materials) {
			this.materials.add(buildMaterial(mtl, textureProvider));
		}
	}

	protected com.badlogic.gdx.graphics.g3d.Material buildMaterial (final ModelMaterial mtl, final TextureSource textureProvider) {
		final com.badlogic.gdx.graphics.g3d.Material result = new com.badlogic.gdx.graphics.g3d.Material();
		result.id = mtl.id;
		// Each color present in the model data becomes a ColorAttribute; absent colors add
		// nothing.
		if (mtl.ambient != null) result.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Ambient, mtl.ambient));
		if (mtl.diffuse != null) result.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Diffuse, mtl.diffuse));
		if (mtl.specular != null) result.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Specular, mtl.specular));
		if (mtl.emissive != null) result.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Emissive, mtl.emissive));
		if (mtl.reflection != null) result.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Reflection, mtl.reflection));
		// Shininess is set only when positive, and blending only when mtl.opacity is not exactly 1.
		if (mtl.shininess > 0f) result.set(new com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute(com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute.Shininess, mtl.shininess));
		if (mtl.opacity != 1.f) result.set(new com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, mtl.opacity));

		// Caches textures for this material only, so a file named by several of its textures is
		// loaded once, but a file used in two materials is loaded twice.
		ObjectMap<String, GLTexture> textures = new ObjectMap<String, GLTexture>();

		if (mtl.textures != null) {
			for (final ModelTexture tex : mtl.textures) {
				GLTexture texture;
				if (textures.containsKey(tex.fileName)) {
					texture = (Texture) textures.get(tex.fileName);
				} else {
					texture = textureProvider.load(tex.fileName);
					textures.put(tex.fileName, texture);
					disposables.add(texture);
				}

				com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor textureDescription = new com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor(texture);
				// The descriptor copies the filters and wrap modes the texture already has.
				textureDescription.minFilter = texture.getMinFilter();
				textureDescription.magFilter = texture.getMagFilter();
				textureDescription.uWrap = texture.getUWrap();
				textureDescription.vWrap = texture.getVWrap();

                // A missing UV translation means no offset, and a missing UV scaling means a scale
                // of 1.
                float offsetU = tex.uvTranslation == null ? 0 : tex.uvTranslation.x;
                float offsetV = tex.uvTranslation == null ? 0 : tex.uvTranslation.y;
                float scaleU = tex.uvScaling == null ? 1 : tex.uvScaling.x;
                float scaleV = tex.uvScaling == null ? 1 : tex.uvScaling.y;

				// texture usage code of the model data
				switch (tex.usage) {
				// Usage codes not listed here, such as 1, 6 or 9, add no texture attribute; a
				// later texture with the same usage replaces the earlier one through set.
				case 2:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Diffuse, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 3:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Emissive, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 4:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Ambient, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 5:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Specular, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 7:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Normal, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 8:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Bump, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				case 10:
					result.set(new com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Reflection, textureDescription, offsetU, offsetV, scaleU, scaleV));
					break;
				}
			}
		}

		return result;
	}

    /**
     * Recursive, case-sensitive lookup over the top-level nodes and their descendants; it returns
     * null if no node matches.
     */
    public com.badlogic.gdx.graphics.g3d.model.Node getNode(String id) {
        return getNode(id, true);
    }

	public com.badlogic.gdx.graphics.g3d.model.Node getNode (final String id, final boolean recursive) {
		return getNode(id, recursive, false);
	}

	public com.badlogic.gdx.graphics.g3d.model.Node getNode (final String id, final boolean recursive, final boolean ignoreCase) {
		return com.badlogic.gdx.graphics.g3d.model.Node.getNode(nodes, id, recursive, ignoreCase);
	}
}
