/*
 * Runs the song-selection screen. go loads every sprite and font, counts the songs and fills the
 * current, previous and next song names with the score table, then loops drawing the screen and
 * handling one key per pass until the exit key sets end. Songs and scores come from the database
 * classes when Options.isOnline() is true and from the file classes otherwise. numfile, a 1-based
 * position among maxsongs songs, is the shared state that the key handler changes and updatesongs
 * turns into names and scores. A MidiPlayer previews the current song, and the play key hands the
 * same screen to a Play game. initgame must run before setmaxsongs, and setmaxsongs before
 * updatesongs, since each reads fields the previous one set.
 */
package unnamed;

import database.DbScores;
import database.DbSongs;
import database.TableScores;
import database.TableSongs;

import file.FileBrowser;
import file.FileScores;
import file.FileSongs;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;

import sdljava.SDLException;
import sdljava.ttf.SDLTTF;
import sdljava.video.SDLSurface;

public class SelectSong {
	
	/**
	 * Best scores for currentsong, replaced as a whole by updatesongs; only the first maxscores
	 * entries are drawn, and go calls updatesongs before the first draw, so the five-slot array
	 * made in initgame is replaced before it is read.
	 */
	private TableScores[] scores ;

	private Piano piano; 
	/**
	 * Loop flag for go; only the -2 key in keyboard sets it true.
	 */
	private boolean end;
	/**
	 * Name of the song at numfile, or null when maxsongs is 0; previoussong and nextsong hold the
	 * neighbouring names, or null at either end of the list.
	 */
	private String currentsong;
	private String previoussong;
	private String nextsong;
	private FileScores filescores;
	private FileSongs filesongs;
	private TableSongs songs;
	private DbSongs dbsongs;
	private DbScores dbscores;
	private Text text;
	/**
	 * Song count reported by the active source. keyboard only steps numfile while it is inside
	 * 1..maxsongs, so numfile stays in that range; with maxsongs 0 it stays at 1.
	 */
	private int maxsongs;
	private Text textArial15;
	private Text textArabica10;
	private Text textArabica8;
	private Text textCalculator20;
	private Text textCalculator40;
	private Text textCalculator15;
	private Text textHand20;
	private Key[] listKeys;
	private Note[] listNote;
	private CFrame frameNoteYellow,frameNotePurple,frameNotePink,frameNoteRed,frameNoteOrange,frameNoteBlue;
	private CFrame frameWave1n1,frameWave1n2,frameWave1n3,frameWave1n4,frameWave1n5;
	private CFrame frameWave2n1,frameWave2n2,frameWave2n3,frameWave2n4,frameWave2n5;
	private CFrame frameWave3n1,frameWave3n2,frameWave3n3,frameWave3n4,frameWave3n5;
	private CFrame frameBackgroundOptions;
	private CSprite spriteBackgroundOptions;
	private CFrame frameBackgroundSelectSong;
	private CSprite spriteBackgroundSelectSong;
	private CFrame frameBackgroundMain;
	private CSprite spriteBackgroundMain;
	private CFrame frameBackgroundNotebook;
	private CSprite spriteBackgroundNotebook;
	private CFrame frameHand;
	private CSprite spriteHand,spriteWave;
	private CFrame frameNoteBorder,frameKey,frameKeyPush,frameKeyblack,frameKeyblackPush,frameLine;
	private CFrame frameOk,frameBad,framePerfect;
	private CFrame frameStaff;
	private CSprite spriteStaff;
	private CFrame frameCrotchet;
	private CSprite spriteCrotchet;
	private CFrame frameNoteStaffwhole, frameNoteStaffhalf, frameNoteStaffquarter,frameNoteStaffeighth,frameNoteStaffsixteenth,frameNoteStaffAuxLine;
	private CSprite spriteNoteStaff;
	private CFrame frameCrotchetBorder;
	private CSprite spriteCrotchetBorder;
	private CSprite spriteTemp;
	/**
	 * Ten precision sprites, each given the same three result frames as spriteTemp in initsprites.
	 */
	private CSprite[]spritePrecision;
	private CSprite spriteNoteStaffAuxLine;
	private CSprite spriteNoteBorder,spriteLine;
	private CSprite spriteNote,spriteKey,spriteKeyblack;
	private CFrame framebordercircleoff,framebordercircleon,frameborderoff,frameborderon,framebuttoncircle,framebuttonoff,framebuttonon;
	private CSprite spritebordercircle,spriteborder,spritebutton,spritebuttoncircle;
	private Keyboard keyboard;
	/**
	 * One Midi per track, created by initsong from a single file so each track can be read on its
	 * own.
	 */
	private Midi[] midi;
	private String path;
	private int maxtracks;
	private int maxnotes;
	private int maxprecision;
	private FileBrowser filebrowser;
	/**
	 * 1-based song position, set to 1 in initgame; draw shows it large beside the current name,
	 * with numfile-1 and numfile+1 beside the neighbouring names.
	 */
	private int numfile;
	private MidiPlayer player;
	/**
	 * Last key code read by keyboard; it is overwritten on every call.
	 */
	private int pushKey;
	private Score score;
	private String song;
	private int maxKeys;
	/**
	 * Number of score rows to draw, set together with scores in updatesongs and used as the loop
	 * bound in draw.
	 */
	private int maxscores;
	
	/**
	 * Creates every frame and sprite object first, then loads each frame image from the sprites
	 * folder and attaches it to its sprite. A sprite's frame index is its addframe order, so
	 * reordering the addframe calls changes which image an index shows.
	 */
	public void initsprites() throws SDLException, IOException{
		    
			framebordercircleoff =new CFrame();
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
    		// Ten slots, matching the fixed count of 10 in the fill loop further down.
    		spritePrecision = new CSprite[10];
    		spriteTemp = new CSprite();
            spriteNoteBorder = new CSprite();	
            spriteLine = new CSprite();
            spriteNote = new CSprite();
            spriteKey = new CSprite();
            spriteKeyblack = new CSprite();
            spriteNoteStaffAuxLine = new CSprite();
            
			
			framebordercircleoff.load("sprites"+File.separator+"bordercircleoff.png");
			framebordercircleon.load("sprites"+File.separator+"bordercircleon.png");
			frameborderoff.load("sprites"+File.separator+"borderoff.png");
			frameborderon.load("sprites"+File.separator+"borderon.png");
			framebuttonoff.load("sprites"+File.separator+"buttonoff.png");
			framebuttonon.load("sprites"+File.separator+"buttonon.png");
            framebuttoncircle.load("sprites"+File.separator+"buttoncircle.png");
			
			// Each two-state sprite receives its off image first and its on image second, so index
			// 0 is off and index 1 is on.
			spritebordercircle.addframe(framebordercircleoff);
			spritebordercircle.addframe(framebordercircleon);
			spriteborder.addframe(frameborderoff);
			spriteborder.addframe(frameborderon);
			spritebutton.addframe(framebuttonoff);
			spritebutton.addframe(framebuttonon);
			spritebuttoncircle.addframe(framebuttoncircle);
            
            frameWave1n1.load("sprites"+File.separator+"waves/wave1-1.png");
            frameWave1n2.load("sprites"+File.separator+"waves/wave1-2.png");
            frameWave1n3.load("sprites"+File.separator+"waves/wave1-3.png");
            frameWave1n4.load("sprites"+File.separator+"waves/wave1-4.png");
            frameWave1n5.load("sprites"+File.separator+"waves/wave1-5.png");
            frameWave2n1.load("sprites"+File.separator+"waves/wave2-1.png");
            frameWave2n2.load("sprites"+File.separator+"waves/wave2-2.png");
            frameWave2n3.load("sprites"+File.separator+"waves/wave2-3.png");
            frameWave2n4.load("sprites"+File.separator+"waves/wave2-4.png");
            frameWave2n5.load("sprites"+File.separator+"waves/wave2-5.png");
            frameWave3n1.load("sprites"+File.separator+"waves/wave3-1.png");
            frameWave3n2.load("sprites"+File.separator+"waves/wave3-2.png");
            frameWave3n3.load("sprites"+File.separator+"waves/wave3-3.png");
            frameWave3n4.load("sprites"+File.separator+"waves/wave3-4.png");
            frameWave3n5.load("sprites"+File.separator+"waves/wave3-5.png");
            frameBackgroundSelectSong.load("sprites"+File.separator+"pianoselectsong.png");
           	spriteBackgroundSelectSong.addframe(frameBackgroundSelectSong);
            frameBackgroundMain.load("sprites"+File.separator+"pianointro.png");
           	spriteBackgroundMain.addframe(frameBackgroundMain);
            frameBackgroundOptions.load("sprites"+File.separator+"pianooptions.png");
           	spriteBackgroundOptions.addframe(frameBackgroundOptions);
           	frameBackgroundNotebook.load("sprites"+File.separator+"notebook.png");
           	spriteBackgroundNotebook.addframe(frameBackgroundNotebook);
           	frameHand.load("sprites"+File.separator+"hand.png");
           	spriteHand.addframe(frameHand);
           	// spriteWave receives fifteen frames in three groups of five, so index 5 is the first
           	// image of the second group, wave2-1.png, and index 14 is wave3-5.png.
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
    		frameCrotchet.load("sprites"+File.separator+"crotchet.png");
    		spriteCrotchet.addframe(frameCrotchet);

    		frameNoteStaffwhole.load("sprites"+File.separator+"whole.png");
    		frameNoteStaffhalf.load("sprites"+File.separator+"half.png");
    		frameNoteStaffquarter.load("sprites"+File.separator+"quarter.png");
    		frameNoteStaffeighth.load("sprites"+File.separator+"eighth.png");
    		frameNoteStaffsixteenth.load("sprites"+File.separator+"sixteenth.png");
    		frameNoteStaffAuxLine.load("sprites"+File.separator+"auxline.png");
    		// The order whole, half, quarter, eighth, sixteenth gives these frames indexes 0 to 4.
    		spriteNoteStaff.addframe(frameNoteStaffwhole);
    		spriteNoteStaff.addframe(frameNoteStaffhalf);
    		spriteNoteStaff.addframe(frameNoteStaffquarter);
    		spriteNoteStaff.addframe(frameNoteStaffeighth);
    		spriteNoteStaff.addframe(frameNoteStaffsixteenth);
    		spriteNoteStaffAuxLine.addframe(frameNoteStaffAuxLine);
    		frameCrotchetBorder.load("sprites"+File.separator+"crotchetborder.png");
    		spriteCrotchetBorder.addframe(frameCrotchetBorder);
    		frameStaff.load("sprites"+File.separator+"staff.png");
    		spriteStaff.addframe(frameStaff);
            frameNoteYellow.load("sprites"+File.separator+"noteyellow.png");
            frameNotePurple.load("sprites"+File.separator+"notepurple.png");
            frameNotePink.load("sprites"+File.separator+"notepink.png");
            frameNoteRed.load("sprites"+File.separator+"notered.png");
            frameNoteOrange.load("sprites"+File.separator+"noteorange.png");
            frameNoteBlue.load("sprites"+File.separator+"noteblue.png");
            // Frames are added as yellow, purple, red, pink, orange, blue, which differs from the
            // load order above, so index 2 is red and index 3 is pink.
            spriteNote.addframe(frameNoteYellow);
    		spriteNote.addframe(frameNotePurple);
            spriteNote.addframe(frameNoteRed);
            spriteNote.addframe(frameNotePink);
            spriteNote.addframe(frameNoteOrange);
    		spriteNote.addframe(frameNoteBlue);
    		frameOk.load("sprites"+File.separator+"ok.png");
    		frameBad.load("sprites"+File.separator+"bad.png");
    		framePerfect.load("sprites"+File.separator+"perfect.png");
    		// Index 0 shows ok.png, 1 bad.png and 2 perfect.png; every precision sprite below uses
    		// the same order.
    		spriteTemp.addframe(frameOk);
    		spriteTemp.addframe(frameBad);
    		spriteTemp.addframe(framePerfect);
            // Each precision sprite is given the same three frame objects as spriteTemp, in the
            // same order.
            for (int i=0;i<10;i++)
    		{
    			spritePrecision[i] = new CSprite();
    			spritePrecision[i].addframe(frameOk);
    			spritePrecision[i].addframe(frameBad);
    			spritePrecision[i].addframe(framePerfect);
    		
    		}
    		frameKey.load("sprites"+File.separator+"key.png");
            frameKeyPush.load("sprites"+File.separator+"keypush.png");
            // Key sprites hold the normal image at index 0 and the pushed image at index 1, for
            // both white and black keys.
            spriteKey.addframe(frameKey);
            spriteKey.addframe(frameKeyPush);
            frameKeyblack.load("sprites"+File.separator+"keyblack.png");
            frameKeyblackPush.load("sprites"+File.separator+"keyblackpush.png");
            spriteKeyblack.addframe(frameKeyblack);
            spriteKeyblack.addframe(frameKeyblackPush);
            frameLine.load("sprites"+File.separator+"line.png");
            spriteLine.addframe(frameLine);
            frameNoteBorder.load("sprites"+File.separator+"noteborder.png");
            spriteNoteBorder.addframe(frameNoteBorder);
	}
	
	/**
	 * Builds the data sources, piano, player, keyboard and fonts, and resets numfile to 1, end to
	 * false and pushKey to 0. The database objects are created only when online, so offline
	 * dbsongs and dbscores stay null; setmaxsongs and updatesongs reach them only behind the same
	 * Options.isOnline() check.
	 */
	public void initgame() throws Exception {
		scores = new TableScores[5];
		filescores = new FileScores();
		filesongs = new FileSongs();
		songs = new TableSongs();
		piano = new Piano();
        if (Options.isOnline()){
            dbsongs = new DbSongs();
            dbscores = new DbScores();
        }
        piano.init();
        player = new MidiPlayer();
        score = new Score();
        song = new String("");
        end = false;
        filebrowser = new FileBrowser();
        numfile = 1;
        keyboard = new Keyboard();
        // SDL_ttf is initialised before any Text opens a font file below.
        SDLTTF.init();
        text = new Text();
        text.init("fonts"+File.separator+"FreeSerif.ttf");
        // The three calculator fonts share one green colour and differ only in size; this one uses
        // the init overload without a size argument.
        textCalculator20 = new Text();
        textCalculator20.init("fonts"+File.separator+"calculator.ttf");
        textCalculator20.setcolor(47, 131, 43);
        textCalculator40 = new Text();
        textCalculator40.init("fonts"+File.separator+"calculator.ttf",40);
        textCalculator40.setcolor(47, 131, 43);
        textCalculator15 = new Text();
        textCalculator15.init("fonts"+File.separator+"calculator.ttf",15);
        textCalculator15.setcolor(47, 131, 43);
        textArial15 = new Text();
        textArial15.init("fonts"+File.separator+"arial.ttf",15);
        textArial15.setcolor(255, 255, 255);
        textArabica10 = new Text();
        textArabica10.init("fonts"+File.separator+"arabica.ttf",10);
        textArabica10.setcolor(87, 88, 90);
        textArabica8 = new Text();
        textArabica8.init("fonts"+File.separator+"arabica.ttf",8);
        textArabica8.setcolor(87, 88, 90);
        pushKey = 0;
	}
	
	/**
	 * Restarts the piano and replaces the score, then opens the same MIDI file once per track into
	 * midi[0] to midi[maxtracks-1], and deactivates the first maxnotes notes and the first
	 * maxprecision precision sprites. maxprecision must not exceed 10, the length of
	 * spritePrecision.
	 */
	public void initsong(String song) throws InvalidMidiDataException, IOException, MidiUnavailableException{
		piano.start();
		score = new Score();
        //path para buscar la cancion (dependiente del OS)
		path = "music"+File.separator;
		//crear un midi por track, todos del mismo archivo, para leer los tracks de forma independiente
		for (int i=0;i<maxtracks;i++) {
			midi[i] = new Midi();
			midi[i].initFile(path+song);
		}
		//desactivar las notas y las precisiones anteriores
		for (int i=0; i<maxnotes;i++){
			listNote[i].setinactive();
		}
		for (int i=0; i<maxprecision;i++){
			spritePrecision[i].setinActive();
		}
	}
	
	/**
	 * Draws the background, the Language-bundle labels, the three song numbers and names, the
	 * preview tempo and the score table, then flips the screen once per call.
	 */
	public void draw(SDLSurface screen) throws SDLException, IOException, MidiUnavailableException, InvalidMidiDataException {
		// If currentsong is null because there are no songs, the exception silently ends this block.
		// The tempo is then not drawn, but the score table below still is.
		try{
		spriteBackgroundSelectSong.draw(screen);
		// A missing bundle key throws MissingResourceException, which the catch below absorbs,
		// skipping the rest of this block for that frame.
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Cancion"), screen, 90, 60);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Dificultad"), screen, 90, 120);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Cancionanterior"), screen, 170, 240);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Siguientecancion"), screen, 320, 240);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Usuario"), screen, 440, 240);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Puntuacion"), screen, 510, 240);
		textArabica10.drawtext(ResourceBundle.getBundle("Language").getString("Puntuacion"), screen, 630, 60);
		
		if(previoussong != null){
			// Each neighbour's number is drawn 30 pixels left of its name: x 170 for the previous
			// song and x 300 for the next.
			textCalculator20.drawtext(String.valueOf(numfile-1), screen, 170,180);
	        String stringname = previoussong;
			// Names longer than 14 characters are cut to their first 10, so a 16-character name
			// shows 10 characters while a 14-character name shows whole; the else branch returns
			// the full string.
			if (stringname.length() > 14)
			stringname = stringname.substring(0, 10);
			else
			stringname = stringname.substring(0, stringname.length());
			textCalculator20.drawtext(stringname, screen, 200,180);
		}
		if(nextsong != null){
			textCalculator20.drawtext(String.valueOf(numfile+1), screen, 300,180);
	        String stringname = nextsong;
			if (stringname.length() > 14)
			stringname = stringname.substring(0, 10);
			else
			stringname = stringname.substring(0, stringname.length());
			textCalculator20.drawtext(stringname, screen, 330,180);
		}
	    // The current song's number uses the 40-point font at x 170, with its name at x 200.
	    textCalculator40.drawtext(String.valueOf(numfile), screen, 170,60);
		String stringname = currentsong;
		// The current name uses wider limits: above 17 characters it is cut to 13, so an
		// 18-character name shows 13 characters and a 17-character name shows all 17.
		if (stringname.length() > 17)
		stringname = stringname.substring(0, 13);
		else
		stringname = stringname.substring(0, stringname.length());
		textCalculator40.drawtext(stringname, screen, 200, 60);
		// Tempo as reported by the preview player, drawn each frame.
		textCalculator20.drawtext(String.valueOf(player.gettempo()), screen, 360,130);
		}catch(Exception e){}		
		// Rows are 16 pixels apart from y 65, so five scores sit at 65, 81, 97, 113 and 129, with
		// users at x 440 and scores at x 510. This loop is outside the try, so an exception here
		// leaves draw before the flip and reaches the catch in go.
		for(int i=0; i<maxscores; i++){
		   textCalculator15.drawtext(scores[i].getUser(), screen, 440, 65+i*16);
		   textCalculator20.drawtext(" "+scores[i].getScore(), screen, 510, 65+i*16);
		}
		text.setcolor(255, 255, 255);
		// The flip presents everything drawn in this call at once.
		screen.flip();
	}
		
	
	/**
	 * Reads one key code and acts on it; codes other than -2, 201, 202 and 300 change nothing.
	 */
	public void keyboard(SDLSurface screen) throws InvalidMidiDataException, IOException, MidiUnavailableException, SDLException{
		pushKey = keyboard.keynumber();
		switch(pushKey){
		// -2 ends the loop in go and stops the preview, then calls waitrelease before returning.
		case -2:
			end = true;
			player.stop();
			keyboard.waitrelease();
			break;
		// 201 steps back one song only while numfile is above 1; at the first song the key is
		// ignored and the preview keeps playing.
		case 201:
			if(numfile>1){
			numfile--;
			updatesongs();
			// The old preview is closed before the new currentsong starts, and updatesongs must run
			// first so currentsong is already the new song.
			player.close();
			player.play(currentsong);
	    	}
			break;
		// 202 steps forward only while numfile is below maxsongs, so with maxsongs 3 and numfile 3
		// nothing changes.
		case 202:
			if(numfile<maxsongs){
			numfile++;
			updatesongs();
			player.close();
			player.play(currentsong);
			}
			break;
		case 300:
			// 300 stops the preview and starts a game with the current song name.
			player.stop();
			Play play = new Play();
			// Runs the game on the same screen. The scores are read again and the preview restarts
			// when the game returns.
			play.go(screen, currentsong);
			updatesongs();
			player.play(currentsong);
			break;
	 	}
	} 
  
    /**
     * Sets currentsong to the song at numfile, previoussong to the one before it and nextsong to
     * the one after it. A neighbour is null when none exists. The scores are then reloaded for
     * currentsong. The songs field is reused for each lookup, so afterwards it holds the last entry
     * fetched. maxsongs must already be set.
     */
    public void updatesongs(){
		// With no songs, currentsong becomes null and the score lookup below is done with null.
		if(maxsongs>0){
         // With maxsongs 3 and numfile 1, currentsong is song 1, previoussong null and nextsong
         // song 2; at numfile 3, previoussong is song 2 and nextsong null.
         if(Options.isOnline())
              songs = dbsongs.getSongNumber(numfile);
          else
              songs = filesongs.getSongNumber(numfile);
         	  currentsong = songs.getName();
         }
         else{
         	currentsong = null;
         }
	  	// Neighbour lookups are skipped at the ends of the list, so getSongNumber is only asked
	  	// for positions from 1 to maxsongs.
	  	if(numfile>1){
	  		 if(Options.isOnline())
	              songs = dbsongs.getSongNumber(numfile-1);
	          else
	              songs = filesongs.getSongNumber(numfile-1);
	  		     previoussong = songs.getName();
	  	}
	  	else{
	  		previoussong = null;
	  	}
	  	if(numfile<maxsongs){
	  		 if(Options.isOnline())
	              songs = dbsongs.getSongNumber(numfile+1);
	          else
	              songs = filesongs.getSongNumber(numfile+1);
	        	 nextsong = songs.getName();
	  	}
	  	else{
	  		nextsong = null;
	  	}
	  	// Runs last because it needs the final currentsong.
	  	if(Options.isOnline()){
	   	scores = dbscores.getMaxScores(currentsong);
	   	maxscores = dbscores.getNumberScores(currentsong);
	  }
	  	else{
	   	scores = filescores.getMaxScores(currentsong);
	   	maxscores = filescores.getNumberScores(currentsong);
	  }
	}
    
  /**
   * Sets maxsongs from the active source. It must run after initgame, which creates the source
   * objects, and before updatesongs, which reads maxsongs.
   */
  public void setmaxsongs(){
	  if(Options.isOnline())
	         maxsongs = dbsongs.getNumberSongs();
	  else
	         maxsongs = filesongs.getNumberSongs();
  }
	
	/**
	 * The body of do-while(false) runs exactly once. An exception during setup is printed and the
	 * screen returns -1 without starting the loop. Exceptions from the first preview or inside a
	 * frame are dropped, and the loop ends only when the -2 key sets end. Otherwise returns 0.
	 */
	public int go(SDLSurface screen) {
		do {
			try{
			initsprites();
			initgame();
			setmaxsongs();
			updatesongs();
			}catch(Exception e){e.printStackTrace(); return -1;}
			try{
			// A failure to start the first preview is ignored and the screen still opens.
			player.play(currentsong);
			}catch(Exception e){}
			end = false;
			// Each pass draws one frame, then handles one key. An exception from draw skips that
			// pass's key handling, and any exception is dropped before the next pass starts.
			while (!end){
				try {
			      draw(screen);
				  keyboard(screen);
				  }catch(Exception e){}
			}
		} while (false); 
		return 0;
	}
}
