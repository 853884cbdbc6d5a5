package unnamed;

import sdljava.SDLMain;
import sdljava.mixer.SDLMixer;
import sdljava.video.SDLSurface;
import sdljava.video.SDLVideo;

/**
 * Arranque del juego: inicia SDL, abre el mezclador y la pantalla de 800x600, y pasa por la
 * pantalla de usuarios y la de canciones. Al salir de la de canciones se acaba el programa.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		SDLMain.init(SDLMain.SDL_INIT_VIDEO | SDLMain.SDL_INIT_AUDIO);
		SDLMixer.openAudio(44100, SDLMixer.AUDIO_S16SYS, 2, 1024);
		SDLSurface screen = SDLVideo.setVideoMode(800, 600, 32, 0);
		new User().go(screen);
		new SelectSong().go(screen);
		SDLMain.quit();
		// El secuenciador MIDI de la vista previa no deja acabar la máquina virtual por sí sola
		System.exit(0);
	}
}
