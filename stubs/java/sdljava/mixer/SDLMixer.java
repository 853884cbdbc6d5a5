// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: opening SDL_mixer on a
// javax.sound.sampled line.
package sdljava.mixer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import sdljava.SDLException;
import sdljava.SDLMain;
import sdljava.x.swig.SWIG_SDLMixer;

public class SDLMixer {

	/** Signed 16-bit samples in the system's byte order. */
	public static final int AUDIO_S16SYS = 0x8010;

	public static void openAudio(int frequency, int format, int channels, int chunksize) throws SDLException {
		if (!SDLMain.wasInit(SDLMain.SDL_INIT_AUDIO)) {
			throw new SDLException("Audio subsystem has not been initialized");
		}
		AudioFormat line = new AudioFormat(frequency, format & 0xFF, channels, true, false);
		if (!AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, line))) {
			throw new SDLException("No available audio device");
		}
		SWIG_SDLMixer.open = true;
	}
}
