// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: a surface is a Java2D
// image; the screen surface also shows it in an AWT window, or keeps it off-screen where there is
// no display.
package sdljava.video;

import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

public class SDLSurface {

	public static final int SDL_SRCCOLORKEY = 0x1000;

	private static final long FRAME_NANOS = 1_000_000_000L / 60;

	private BufferedImage image;
	private Canvas canvas;
	private long nextFrame;

	public SDLSurface(BufferedImage image) {
		this.image = image;
	}

	SDLSurface(BufferedImage image, Canvas canvas) {
		this.image = image;
		this.canvas = canvas;
	}

	public BufferedImage getImage() {
		return image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** With SDL_SRCCOLORKEY in flag, pixels of the colour key become transparent. */
	public int setColorKey(long flag, long key) {
		if ((flag & SDL_SRCCOLORKEY) == 0) {
			return 0;
		}
		BufferedImage keyed = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				keyed.setRGB(x, y, (rgb & 0xFFFFFF) == key ? 0 : rgb);
			}
		}
		image = keyed;
		return 0;
	}

	public void freeSurface() {
		image = null;
	}

	public int blitSurface(SDLSurface dst, SDLRect dstrect) {
		Graphics2D g = dst.image.createGraphics();
		g.drawImage(image, dstrect.x, dstrect.y, null);
		g.dispose();
		return 0;
	}

	/** Fills the whole surface with an RGB colour. */
	public int fillRect(long color) {
		Graphics2D g = image.createGraphics();
		g.setComposite(AlphaComposite.Src);
		g.setColor(new Color((int) color));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.dispose();
		return 0;
	}

	/** Shows the surface, at most 60 times a second as a display would. */
	public int flip() {
		if (canvas != null) {
			Graphics g = canvas.getGraphics();
			if (g != null) {
				g.drawImage(image, 0, 0, null);
				g.dispose();
				Toolkit.getDefaultToolkit().sync();
			}
		}
		long wait = nextFrame - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		nextFrame = Math.max(nextFrame, System.nanoTime()) + FRAME_NANOS;
		return 0;
	}

	public boolean wmToggleFullScreen() {
		if (canvas == null || GraphicsEnvironment.isHeadless()) {
			return false;
		}
		Window window = SwingUtilities.getWindowAncestor(canvas);
		var device = window.getGraphicsConfiguration().getDevice();
		device.setFullScreenWindow(device.getFullScreenWindow() == window ? null : window);
		return true;
	}
}
