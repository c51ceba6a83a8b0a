/*
 * Builds bitmap fonts from one bundled TrueType file at a fixed 125 px generation size, optionally
 * with a coloured border and a restricted glyph set, then scales each font from its line height
 * and a requested target.
 */
package com.meldelin.superpaczka;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.files.FileHandle;

public class Fonts {
    private static BitmapFont generateFont(
    	FileHandle file,
    	String name,
    	FreeTypeFontGenerator.FreeTypeFontParameter parameter
    ) {
    	FreeTypeFontGenerator generator = new FreeTypeFontGenerator(file);
    	BitmapFont font = generator.generateFont(parameter);
    	// The generator is only needed to rasterise the glyphs, since the returned font keeps its
    	// own glyph textures, so its native handle is freed right away.
    	generator.dispose();
        font.setColor(1, 1, 1, 1);
        return font;
    }
    
    public static BitmapFont createFont(
    	float multiplierX,
    	Color borderColor,
		int borderWidth,
		String characters
    	
    ) {
    	// creates font
    	FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
    	param.characters = characters;
        param.size = 125;
        // ratio is 1 while size is 125, so the border width passes through unchanged: 15 stays 15.
        float ratio = param.size / 125;
        if (borderColor != null) {
        	param.borderColor = borderColor;
        	param.borderWidth = borderWidth * ratio;
        }
        
        param.hinting = FreeTypeFontGenerator.Hinting.AutoSlight;
        param.genMipMaps = true;
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        
        BitmapFont font = Fonts.generateFont(com.badlogic.gdx.Gdx.files.internal("ttf/LuckiestGuy-Regular.ttf"), "lucky_guy", param);
        
        // resize font
        float mx = multiplierX / font.getLineHeight();
        mx = MathUtils.clamp(mx, 0, 1);
        font.getData().setScale(mx);
        return font;
    }
    
    public static BitmapFont createFont(
    	float multiplierX	
    ) {
    	// With a null colour no border is set, so the width of 15 passed on by the two-argument
    	// overload has no effect.
    	return createFont(multiplierX, null);
    }    
    
    public static BitmapFont createFont(
        	float multiplierX,
        	Color borderColor	
    ) {
    	return createFont(multiplierX, borderColor, 15, "0123456789:x");
    }    
}
