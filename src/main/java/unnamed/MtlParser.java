/*
 * Parses a Wavefront MTL file into libGDX ModelMaterial entries collected in materials. Values
 * from kd, ks, d, tr, ns and map_kd lines build up in local variables. Each newmtl line first
 * stores a material built from the pending values under the previous name, then takes the new name
 * and resets colours, opacity and shininess. End of file stores the last one, so a file that
 * begins with newmtl still yields a leading material named "default". findOrCreateMaterial looks
 * materials up by id and adds a white one when the id is missing.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;
import com.badlogic.gdx.graphics.g3d.model.data.ModelTexture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class MtlParser {

	public Array<ModelMaterial> materials = new Array<>();

	public void load(com.badlogic.gdx.files.FileHandle file) {
		// A null or missing file leaves materials unchanged.
		if (file == null || !file.exists()) return;
		BufferedReader reader = new BufferedReader(new InputStreamReader(file.read()), 4096);
		ModelMaterial current;
		float r, g, b;
		String line;
		String[] tokens;
		String tmp;
		Color diffuseColor = Color.WHITE, specularColor = Color.WHITE;
		float opacity = 1.f, shininess = 0.f;
		String name = "default", texFile = null;
		try {
			while (true) {
				if ((line = reader.readLine()) == null) break;
				// Only a leading tab triggers trimming; a line indented with spaces splits into an
				// empty first token and is skipped below.
				if (line.length() > 0 && line.charAt(0) == '\t') line = line.substring(1).trim();
				tokens = line.split("\\s+");
				// Blank lines and lines starting with '#' are skipped.
				if (tokens[0].length() == 0 || tokens[0].charAt(0) == '#') continue;
				tmp = tokens[0].toLowerCase();
				if (tmp.equals("newmtl")) {
					current = new ModelMaterial();
					current.id = name;
					current.diffuse = new Color(diffuseColor);
					current.specular = new Color(specularColor);
					current.opacity = opacity;
					current.shininess = shininess;
					if (texFile != null) {
						ModelTexture diffuseTex = new ModelTexture();
						diffuseTex.usage = 2;
						diffuseTex.fileName = new String(texFile);
						if (current.textures == null) current.textures = new Array<>(1);
						current.textures.add(diffuseTex);
					}
					materials.add(current);
					// Dots in names become underscores, so "wood.001" is stored as "wood_001".
					if (tokens.length > 1)
						name = tokens[1].replace('.', '_');
					else
						name = "default";
					// The shared Color.WHITE constant is only assigned here and never modified,
					// because each stored material receives copies made with new Color.
					diffuseColor = Color.WHITE;
					specularColor = Color.WHITE;
					opacity = 1.0f;
					shininess = 0.0f;
				} else if (tmp.equals("kd") || tmp.equals("ks")) {
					r = Float.parseFloat(tokens[1]);
					g = Float.parseFloat(tokens[2]);
					b = Float.parseFloat(tokens[3]);
					// The fourth colour component is optional and defaults to 1.
					float alpha = tokens.length > 4 ? Float.parseFloat(tokens[4]) : 1f;
					if (tokens[0].toLowerCase().equals("kd")) {
						diffuseColor = new Color();
						diffuseColor.set(r, g, b, alpha);
					} else {
						specularColor = new Color();
						specularColor.set(r, g, b, alpha);
					}
				} else if (tmp.equals("tr") || tmp.equals("d")) {
					// Both tr and d write the value straight into opacity.
					opacity = Float.parseFloat(tokens[1]);
				} else if (tmp.equals("ns")) {
					shininess = Float.parseFloat(tokens[1]);
				} else if (tmp.equals("map_kd")) {
					// The texture path is resolved relative to the directory of the MTL file.
					texFile = file.parent().child(tokens[1]).path();
				}
			}
		} catch (IOException e) {
			// On a read error the method returns before the final store, keeping only the
			// materials completed so far; the reader is still closed by finally.
			return;
		} finally {
			StreamUtils.closeQuietly(reader);
		}
		current = new ModelMaterial();
		current.id = name;
		current.diffuse = new Color(diffuseColor);
		current.specular = new Color(specularColor);
		current.opacity = opacity;
		current.shininess = shininess;
		if (texFile != null) {
			ModelTexture diffuseTex = new ModelTexture();
			diffuseTex.usage = 2;
			diffuseTex.fileName = new String(texFile);
			if (current.textures == null) current.textures = new Array<>(1);
			current.textures.add(diffuseTex);
		}
		materials.add(current);
	}

	/**
	 * Linear search by id; a material created here gets only its id and a white diffuse colour.
	 */
	public ModelMaterial findOrCreateMaterial(String matName) {
		for (ModelMaterial m : materials) {
			if (m.id.equals(matName)) return m;
		}
		ModelMaterial newMaterial = new ModelMaterial();
		newMaterial.id = matName;
		newMaterial.diffuse = new Color(Color.WHITE);
		materials.add(newMaterial);
		return newMaterial;
	}
}
