// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: the video mode opens an
// AWT window (none where there is no display) whose key events become SDL keyboard events.
package sdljava.video;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import sdljava.SDLException;
import sdljava.SDLMain;
import sdljava.event.SDLEvent;
import sdljava.event.SDLKeyboardEvent;

public class SDLVideo {

	public static SDLSurface setVideoMode(int width, int height, int bpp, long flags) throws SDLException {
		if (!SDLMain.wasInit(SDLMain.SDL_INIT_VIDEO)) {
			throw new SDLException("Video subsystem has not been initialized");
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		if (GraphicsEnvironment.isHeadless()) {
			return new SDLSurface(image);
		}
		Canvas canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(width, height));
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				push(SDLEvent.SDL_KEYDOWN, sym(e));
			}

			public void keyReleased(KeyEvent e) {
				push(SDLEvent.SDL_KEYUP, sym(e));
			}
		});
		JFrame frame = new JFrame("SDL");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.add(canvas);
		frame.pack();
		frame.setVisible(true);
		canvas.requestFocus();
		return new SDLSurface(image, canvas);
	}

	private static void push(int type, int sym) {
		if (sym != 0) {
			SDLEvent.pushEvent(new SDLKeyboardEvent(type, sym));
		}
	}

	/** The SDL 1.2 key number of an AWT key; 0 (unknown, and not queued) for the keys the game has no use for. */
	static int sym(KeyEvent e) {
		int code = e.getKeyCode();
		if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
			return 'a' + code - KeyEvent.VK_A;
		}
		if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
			return code;
		}
		if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12) {
			return 282 + code - KeyEvent.VK_F1;
		}
		switch (code) {
		case KeyEvent.VK_BACK_SPACE:
			return 8;
		case KeyEvent.VK_ENTER:
			return 13;
		case KeyEvent.VK_ESCAPE:
			return 27;
		case KeyEvent.VK_SPACE:
			return 32;
		case KeyEvent.VK_UP:
			return 273;
		case KeyEvent.VK_DOWN:
			return 274;
		case KeyEvent.VK_CAPS_LOCK:
			return 301;
		case KeyEvent.VK_SHIFT:
			return e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT ? 303 : 304;
		default:
			return 0;
		}
	}
}
