/*
 * A Sprite that draws a text string with a BitmapFont at the sprite's position instead of drawing
 * a texture region, and takes its width from that text.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapLabel extends com.badlogic.gdx.graphics.g2d.Sprite implements com.badlogic.gdx.utils.Disposable
{
	private BitmapFont font;
	private String text;

	public BitmapLabel(BitmapFont font)
	{
		this.font = font;
		this.text = "";
	}

	@Override
	public float getWidth()
	{
		// Width is measured on every call by laying out the current text in a new GlyphLayout, so
		// it follows setText and allocates each time.
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
		layout.setText(getFont(), text);
		return layout.width;
	}

	public BitmapFont getFont()
	{
		return font;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public void dispose()
	{
		// The font is disposed and dropped, so draw and drawText must not be called afterwards.
		font.dispose();
		font = null;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch)
	{
		font.draw(batch, text, getX(), getY());
	}

	public void drawText(com.badlogic.gdx.graphics.g2d.Batch batch, String text)
	{
		// The text is stored first so that a later getWidth measures what was drawn.
		setText(text);
		font.draw(batch, text, getX(), getY());
	}
}
