package com.meldelin.superpaczka;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.f;

import unnamed.m2;

public class Fonts {
    private static BitmapFont generateFont(
    	m2 file,
    	String name,
    	FreeTypeFontGenerator.c parameter
    ) {
    	FreeTypeFontGenerator generator = new FreeTypeFontGenerator(file);
    	BitmapFont font = generator.a(parameter);
    	generator.dispose();
        // The border color is part of the glyphs. The font's own tint starts as plain white.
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
    	FreeTypeFontGenerator.c param = new FreeTypeFontGenerator.c();
    	param.t = characters;
        param.a = 125;
        // ratio is 125/125 = 1 while the size stays 125. The border width then passes through
        // unchanged, e.g. 15 stays 15.
        float ratio = param.a / 125;
        if (borderColor != null) {
        	param.h = borderColor;
        	param.g = borderWidth * ratio;
        }
        
        param.c = FreeTypeFontGenerator.Hinting.AutoSlight;
        param.x = true;
        param.y = Texture.TextureFilter.Linear;
        param.z = Texture.TextureFilter.Linear;
        
        BitmapFont font = Fonts.generateFont(com.badlogic.gdx.d.e.b("ttf/LuckiestGuy-Regular.ttf"), "lucky_guy", param);
        
        // resize font
        float mx = multiplierX / font.getLineHeight();
        mx = f.a(mx, 0, 1);
        font.getData().f(mx);
        return font;
    }
    
    public static BitmapFont createFont(
    	float multiplierX	
    ) {
    	// A null border color means no border is set. The characters default to the overload
    	// below.
    	return createFont(multiplierX, null);
    }    
    
    public static BitmapFont createFont(
        	float multiplierX,
        	Color borderColor	
    ) {
    	// By default the font covers only digits, ':' and 'x'.
    	return createFont(multiplierX, borderColor, 15, "0123456789:x");
    }    
}
