// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: a loaded sample.
package sdljava.x.swig;

import javax.sound.sampled.AudioFormat;

public class Mix_Chunk {

	final AudioFormat format;
	final byte[] data;

	Mix_Chunk(AudioFormat format, byte[] data) {
		this.format = format;
		this.data = data;
	}
}
