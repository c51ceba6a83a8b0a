package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapLabel extends com.badlogic.gdx.graphics.g2d.k implements com.badlogic.gdx.utils.m
{
	private BitmapFont font;
	private String text;

	public BitmapLabel(BitmapFont font)
	{
		this.font = font;
		this.text = "";
	}

	@Override
	public float L()
	{
		// Measures the current text on every call, allocating a new layout each time.
		com.badlogic.gdx.graphics.g2d.c layout = new com.badlogic.gdx.graphics.g2d.c();
		layout.a(getFont(), text);
		return layout.b;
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
		// The label owns the font. After dispose, drawing throws because font is null.
		font.dispose();
		font = null;
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch)
	{
		font.draw(batch, text, M(), N());
	}

	public void drawText(com.badlogic.gdx.graphics.g2d.a batch, String text)
	{
		// Also stores the text, so later draws and width use it.
		setText(text);
		font.draw(batch, text, M(), N());
	}
}
