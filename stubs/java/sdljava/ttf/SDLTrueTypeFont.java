// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: an open font that
// renders text onto a new surface.
package sdljava.ttf;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import sdljava.video.SDLColor;
import sdljava.video.SDLSurface;

public class SDLTrueTypeFont {

	private final Font font;
	private final FontMetrics metrics;

	SDLTrueTypeFont(Font font) {
		this.font = font;
		Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		this.metrics = probe.getFontMetrics(font);
		probe.dispose();
	}

	/** Antialiased text in colour fg on a transparent surface. */
	public SDLSurface renderTextBlended(String text, SDLColor fg) {
		BufferedImage image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), metrics.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(new Color(fg.getRed(), fg.getGreen(), fg.getBlue()));
		g.drawString(text, 0, metrics.getAscent());
		g.dispose();
		return new SDLSurface(image);
	}
}
