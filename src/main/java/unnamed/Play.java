/*
 * Runs one play-through of a song on an on-screen piano. go loads images, fonts and per-key
 * sounds, builds the key and note pools and opens the song once per track slot. It then repeats
 * draw, keyboard, getnote, evaluatenotepiano and constant until end is set. getnote fills a fixed
 * ring of Note objects from the Midi tracks as elapsed time passes each note's scaled tick;
 * constant moves active notes two pixels per pass and expires those past the bottom, while
 * evaluatenotepiano grades the piano's current note by the note's height. Grades appear through a
 * pool of ten effect sprites, and the final Score is passed to DbScores when Options reports
 * online, otherwise to FileScores.
 */
package unnamed;

import database.DbScores;

import file.FileBrowser;
import file.FileScores;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;

import sdljava.SDLException;
import sdljava.ttf.SDLTTF;
import sdljava.video.SDLSurface;
import sdljava.x.swig.Mix_Chunk;
import sdljava.x.swig.SWIG_SDLMixer;

public class Play {

	/**
	 * Source of the pressed note; keyboard and evaluatenotepiano read getnote, getpush and
	 * getused, and the used flag keeps one press from being handled more than once.
	 */
	private Piano piano;

	/**
	 * Loop flag for go: set by constant once the song has run out, and by keyboard on exit code
	 * -2.
	 */
	private boolean end;
	private boolean fullscreen;

	private SDLSurface screen;
	private Text text;
	private Text textArial15;
	private Text textArabica10;
	private Text textArabica8;
	private Text textCalculator20;
	private Text textCalculator40;
	private Text textCalculator15;
	private Text textHand20;

	private User user;

	/**
	 * Indexed by key number 0 to maxkey-1 in evaluatenote; it is distinct from listKeys, which
	 * keyboard and draw use.
	 */
	private Key listKey[];

	private Key listKeyblack[];

	/**
	 * One Key per slot, where index = MIDI note - 60, so note 60 is slot 0 and note 84 is slot 24;
	 * the array has maxKeys (30) slots but only the first maxkey (25) are read.
	 */
	private Key listKeys[];

	private Mix_Chunk chunk[];
	private Mix_Chunk chunkblack[];

	/**
	 * Ring of maxnotes Note objects that getnote overwrites at lastNote and that draw, constant
	 * and the evaluators scan by slot.
	 */
	private Note listNote[];

	private CFrame frameNoteYellow;
	private CFrame frameNotePurple;
	private CFrame frameNotePink;
	private CFrame frameNoteRed;
	private CFrame frameNoteOrange;
	private CFrame frameNoteBlue;
	private CFrame frameWave1n1;
	private CFrame frameWave1n2;
	private CFrame frameWave1n3;
	private CFrame frameWave1n4;
	private CFrame frameWave1n5;
	private CFrame frameWave2n1;
	private CFrame frameWave2n2;
	private CFrame frameWave2n3;
	private CFrame frameWave2n4;
	private CFrame frameWave2n5;
	private CFrame frameWave3n1;
	private CFrame frameWave3n2;
	private CFrame frameWave3n3;
	private CFrame frameWave3n4;
	private CFrame frameWave3n5;
	private CFrame frameBackgroundOptions;
	private CSprite spriteBackgroundOptions;
	private CFrame frameBackgroundSelectSong;
	private CSprite spriteBackgroundSelectSong;
	private CFrame frameBackgroundMain;
	private CSprite spriteBackgroundMain;
	private CFrame frameBackgroundNotebook;
	private CSprite spriteBackgroundNotebook;
	private CFrame frameHand;
	private CSprite spriteHand;
	private CSprite spriteWave;
	private CFrame frameNoteBorder;
	private CFrame frameKey;
	private CFrame frameKeyPush;
	private CFrame frameKeyblack;
	private CFrame frameKeyblackPush;
	private CFrame frameLine;
	private CFrame frameOk;
	private CFrame frameBad;
	private CFrame framePerfect;
	private CFrame frameStaff;
	private CSprite spriteStaff;
	private CFrame frameCrotchet;
	private CSprite spriteCrotchet;
	private CFrame frameNoteStaffwhole;
	private CFrame frameNoteStaffhalf;
	private CFrame frameNoteStaffquarter;

	private CFrame frameNoteStaffeighth;

	private CFrame frameNoteStaffsixteenth;

	private CFrame frameNoteStaffAuxLine;

	private CSprite spriteNoteStaff;

	private CFrame frameCrotchetBorder;
	private CSprite spriteCrotchetBorder;
	private CSprite spriteTemp;
	/**
	 * Pool of ten effect sprites sharing the ok, bad and perfect frames; lastPrecision picks the
	 * next one to reuse.
	 */
	private CSprite spritePrecision[];
	private CSprite spriteNoteStaffAuxLine;
	private CSprite spriteNoteBorder;
	private CSprite spriteLine;
	private CSprite spriteNote;
	private CSprite spriteKey;
	private CSprite spriteKeyblack;

	private CFrame framebordercircleoff;
	private CFrame framebordercircleon;
	private CFrame frameborderoff;
	private CFrame frameborderon;
	private CFrame framebuttoncircle;
	private CFrame framebuttonoff;
	private CFrame framebuttonon;

	private CSprite spritebordercircle;
	private CSprite spriteborder;
	private CSprite spritebutton;
	private CSprite spritebuttoncircle;

	private Keyboard keyboard;
	/**
	 * One Midi per track slot, all opened on the same song; slot 0 answers track count and
	 * duration queries, and slot i supplies notes for track i.
	 */
	private Midi midi[];

	// Contadores y acumuladores
	private int lastPrecision;
	/**
	 * Next slot of listNote for getnote to fill; constant sends it back to 0 once it reaches
	 * maxnotes - 2.
	 */
	private int lastNote;
	/**
	 * Wall-clock millisecond at which song time is zero; time is now minus this, so it is negative
	 * during the two-second lead-in set by initsong.
	 */
	private long inittime;
	private long time;
	private int contPrecision;
	/**
	 * Mixer channel for the next key sound; keyboard increments it per sound and constant returns
	 * it to 0 once it exceeds maxchannel, so channels 0 to 5 are used.
	 */
	private int channel;
	private Calendar today;

	// Variables lectura música
	private String path; // direccion de la música

	// Constantes
	private int maxtracks;
	/**
	 * Pool sizes and limits, assigned in initgame; initobjects and initsong read them, so initgame
	 * must run first.
	 */
	private int maxnotes;
	private int maxkey;
	private int maxprecision;
	private int maxchannel;
	private int maxoption;
	private int maxmenu;
	private int online;
	private int maxusermenu;

	// Variables ritmo y tempo
	private float tempo;

	// Menu
	private FileBrowser filebrowser;
	private int menu;
	private int menuselectmusic;
	private int menuprincipal;
	private int numfile;
	/**
	 * Menu, browser, window and navigation fields below are set up in initgame; the play loop here
	 * reads only player, for the song tempo.
	 */
	private Window window;
	private MidiPlayer player;
	private int numoption;
	private int numuser;
	private int numusermenu;
	private int nummenu;

	// Variables de contol de los objetos
	private int pushKey;
	private int staffmode;
	private int actualwave;
	/**
	 * Shift in milliseconds subtracted from time before duration queries, so with 7500 the song is
	 * treated as ending 7.5 seconds after its real end.
	 */
	private int interval;
	private int frameskip;
	private int frameskipmax;

	// Variables propias de las canciones
	private Score score; // puntuación total

	private String song;

	// Nombre de usuario

	private String newusername;

	private int shift = 0;

	private String[] scores = new String[10];

	private Mix_Chunk[] sounds;

	/**
	 * Size of listKeys; larger than maxkey, so slots 25 to 29 are allocated but never indexed by a
	 * note from 60 to 84.
	 */
	private int maxKeys;

	public Play() {

	}

	/**
	 * Creates every frame and sprite and loads their PNGs from the sprites folder. The order of
	 * addframe calls defines the frame numbers used later by setframe: for the key sprites 0 is up
	 * and 1 is pushed, for the effect sprites 0 is ok, 1 bad and 2 perfect, and for
	 * spriteNoteStaff 0 is whole through 4 sixteenth. Must run before initsong, which touches
	 * spritePrecision.
	 */
	public void initsprites() throws SDLException, IOException {
		framebordercircleoff = new CFrame();
		framebordercircleon = new CFrame();
		frameborderoff = new CFrame();
		frameborderon = new CFrame();
		framebuttoncircle = new CFrame();
		framebuttonoff = new CFrame();
		framebuttonon = new CFrame();

		spritebordercircle = new CSprite();
		spriteborder = new CSprite();
		spritebutton = new CSprite();
		spritebuttoncircle = new CSprite();

		frameBackgroundNotebook = new CFrame();
		spriteBackgroundNotebook = new CSprite();

		frameBackgroundOptions = new CFrame();
		spriteBackgroundOptions = new CSprite();

		frameBackgroundSelectSong = new CFrame();
		spriteBackgroundSelectSong = new CSprite();

		frameBackgroundMain = new CFrame();
		spriteBackgroundMain = new CSprite();

		frameHand = new CFrame();
		spriteHand = new CSprite();

		frameWave1n1 = new CFrame();
		frameWave1n2 = new CFrame();
		frameWave1n3 = new CFrame();
		frameWave1n4 = new CFrame();
		frameWave1n5 = new CFrame();
		frameWave2n1 = new CFrame();
		frameWave2n2 = new CFrame();
		frameWave2n3 = new CFrame();
		frameWave2n4 = new CFrame();
		frameWave2n5 = new CFrame();
		frameWave3n1 = new CFrame();
		frameWave3n2 = new CFrame();
		frameWave3n3 = new CFrame();
		frameWave3n4 = new CFrame();
		frameWave3n5 = new CFrame();
		spriteWave = new CSprite();

		frameNoteYellow = new CFrame();
		frameNotePurple = new CFrame();
		frameNotePink = new CFrame();
		frameNoteRed = new CFrame();
		frameNoteOrange = new CFrame();
		frameNoteBlue = new CFrame();

		frameKey = new CFrame();
		frameKeyblack = new CFrame();
		frameKeyPush = new CFrame();
		frameKeyblackPush = new CFrame();
		frameLine = new CFrame();

		frameNoteBorder = new CFrame();

		frameOk = new CFrame();
		frameBad = new CFrame();
		framePerfect = new CFrame();

		frameCrotchet = new CFrame();
		spriteCrotchet = new CSprite();

		frameCrotchetBorder = new CFrame();
		spriteCrotchetBorder = new CSprite();

		frameNoteStaffwhole = new CFrame();
		frameNoteStaffhalf = new CFrame();
		frameNoteStaffquarter = new CFrame();
		frameNoteStaffeighth = new CFrame();
		frameNoteStaffsixteenth = new CFrame();
		frameNoteStaffAuxLine = new CFrame();

		spriteNoteStaff = new CSprite();

		frameStaff = new CFrame();
		spriteStaff = new CSprite();

		spritePrecision = new CSprite[10];

		spriteTemp = new CSprite();

		spriteNoteBorder = new CSprite();

		spriteLine = new CSprite();

		spriteNote = new CSprite();

		spriteKey = new CSprite();
		spriteKeyblack = new CSprite();

		spriteNoteStaffAuxLine = new CSprite();

		// Cargado de Sprites
		framebordercircleoff.load("sprites" + File.separator
				+ "bordercircleoff.png");
		framebordercircleon.load("sprites" + File.separator
				+ "bordercircleon.png");

		frameborderoff.load("sprites" + File.separator + "borderoff.png");
		frameborderon.load("sprites" + File.separator + "borderon.png");

		framebuttonoff.load("sprites" + File.separator + "buttonoff.png");
		framebuttonon.load("sprites" + File.separator + "buttonon.png");

		framebuttoncircle.load("sprites" + File.separator + "buttoncircle.png");

		spritebordercircle.addframe(framebordercircleoff);
		spritebordercircle.addframe(framebordercircleon);

		spriteborder.addframe(frameborderoff);
		spriteborder.addframe(frameborderon);

		spritebutton.addframe(framebuttonoff);
		spritebutton.addframe(framebuttonon);

		spritebuttoncircle.addframe(framebuttoncircle);

		frameWave1n1.load("sprites" + File.separator + "waves/wave1-1.png");
		frameWave1n2.load("sprites" + File.separator + "waves/wave1-2.png");
		frameWave1n3.load("sprites" + File.separator + "waves/wave1-3.png");
		frameWave1n4.load("sprites" + File.separator + "waves/wave1-4.png");
		frameWave1n5.load("sprites" + File.separator + "waves/wave1-5.png");

		frameWave2n1.load("sprites" + File.separator + "waves/wave2-1.png");
		frameWave2n2.load("sprites" + File.separator + "waves/wave2-2.png");
		frameWave2n3.load("sprites" + File.separator + "waves/wave2-3.png");
		frameWave2n4.load("sprites" + File.separator + "waves/wave2-4.png");
		frameWave2n5.load("sprites" + File.separator + "waves/wave2-5.png");

		frameWave3n1.load("sprites" + File.separator + "waves/wave3-1.png");
		frameWave3n2.load("sprites" + File.separator + "waves/wave3-2.png");
		frameWave3n3.load("sprites" + File.separator + "waves/wave3-3.png");
		frameWave3n4.load("sprites" + File.separator + "waves/wave3-4.png");
		frameWave3n5.load("sprites" + File.separator + "waves/wave3-5.png");

		frameBackgroundSelectSong.load("sprites" + File.separator
				+ "pianoselectsong.png");
		spriteBackgroundSelectSong.addframe(frameBackgroundSelectSong);

		frameBackgroundMain.load("sprites" + File.separator + "pianointro.png");
		spriteBackgroundMain.addframe(frameBackgroundMain);

		frameBackgroundOptions.load("sprites" + File.separator
				+ "pianooptions.png");
		spriteBackgroundOptions.addframe(frameBackgroundOptions);

		frameBackgroundNotebook.load("sprites" + File.separator
				+ "notebook.png");
		spriteBackgroundNotebook.addframe(frameBackgroundNotebook);

		frameHand.load("sprites" + File.separator + "hand.png");
		spriteHand.addframe(frameHand);

		// Fifteen wave frames in order: wave 1 steps 1 to 5 take frames 0 to 4, wave 2 takes 5 to
		// 9, wave 3 takes 10 to 14.
		spriteWave.addframe(frameWave1n1);
		spriteWave.addframe(frameWave1n2);
		spriteWave.addframe(frameWave1n3);
		spriteWave.addframe(frameWave1n4);
		spriteWave.addframe(frameWave1n5);
		spriteWave.addframe(frameWave2n1);
		spriteWave.addframe(frameWave2n2);
		spriteWave.addframe(frameWave2n3);
		spriteWave.addframe(frameWave2n4);
		spriteWave.addframe(frameWave2n5);
		spriteWave.addframe(frameWave3n1);
		spriteWave.addframe(frameWave3n2);
		spriteWave.addframe(frameWave3n3);
		spriteWave.addframe(frameWave3n4);
		spriteWave.addframe(frameWave3n5);

		frameCrotchet.load("sprites" + File.separator + "crotchet.png");
		spriteCrotchet.addframe(frameCrotchet);

		frameNoteStaffwhole.load("sprites" + File.separator + "whole.png");
		frameNoteStaffhalf.load("sprites" + File.separator + "half.png");
		frameNoteStaffquarter.load("sprites" + File.separator + "quarter.png");
		frameNoteStaffeighth.load("sprites" + File.separator + "eighth.png");
		frameNoteStaffsixteenth.load("sprites" + File.separator
				+ "sixteenth.png");
		frameNoteStaffAuxLine.load("sprites" + File.separator + "auxline.png");

		spriteNoteStaff.addframe(frameNoteStaffwhole);
		spriteNoteStaff.addframe(frameNoteStaffhalf);
		spriteNoteStaff.addframe(frameNoteStaffquarter);
		spriteNoteStaff.addframe(frameNoteStaffeighth);
		spriteNoteStaff.addframe(frameNoteStaffsixteenth);
		spriteNoteStaffAuxLine.addframe(frameNoteStaffAuxLine);

		frameCrotchetBorder.load("sprites" + File.separator
				+ "crotchetborder.png");
		spriteCrotchetBorder.addframe(frameCrotchetBorder);

		frameStaff.load("sprites" + File.separator + "staff.png");
		spriteStaff.addframe(frameStaff);

		frameNoteYellow.load("sprites" + File.separator + "noteyellow.png");
		frameNotePurple.load("sprites" + File.separator + "notepurple.png");
		frameNotePink.load("sprites" + File.separator + "notepink.png");
		frameNoteRed.load("sprites" + File.separator + "notered.png");
		frameNoteOrange.load("sprites" + File.separator + "noteorange.png");
		frameNoteBlue.load("sprites" + File.separator + "noteblue.png");

		// Colour frames are added in a different order from the loads: red is frame 2 and pink
		// frame 3, which draw's getNote() % 6 selection depends on.
		spriteNote.addframe(frameNoteYellow);
		spriteNote.addframe(frameNotePurple);
		spriteNote.addframe(frameNoteRed);
		spriteNote.addframe(frameNotePink);
		spriteNote.addframe(frameNoteOrange);
		spriteNote.addframe(frameNoteBlue);

		frameOk.load("sprites" + File.separator + "ok.png");
		frameBad.load("sprites" + File.separator + "bad.png");
		framePerfect.load("sprites" + File.separator + "perfect.png");

		spriteTemp.addframe(frameOk);
		spriteTemp.addframe(frameBad);
		spriteTemp.addframe(framePerfect);

		// Every effect sprite gets the same three frame objects, so the ten sprites share images
		// and differ only in position, frame and active time.
		for (int i = 0; i < 10; i++) {
			spritePrecision[i] = new CSprite();

			spritePrecision[i].addframe(frameOk);
			spritePrecision[i].addframe(frameBad);
			spritePrecision[i].addframe(framePerfect);
		}

		frameKey.load("sprites" + File.separator + "key.png");
		frameKeyPush.load("sprites" + File.separator + "keypush.png");
		spriteKey.addframe(frameKey);
		spriteKey.addframe(frameKeyPush);

		frameKeyblack.load("sprites" + File.separator + "keyblack.png");
		frameKeyblackPush.load("sprites" + File.separator + "keyblackpush.png");
		spriteKeyblack.addframe(frameKeyblack);
		spriteKeyblack.addframe(frameKeyblackPush);

		frameLine.load("sprites" + File.separator + "line.png");
		spriteLine.addframe(frameLine);

		frameNoteBorder.load("sprites" + File.separator + "noteborder.png");
		spriteNoteBorder.addframe(frameNoteBorder);

	}

	/**
	 * Builds the piano, player, score, keyboard and fonts, sets every limit and counter, and loads
	 * one mixer sound per key. The limits set here (maxkey, maxnotes, maxtracks, maxprecision,
	 * maxchannel, maxKeys) size the arrays made in initobjects and initsong, so this must run
	 * before both.
	 */
	public void initgame() throws Exception {

		piano = new Piano();
		piano.init();

		// variables de control de os objetos
		online = 0;
		frameskip = 0;
		frameskipmax = 0;

		// Objetos
		player = new MidiPlayer();
		window = new Window();
		score = new Score();

		song = "";
		newusername = "";
		interval = 7500;
		actualwave = 0;

		numusermenu = -1;
		maxusermenu = 3;
		maxoption = 4;

		fullscreen = false;

		numuser = -1;

		nummenu = 0;
		maxmenu = 4;

		staffmode = 0;

		end = false;

		user = new User();

		filebrowser = new FileBrowser();

		numfile = 0;

		numoption = 0;
		menu = 6;

		menuselectmusic = 0;
		menuprincipal = 0;

		maxprecision = 10;
		// Keys cover MIDI notes 60 to 84, which is why sounds and listKeys are indexed by note -
		// 60 in keyboard.
		maxkey = 25;

		maxKeys = 30;
		maxnotes = 50;
		maxtracks = 20;
		maxchannel = 5;

		// Un sonido por tecla: sounds/60.wav a sounds/84.wav
		sounds = new Mix_Chunk[maxkey];
		for (int i = 0; i < maxkey; i++) {
			sounds[i] = SWIG_SDLMixer.SWIG_Mix_LoadWAV("sounds" + File.separator
					+ (60 + i) + ".wav");
		}

		keyboard = new Keyboard();

		// SDL_ttf has to be initialised before any font is opened by the Text objects below.
		SDLTTF.init();

		text = new Text();
		text.init("fonts" + File.separator + "FreeSerif.ttf");

		textCalculator20 = new Text();
		textCalculator20.init("fonts" + File.separator + "calculator.ttf");
		textCalculator20.setcolor(47, 131, 43);

		textCalculator40 = new Text();
		textCalculator40
				.init("fonts" + File.separator + "calculator.ttf", 40);
		textCalculator40.setcolor(47, 131, 43);

		textCalculator15 = new Text();
		textCalculator15
				.init("fonts" + File.separator + "calculator.ttf", 15);
		textCalculator15.setcolor(47, 131, 43);

		textArial15 = new Text();
		textArial15.init("fonts" + File.separator + "arial.ttf", 15);
		textArial15.setcolor(255, 255, 255);

		textArabica10 = new Text();
		textArabica10.init("fonts" + File.separator + "arabica.ttf", 10);
		textArabica10.setcolor(87, 88, 90);

		textArabica8 = new Text();
		textArabica8.init("fonts" + File.separator + "arabica.ttf", 8);
		textArabica8.setcolor(87, 88, 90);

		textHand20 = new Text();
		textHand20.init("fonts" + File.separator + "brigitte.ttf", 20);
		textHand20.setcolor(0, 0, 0);

		// Control del teclado
		pushKey = 0;

	}

	/**
	 * Resets per-song state: starts the piano, makes a fresh Score, reads the tempo from player
	 * (so player.init must have been called), and sets the start time two seconds ahead. It needs
	 * listNote from initobjects and spritePrecision from initsprites, both of which it clears to
	 * inactive.
	 */
	public void initsong(String song)
			throws InvalidMidiDataException, IOException,
			MidiUnavailableException {

		piano.start();

		// Contadores y acumuladores
		score = new Score();

		channel = 0;

		// Variables ritmo y tempo
		tempo = player.gettempo();
		today = Calendar.getInstance();
		// Adding 2000 ms makes time negative for the first two seconds, so notes whose scaled tick
		// is 0 appear only after that lead-in.
		inittime = today.getTimeInMillis() + 2000;
		time = 0;
		lastPrecision = 0;
		contPrecision = 0;
		lastNote = 0;
		// At least maxtracks (20) slots are filled, and one for every track of the song, because
		// getnote reads midi[1..gettracks()].
		midi = new Midi[50];

		// path para buscar la cancion (dependiente del OS)
		path = "music" + File.separator;
		// The first maxtracks passes fill slots 0 to 19 before midi[0].gettracks() is read,
		// because the short-circuit skips it while i < 20; a song with 3 tracks gets 20 instances,
		// one with 25 tracks gets slots 0 to 25.
		for (int i = 0; i < maxtracks || i <= midi[0].gettracks(); i++) {
			midi[i] = new Midi();
			midi[i].initFile(path + song);
		}

		for (int i = 0; i < maxnotes; i++) {
			listNote[i].setinactive();
		}
		for (int i = 0; i < maxprecision; i++) {
			spritePrecision[i].setinActive();
		}

	}

	/**
	 * Allocates the key and note pools; listNote must exist before initsong clears it and before
	 * getnote writes into it.
	 */
	public void initobjects() throws SDLException {

		listKeys = new Key[maxKeys];
		for (int i = 0; i < maxKeys; i++) {
			listKeys[i] = new Key();
		}

		listNote = new Note[maxnotes];
		for (int i = 0; i < maxnotes; i++) {
			listNote[i] = new Note();
		}
	}

	/**
	 * Renders one frame: guide lines or staff, white and black keys (pushed ones with frame 1),
	 * falling notes, active effects, the song-ended text and the score, then flips and clears the
	 * surface. The mode comes from the static Options.staffmode.
	 */
	public void draw(SDLSurface screen) throws SDLException,
			MidiUnavailableException, InvalidMidiDataException {

		if (Options.staffmode == 0) {

			// First set: fifteen lines, each shifted one white-key width before drawing, so with a
			// width of w the first lands at x = w - 5.
			spriteLine.sety(10);
			spriteLine.setx(-5);

			// Cada octava
			for (int l = 0; l <= 14; l++) {

				spriteLine.setx(spriteLine.getx() + spriteKey.getw());
				spriteLine.draw(screen);

			}

			// Second set: thirteen lines from x = 20 + w, skipping passes 2, 6 and 9.
			spriteLine.setx(20);

			// Cada octava
			for (int l = 0; l <= 12; l++) {

				spriteLine.setx(spriteLine.getx() + spriteKey.getw());
				if (l != 2 && l != 6 && l != 9) {
					spriteLine.draw(screen);
				}

			}

		} else {
			// Muestro las lineas del pentagrama
			spriteStaff.setx(10);
			spriteStaff.sety(10);
			spriteStaff.draw(screen);

		}

		// Each white key moves one key width before it is drawn, so the first white key is at -30
		// + w.
		spriteKey.sety(470);
		spriteKey.setx(-30);

		spriteKeyblack.sety(470);
		spriteKeyblack.setx(-3);

		// Muestro las teclas blancas
		for (int i = 0; i < maxkey; i++) {
			// Key i is MIDI note i + 60, and its pushed state comes from listKeys[i].
			if (!Midi.isBlack(i + 60)) {
				if (listKeys[i].getactive() == 1) {
					spriteKey.setframe(1);
				} else {
					spriteKey.setframe(0);
				}
				spriteKey.setx(spriteKey.getx() + spriteKey.getw());
				spriteKey.draw(screen);

			}
		}

		// Muestro las teclas negras
		for (int i = 0; i < maxkey; i++) {
			// The black-key x advances only on white keys, so each black key is drawn at -3 plus
			// the width of every white key before it; for keys 60, 61, 62 the black key 61 is at
			// -3 + w.
			if (Midi.isBlack(i + 60)) {
				if (listKeys[i].getactive() == 1) {
					spriteKeyblack.setframe(1);
				} else {
					spriteKeyblack.setframe(0);
				}

				spriteKeyblack.draw(screen);
			} else {
				spriteKeyblack.setx(spriteKeyblack.getx() + spriteKey.getw());
			}
		}

		// Muestro las notas en movimiento
		if (Options.staffmode == 0) {

			for (int i = 0; i < maxnotes; i++) {

				// Si las notas están activas
				if (listNote[i].getactive() == 1
						&& listNote[i].getPush() == 1) {

					// Only white notes get a border, at fixed y 500; every note then takes colour
					// frame getNote() % 6, so note 62 uses frame 2, the red image.
					if (!listNote[i].isBlack()) {

						// Borde de la nota
						spriteNoteBorder.sety(500);
						spriteNoteBorder.setx(listNote[i].getx());

						spriteNoteBorder.draw(screen);
					}

					// Muestro el color dependiendo de la nota
					spriteNote.setframe(listNote[i].getNote() % 6);
					spriteNote.setx(listNote[i].getx());
					spriteNote.sety(listNote[i].gety());
					spriteNote.draw(screen);
				}
			}
		} else {

			for (int i = 0; i < maxnotes; i++) {

				if (listNote[i].getactive() == 1
						&& listNote[i].getPush() == 1) {

					// Si necesito una linea auxiliar
					if (listNote[i].getStaffy() == 90) {
						// A note at staff height 90 also gets an auxiliary line at its own
						// position.
						spriteNoteStaffAuxLine.setx(listNote[i].getStaffx());
						spriteNoteStaffAuxLine.sety(listNote[i].getStaffy());

						spriteNoteStaffAuxLine.draw(screen);

					}
					// The border is drawn at fixed x 250 at the note's height, while the note
					// glyph scrolls with its staff x.
					spriteCrotchetBorder.setx(250);
					spriteCrotchetBorder.sety(listNote[i].getStaffy());

					spriteCrotchetBorder.draw(screen);

					// Duration 1 to 5 selects frames 0 to 4, whole through sixteenth.
					spriteNoteStaff.setframe(listNote[i].getDuration() - 1);
					spriteNoteStaff.setx(listNote[i].getStaffx());
					spriteNoteStaff.sety(listNote[i].getStaffy());

					spriteNoteStaff.draw(screen);
				}
			}
		}

		// Muestro los efectos (Calculado la precisión)
		for (int i = 0; i < maxprecision; i++) {
			// Effects stay visible until constant counts their active time down to zero.
			if (spritePrecision[i].isActive()) {
				spritePrecision[i].draw(screen);
			}
		}

		// With interval 7500, this text appears once time is 7.5 seconds past the song's end as
		// reported by getDurationRemaining.
		if (midi[0].getDurationRemaining((int) time - interval) <= 0) {
			text.drawtext("0 segundos", screen, 500, 30);
			text.drawtext("0 milisegundos", screen, 650, 30);
		}

		// Score is drawn every frame, not only when it changes, because the surface is cleared
		// after each flip.
		text.drawtext(String.valueOf(score.getScore()), screen, 10, 10);

		// Flip shows the finished frame, then the fill to 0 clears the back surface so the next
		// pass starts blank.
		screen.flip();
		screen.fillRect(0);

	}

	// /////////////////////////////////////////////////////////////////
	// Cargo las notas nuevas de cada pista
	// /////////////////////////////////////////////////////////////////
	public void getnote() throws MidiUnavailableException,
			InvalidMidiDataException {

		// Compruebo qué notas tengo que pintar ahora mirando todas las pistas
		for (int i = 1; i <= midi[0].gettracks(); i++) {

			// Obtengo la nota que toque en esta pista
			if (time >= midi[i].gettick(i) * 120 / tempo) {
				// A track's next note becomes due when time reaches gettick(i) * 120 / tempo; with
				// tempo 120 that is the tick value itself, so tick 480 is due at time 480, and
				// with tempo 240 at 240.
				listNote[lastNote] = midi[i].getNote(i);
				// The slot index only advances for an active, pushed note, and wraps at maxnotes. Any
				// other result is overwritten in the same slot on a later call.
				if (listNote[lastNote].getactive() == 1
						&& listNote[lastNote].getPush() == 1) {
					// The modulo keeps the index inside the ring even if constant has not yet
					// reset it.
					lastNote = (lastNote + 1) % maxnotes;
				}
			}
		}

	}

	// /////////////////////////////////////////////////////////////
	// Funciones de interacción de notas
	// /////////////////////////////////////////////////////////////
	// Función para calcular la diferencia entre la nota y la tecla pulsada
	public void evaluatenote() {

		// Stops after the first key that is down and not yet used, so at most one key is graded
		// per call.
		boolean searching = true;

		// Recorro todas las teclas
		for (int i = 0; i < maxkey && searching; i++) {
			if (listKey[i].getactive() == 1 && listKey[i].getUsed() == 0) {
				searching = false;
				// key2note maps the key number to a note value, and getlowernote picks the lowest
				// active note with that value.
				int j = getlowernote(listNote[0].key2note(i));

				// Puede no haber más nota para comprobar en este caso es
				// normal!!
				if (j != -1) {

					// Height bands: above 450 is perfect (frame 2), above 400 good (frame 0),
					// above 350 bad (frame 1) with no points; a note at y 380 is removed as bad,
					// while at y 300 nothing happens and the note stays.
					if (listNote[j].gety() > 450) {
						score.addScore("perfect");
						spritePrecision[lastPrecision].setframe(2);
						spritePrecision[lastPrecision].setx(listNote[j].getx());
						spritePrecision[lastPrecision].sety(450);
						spritePrecision[lastPrecision].setActive();
						spritePrecision[lastPrecision].setTimeactive();
						lastPrecision++;
						listNote[j].setinactive();
						listKey[i].setUsed(1);
					} else if (listNote[j].gety() > 400) {
						score.addScore("good");
						spritePrecision[lastPrecision].setframe(0);
						spritePrecision[lastPrecision].setx(listNote[j].getx());
						spritePrecision[lastPrecision].sety(450);
						spritePrecision[lastPrecision].setActive();
						spritePrecision[lastPrecision].setTimeactive();
						lastPrecision++;
						listNote[j].setinactive();
						listKey[i].setUsed(1);
					} else if (listNote[j].gety() > 350) {
						spritePrecision[lastPrecision].setframe(1);
						spritePrecision[lastPrecision].setx(listNote[j].getx());
						spritePrecision[lastPrecision].sety(450);
						spritePrecision[lastPrecision].setActive();
						spritePrecision[lastPrecision].setTimeactive();
						lastPrecision++;
						listNote[j].setinactive();
						listKey[i].setUsed(1);
					}
				}

			}
		}
	}

	// Obtengo la nota activa más abajo con ese valor
	public int getlowernote(int note) {
		// Starts from max 0 and compares strictly, so a matching note at y 0 is never chosen; with
		// matching active notes at y 120 and y 300, the one at 300 is returned.
		int max = 0;
		int list = -1;
		// Scans slots 0 to 24 of listNote.
		for (int i = 0; i <= 24; i++) {
			if (listNote[i].getNote() == note) {
				if (listNote[i].getactive() == 1) {
					if (max < listNote[i].gety()) {
						max = listNote[i].gety();
						list = i;
					}

				}
			}
		}

		// -1 means no active note with that value was found in the scanned slots.
		return list;
	}

	/**
	 * Advances the game one step: checks for the end of the song, resets the ring and channel
	 * counters, moves and expires notes, ages effects, and finally updates time for the next
	 * pass's getnote and draw.
	 */
	public void constant() throws MidiUnavailableException,
			InvalidMidiDataException, IOException {

		// More than 5 seconds past the end at the shifted time switches to menu 2 and ends the game.
		if (midi[0].getDurationRemainingseconds((int) time - interval) < -5) {
			// Si llego al final muestro la pantalla final
			menu = 2;
			end = true;
		}

		// Si llego al máximo de notas, las reseteo.
		if (maxnotes - 2 <= lastNote) {
			// With maxnotes 50 this fires once lastNote reaches 48, so getnote restarts writing at
			// slot 0.
			lastNote = 0;
		}

		// Si llego al máximo de precisiones, las reseteo
		if (maxprecision - 2 <= lastPrecision) {
			// evaluatenotepiano only increments lastPrecision, so this keeps it below the pool
			// size: with maxprecision 10 it goes back to 0 on reaching 8.
			lastPrecision = 0;
		}

		// Si llego al máximo de canales, los reseteo
		if (maxchannel < channel) {
			// Allows channels 0 to 5: after a sound on channel 5, keyboard leaves 6 and this
			// returns it to 0 before the next press.
			channel = 0;
		}

		for (int i = 0; i < maxnotes; i++) {

			if (listNote[i].getactive() == 1 && listNote[i].getPush() == 1) {
				// Staff mode scrolls notes left two pixels per pass, while the falling-note view
				// below moves them down two pixels.
				listNote[i].setStaffx(listNote[i].getStaffx() - 2);

			}
			// Desplazo la nota hacia abajo; si llega al final, la reseteo
			// para reutilizarla.
			if (listNote[i].getactive() == 1 && listNote[i].getPush() == 1) {
				listNote[i].sety(listNote[i].gety() + 2);
			}
			// Black notes expire at y 450 and white notes at 500. An expired note is cleared,
			// returned to y 0, and marked with a bad effect (frame 1); the effect index wraps at
			// maxprecision, as several notes can expire in one pass.
			if (listNote[i].isBlack()) {

				if (listNote[i].gety() > 450 && listNote[i].getactive() == 1) {
					listNote[i].setinactive();
					listNote[i].sety(0);
					spritePrecision[lastPrecision].setframe(1);
					spritePrecision[lastPrecision].setx(listNote[i].getx());
					spritePrecision[lastPrecision].sety(450);
					spritePrecision[lastPrecision].setActive();
					spritePrecision[lastPrecision].setTimeactive();
					lastPrecision = (lastPrecision + 1) % maxprecision;
				}

			} else {

				if (listNote[i].gety() > 500 && listNote[i].getactive() == 1) {
					listNote[i].setinactive();
					listNote[i].sety(0);
					spritePrecision[lastPrecision].setframe(1);
					spritePrecision[lastPrecision].setx(listNote[i].getx());
					spritePrecision[lastPrecision].sety(450);
					spritePrecision[lastPrecision].setActive();
					spritePrecision[lastPrecision].setTimeactive();
					lastPrecision = (lastPrecision + 1) % maxprecision;
				}

			}
		}

		// Desactivo un efecto cuando se agota su tiempo
		for (int i = 0; i < maxprecision; i++) {
			// Each effect loses one unit of active time per pass and is hidden on the pass where
			// that count is 0.
			if (spritePrecision[i].getTimeactive() == 0) {
				spritePrecision[i].setinActive();
			} else {
				spritePrecision[i].reducetimeactive();
			}

		}

		// Obtengo el tiempo transcurrido desde que empezó la canción
		today = Calendar.getInstance();
		// Computed last so the next draw, getnote and evaluation all see the same time value.
		time = today.getTimeInMillis() - inittime;
	}

	// /////////////////////////////////////////////////////////////
	// Funciones de interacción de notas
	// /////////////////////////////////////////////////////////////
	// Función para calcular la diferencia entre la nota y la tecla pulsada
	public void evaluatenotepiano() throws InterruptedException {

		// Unlike evaluatenote this flag is never cleared; the loop stops grading after a match
		// because piano.setused(true) makes the remaining checks fail.
		boolean searching = true;

		// Recorro las notas
		for (int i = 0; i < maxnotes && searching; i++) {
			// Checks every note slot, comparing the piano's note value directly with each note's
			// value.
			if (piano.getused() == false && piano.getpush() == 1
					&& listNote[i].getactive() == 1
					&& piano.getnote() == listNote[i].getNote()) {

				// Same height bands as evaluatenote: above 450 perfect with points, above 400 good
				// with points, above 350 bad without points; a match at 350 or higher up gives no
				// effect and the note stays.
				if (listNote[i].gety() > 450) {
					score.addScore("perfect");
					spritePrecision[lastPrecision].setframe(2);
					spritePrecision[lastPrecision].setx(listNote[i].getx());
					spritePrecision[lastPrecision].sety(450);
					spritePrecision[lastPrecision].setActive();
					spritePrecision[lastPrecision].setTimeactive();
					lastPrecision++;
					listNote[i].setinactive();
					piano.setused(true);
				} else if (listNote[i].gety() > 400) {
					score.addScore("good");
					spritePrecision[lastPrecision].setframe(0);
					spritePrecision[lastPrecision].setx(listNote[i].getx());
					spritePrecision[lastPrecision].sety(450);
					spritePrecision[lastPrecision].setActive();
					spritePrecision[lastPrecision].setTimeactive();
					lastPrecision++;
					listNote[i].setinactive();
					piano.setused(true);
				} else if (listNote[i].gety() > 350) {
					spritePrecision[lastPrecision].setframe(1);
					spritePrecision[lastPrecision].setx(listNote[i].getx());
					spritePrecision[lastPrecision].sety(450);
					spritePrecision[lastPrecision].setActive();
					spritePrecision[lastPrecision].setTimeactive();
					lastPrecision++;
					listNote[i].setinactive();
					piano.setused(true);
				}

			}
		}

		// Marks the press as used whether or not a note matched, so a held key is graded only on
		// the pass where it is first seen unused.
		piano.setused(true);

	}

	// Incluimos nuestros controles
	public void keyboard() throws SDLException, InterruptedException,
			MidiUnavailableException {

		// Must run each pass before the piano checks so the exit and fullscreen codes of this pass
		// are acted on.
		pushKey = keyboard.keynumber();

		// Only notes 60 to 84 have a sound and key slot; note 64 plays sounds[4] and lights
		// listKeys[4].
		if (piano.getpush() == 1 && piano.getused() == false
				&& piano.getnote() >= 60 && piano.getnote() < 85) {
			// Reproducir sonido de esta nota
			SWIG_SDLMixer.SWIG_Mix_PlayChannel(channel, sounds[piano.getnote()
					- 60], 0);
			// Advances to the next mixer channel so overlapping sounds are not cut off; constant
			// wraps it.
			channel++;
			listKeys[piano.getnote() - 60].setactive();
		}

		// On release, the key is shown up again; since keyboard runs before evaluatenotepiano, a
		// press seen here is still unused.
		if (piano.getpush() == 0 && piano.getused() == false
				&& piano.getnote() >= 60 && piano.getnote() < 85) {
			listKeys[piano.getnote() - 60].setinactive();
		}

		/* Para salir del juego */
		if (pushKey == -2) {
			// Waiting for the release keeps the same key press from being read again after the
			// loop ends.
			end = true;
			keyboard.waitrelease();

		}
		// Only the flag changes here; no video mode is switched in this method.
		if (pushKey == -3) {
			// Cambio a pantalla completa

			fullscreen = !fullscreen;

		}
	}

	/**
	 * A setup exception is printed and the game returns -1 without starting the loop. Errors in a
	 * single pass are printed and the next pass runs. Otherwise the method returns 0.
	 */
	int go(SDLSurface screen, String song) {
		// The order is required: sprites and game limits first, then the pools, then player.init
		// so initsong can read its tempo, and initsong last because it clears the pools and effect
		// sprites.
		try {

			initsprites();
			System.out.println("sprites iniciados");
			initgame();
			System.out.println("juegos iniciados");
			initobjects();
			player.init(song);
			initsong(song);
			System.out.println("objetos iniciados");

		} catch (Exception e1) {
			e1.printStackTrace();
			return -1;
		}

		// Cleared again after setup so a new game runs even if end was set by an earlier call.
		end = false;

		while (!end) {

			try {
				// Per-pass order matters: keys are drawn from the previous pass's state, keyboard
				// records the press, getnote adds due notes, the press is graded, and constant
				// moves notes and updates time.
				draw(screen);
				keyboard();
				getnote();
				evaluatenotepiano();
				constant();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		System.out.println("salida del bucle");
		// Guardo la puntuación del usuario elegido en la pantalla de usuarios
		if (User.getUser() != null) {
			// The score is saved only when a user was chosen; online mode sends it through
			// DbScores and otherwise through FileScores, both keyed by user name and song.
			if (Options.isOnline()) {
				new DbScores().addScore(User.getUser().getName(), song, score.getScore());
			} else {
				new FileScores().addScore(User.getUser().getName(), song, score.getScore());
			}
		}
		return 0;
	}

}
