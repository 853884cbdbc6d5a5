// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL_mixer's samples
// and channels, each channel a javax.sound.sampled clip.
package sdljava.x.swig;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SWIG_SDLMixer {

	/** Set once the mixer is open (SDLMixer.openAudio). */
	public static boolean open;

	private static final Clip[] channels = new Clip[8];

	/** The WAV sample in file, or null when it can't be read. */
	public static Mix_Chunk SWIG_Mix_LoadWAV(String file) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(file))) {
			return new Mix_Chunk(in.getFormat(), in.readAllBytes());
		} catch (UnsupportedAudioFileException | IOException e) {
			return null;
		}
	}

	/**
	 * Plays chunk on channel (-1: the first free one), loops more times; the channel played on, or
	 * -1 on error, as where no sound line exists.
	 */
	public static synchronized int SWIG_Mix_PlayChannel(int channel, Mix_Chunk chunk, int loops) {
		if (!open || chunk == null || channel >= channels.length) {
			return -1;
		}
		for (int i = 0; channel < 0 && i < channels.length; i++) {
			if (channels[i] == null || !channels[i].isRunning()) {
				channel = i;
			}
		}
		if (channel < 0) {
			return -1;
		}
		if (channels[channel] != null) {
			channels[channel].close();
		}
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(chunk.format, chunk.data, 0, chunk.data.length);
			clip.loop(loops);
			channels[channel] = clip;
			return channel;
		} catch (LineUnavailableException | IllegalArgumentException e) {
			channels[channel] = null;
			return -1;
		}
	}
}
