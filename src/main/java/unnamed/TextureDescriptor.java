/*
 * Value key for a texture with its filters and wraps, for use in hashed collections and sorting.
 * equals matches the same texture instance and the same four enum values. hashCode and compareTo
 * combine the texture's GL target and handle with the enums' GL values. The set methods overwrite
 * all five fields, and copyFrom takes the references from another descriptor.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;

/**
 * Class representing a unique combination of a texture and its {@link Texture.TextureFilter}s as well as {@link Texture.TextureWrap}s. 
 * */
public class TextureDescriptor<T extends com.badlogic.gdx.graphics.GLTexture> implements Comparable<TextureDescriptor<T>> {
	public T texture = null;
	public Texture.TextureFilter minFilter, magFilter;
	public Texture.TextureWrap uWrap, vWrap;

	public TextureDescriptor (T texture) {
		this(texture, null, null, null, null);
	}
	
	/**
	 * Leaves every field null; all such descriptors are equal and hash to 0.
	 */
	public TextureDescriptor () {
		
	}

	public TextureDescriptor(T texture, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap,
			Texture.TextureWrap vWrap) {
		set(texture, minFilter, magFilter, uWrap, vWrap);
	}

	public void set(T texture, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
		this.texture = texture;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.uWrap = uWrap;
		this.vWrap = vWrap;

	}
	/**
	 * Shares the other descriptor's texture and enum references; the bound lets a descriptor of a
	 * subtype be copied in.
	 */
	public <V extends T> void copyFrom(TextureDescriptor<V> other) {
		this.texture = other.texture;
		this.minFilter = other.minFilter;
		this.magFilter = other.magFilter;
		this.uWrap = other.uWrap;
		this.vWrap = other.vWrap;
	}
	@Override
	public boolean equals(Object arg0) {
		if (arg0 == null) return false;
		if (arg0 == this) return true;
		if (!(arg0 instanceof TextureDescriptor)) return false;
		TextureDescriptor other = (TextureDescriptor)arg0;
		// Uses reference comparison, so two distinct texture objects never match, even with equal
		// handles.
		return other.texture == texture && other.minFilter == minFilter && other.magFilter == magFilter && other.uWrap == uWrap && other.vWrap == vWrap;
	}
	@Override
	public int hashCode() {
		final int prime = 811;
		long result = 0;
		// Equal descriptors share the texture instance and enum values, so they get the same
		// glTarget, handle and GL enums, and therefore the same hash.
		result = prime * result + (texture == null ? 0 : texture.glTarget);
		result = prime * result + (texture == null ? 0 : texture.getTextureObjectHandle());
		result = prime * result + (minFilter == null ? 0 : minFilter.getGLEnum());
		result = prime * result + (magFilter == null ? 0 : magFilter.getGLEnum());
		result = prime * result + (uWrap == null ? 0 : uWrap.getGLEnum());
		result = prime * result + (vWrap == null ? 0 : vWrap.getGLEnum());
		// The 64-bit accumulator is folded into an int by XOR of its high and low halves.
		return (int)(result >> 32 ^ result);
	}
	@Override
	public int compareTo(TextureDescriptor<T> other) {
		// Order: texture glTarget, then texture getTextureObjectHandle(), then minFilter,
		// magFilter, uWrap, vWrap by GL enum, with null counted as 0.
		if (other == this) return 0;
		final int t1 = (texture == null ? 0 : texture.glTarget);
		final int t2 = (other.texture == null ? 0 : other.texture.glTarget);
		if (t1 != t2) return (t1 - t2);
		final int h1 = ((texture == null ? 0 : texture.getTextureObjectHandle()));
		final int h2 = ((other.texture == null ? 0 : other.texture.getTextureObjectHandle()));
		if (h1 != h2) return (h1 - h2);
		if (minFilter != other.minFilter) return ((minFilter == null ? 0 : minFilter.getGLEnum()) - (other.minFilter == null ? 0 : other.minFilter.getGLEnum()));
		if (magFilter != other.magFilter) return ((magFilter == null ? 0 : magFilter.getGLEnum()) - (other.magFilter == null ? 0 : other.magFilter.getGLEnum()));
		if (uWrap != other.uWrap) return ((uWrap == null ? 0 : uWrap.getGLEnum()) - (other.uWrap == null ? 0 : other.uWrap.getGLEnum()));
		if (vWrap != other.vWrap) return ((vWrap == null ? 0 : vWrap.getGLEnum()) - (other.vWrap == null ? 0 : other.vWrap.getGLEnum()));
		return 0;
	}
}
