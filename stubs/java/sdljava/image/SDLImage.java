// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL_image's loading of
// image files (PNG among them), through ImageIO.
package sdljava.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import sdljava.SDLException;
import sdljava.video.SDLSurface;

public class SDLImage {

	public static SDLSurface load(String file) throws SDLException, IOException {
		BufferedImage read = ImageIO.read(new File(file));
		if (read == null) {
			throw new SDLException("Unsupported image format: " + file);
		}
		BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		image.createGraphics().drawImage(read, 0, 0, null);
		return new SDLSurface(image);
	}
}
