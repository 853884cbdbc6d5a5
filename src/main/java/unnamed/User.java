/*
 * Runs a user-selection screen: go() loads sprites, fonts and settings, reads the stored user list
 * through FileUser, then loops drawing the notebook background and handling one key event per pass
 * until escape is pressed on the list. State is a small menu machine shared by draw() and the key
 * handlers. Menu 1 is the user list with an add entry at row 0, menu 2 is name entry, and menu 3
 * offers select, rename and delete for the highlighted user. Select stores that user in a static
 * field read through getUser(). Add, rename and delete go to FileUser, and the list is then
 * reloaded with updateuser().
 */
package unnamed;

import database.TableUsers;

import file.FileBrowser;
import file.FileUser;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;

import sdljava.SDLException;
import sdljava.ttf.SDLTTF;
import sdljava.video.SDLSurface;
import sdljava.x.swig.Mix_Chunk;

public class User{
private Piano piano;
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
private FileUser fileuser;
/**
 * Static, so the player chosen with the select action is shared across instances and read through
 * getUser(); it stays null until a selection is made or setUser() is called.
 */
private static TableUsers user;
/**
 * Filled by updateuser() from FileUser. Names are drawn and chosen only from indices 1 to
 * maxuser-1, because numuser 0 stands for the add entry, not a stored user.
 */
private TableUsers[] arrayuser;
private int selectuser;
/**
 * User count reported by FileUser; it bounds both the drawing loop and downward movement, so
 * numuser stays below it.
 */
private int maxuser;
private Key listKey[];
private Key listKeyblack[];
private Key listKeys[];
private Mix_Chunk chunk[];
private Mix_Chunk chunkblack[];
private Note listNote[];
private CFrame frameNoteYellow, frameNotePurple, frameNotePink,frameNoteRed;
private	CFrame frameNoteOrange, frameNoteBlue,frameWave1n1,frameWave1n2,frameWave1n3,frameWave1n4,frameWave1n5;
private CFrame frameWave2n1,frameWave2n2,frameWave2n3,frameWave2n4,frameWave2n5;
private CFrame frameWave3n1,frameWave3n2,frameWave3n3,frameWave3n4,frameWave3n5;
/**
 * Highlighted action in menu 3, from 1 to maxsubmenu (3): 1 selects, 2 renames, 3 deletes. It is
 * not reset when menu 3 is reopened, so the last action used stays highlighted.
 */
private int submenu;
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
private CSprite spritePrecision[];
private CSprite spriteNoteStaffAuxLine;
private CSprite spriteNoteBorder;
private CSprite spriteLine;
private CSprite spriteNote;
private CSprite spriteKey;
private CSprite spriteKeyblack;
private	CFrame framebordercircleoff;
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
private CFrame framepencil;
private CSprite spritepencil;
private Keyboard keyboard;	  //Mantiene el estado del teclado
private Midi midi[];
private int lastPrecision;      //Precision
private int lastNote;	          //Ultima nota pulsada
private long inittime;	    	  //Tiempo en el que comienza la pulsacion de una nota
private long time;	 	  //tiempo total desde que se inicio el midi o esta al origen
private int contPrecision;	  //Contador para mostrar el marcador bueno,malo
private int channel;	    	  //Instrumento de midi (canal donde se difunden los mensajes).
private Calendar today;
private String path;
private int maxtracks;
private int maxnotes;
private int maxkey;
private int maxprecision;
private int maxchannel;
private int maxoption;
private int maxmenu;
private int online;
private int maxusermenu;
private float tempo;
private FileBrowser filebrowser;
private int menuselectmusic;
private int menuprincipal;
private int numfile;
private Window window;
private MidiPlayer player;
private int numoption;
/**
 * Highlighted row in menu 1: 0 is the add entry, and 1 and up index arrayuser.
 */
private int numuser;
/**
 * Active screen state: 1 user list, 2 name entry, 3 action list; draw() and both key handlers
 * branch on it.
 */
private int menu;
private int nummenu;
private int pushKey;
private int staffmode;
private int actualwave;	  	  //actualizar la onda de la partitura.
private int interval; 	  	  //determina en tiempo real cuando hay que cambiar la onda.
private int maxsubmenu;
private int frameskip;
private int frameskipmax;
private Score score;
private String song;
/**
 * Text typed in menu 2; drawn every frame and handed to FileUser when entry is confirmed in
 * keyboardevents().
 */
private String newusername;
/**
 * Used only by keyboard(), where it toggles between 0 and 32, the gap between lowercase and
 * uppercase ASCII letters.
 */
private int shift=0;
private String scores[]=new String[10];
private Mix_Chunk[] sounds;
private int maxKeys;
private Event event;
    /**
     * Name of the user being renamed; an empty value makes menu 2 add a new user instead.
     */
    String actualUser="";
/**
 * Crea los objetos del juego (teclas y notas)
 */
public void initobjects() throws SDLException{
        // With the values set in initgame(), this builds 30 Key and 50 Note objects, and every
        // slot is filled so no element is left null.
        listKeys=new Key[maxKeys];
	for(int i=0;i<maxKeys;i++)
		listKeys[i]=new Key();
	listNote=new Note[maxnotes];
	for(int i=0;i<maxnotes;i++)
		listNote[i]=new Note();
}
/**
 * establecer el modo de la super de la ventana por defecto
 */
public void close(){
	// Toggles back only when fullscreen is on, and flips the flag so a second call does nothing.
	if(fullscreen){
			screen.wmToggleFullScreen();
			fullscreen=!fullscreen;
	}

}
/**
 * Carga los sprites del sistema en esta propiedad
 */
public void initsprites() throws SDLException,IOException{
        // Frames hold single images and sprites hold ordered lists of frames; the order of the
        // addframe calls below fixes each frame's index within its sprite.
        framebordercircleoff=new CFrame();
	framebordercircleon=new CFrame();
	frameborderoff=new CFrame();
	frameborderon=new CFrame();
	framebuttoncircle=new CFrame();
	framebuttonoff=new CFrame();
	framebuttonon=new CFrame();
	spritebordercircle=new CSprite();
	spriteborder=new CSprite();
	spritebutton=new CSprite();
	spritebuttoncircle=new CSprite();
	frameBackgroundNotebook=new CFrame();
	spriteBackgroundNotebook=new CSprite();
	frameBackgroundOptions=new CFrame();
	spriteBackgroundOptions=new CSprite();
	frameBackgroundSelectSong=new CFrame();
	spriteBackgroundSelectSong=new CSprite();
	frameBackgroundMain=new CFrame();
	spriteBackgroundMain=new CSprite();
	frameHand=new CFrame();
	spriteHand=new CSprite();
	frameWave1n1=new CFrame();
	frameWave1n2=new CFrame();
	frameWave1n3=new CFrame();
	frameWave1n4=new CFrame();
	frameWave1n5=new CFrame();
	frameWave2n1=new CFrame();
	frameWave2n2=new CFrame();
	frameWave2n3=new CFrame();
	frameWave2n4=new CFrame();
	frameWave2n5=new CFrame();
	frameWave3n1=new CFrame();
	frameWave3n2=new CFrame();
	frameWave3n3=new CFrame();
	frameWave3n4=new CFrame();
	frameWave3n5=new CFrame();

	spriteWave=new CSprite();
	frameNoteYellow=new CFrame();
	frameNotePurple=new CFrame();
	frameNotePink=new CFrame();
	frameNoteRed=new CFrame();
	frameNoteOrange=new CFrame();
	frameNoteBlue=new CFrame();
	frameKey=new CFrame();
	frameKeyblack=new CFrame();
	frameKeyPush=new CFrame();
	frameKeyblackPush=new CFrame();

	frameLine=new CFrame();
	frameNoteBorder=new CFrame();
	frameOk=new CFrame();
	frameBad=new CFrame();
	framePerfect=new CFrame();
	frameCrotchet=new CFrame();
	spriteCrotchet=new CSprite();
	frameCrotchetBorder=new CFrame();
	spriteCrotchetBorder=new CSprite();
	frameNoteStaffwhole=new CFrame();
	frameNoteStaffhalf=new CFrame();
	frameNoteStaffquarter=new CFrame();
	frameNoteStaffeighth=new CFrame();
	frameNoteStaffsixteenth=new CFrame();
	frameNoteStaffAuxLine=new CFrame();
	spriteNoteStaff=new CSprite();
	frameStaff=new CFrame();
	spriteStaff=new CSprite();
	spritePrecision=new CSprite[10];
	spriteTemp=new CSprite();
	spriteNoteBorder=new CSprite();
	spriteLine=new CSprite();
	spriteNote=new CSprite();
	spriteKey=new CSprite();
	spriteKeyblack=new CSprite();
	spriteNoteStaffAuxLine=new CSprite();
        framepencil=new CFrame();
	spritepencil=new CSprite();
        framepencil.load("sprites"+File.separator+"pencil.png");
	spritepencil.addframe(framepencil);
        framebordercircleoff.load("sprites"+File.separator+"bordercircleoff.png");
        framebordercircleon.load("sprites"+File.separator+"bordercircleon.png");
        frameborderoff.load("sprites"+File.separator+"borderoff.png");
        frameborderon.load("sprites"+File.separator+"borderon.png");
        framebuttonoff.load("sprites"+File.separator+"buttonoff.png");
        framebuttonon.load("sprites"+File.separator+"buttonon.png");
        framebuttoncircle.load("sprites"+File.separator+"buttoncircle.png");
	// Each two-frame control sprite gets its off image first and its on image second, so frame 0
	// is off and frame 1 is on.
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

	// Fifteen wave frames go in as three groups of five, so wave g, step n lands at index
	// (g-1)*5+(n-1); for example wave2-3 is index 7.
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
	// Frame index follows note length: 0 whole, 1 half, 2 quarter, 3 eighth, 4 sixteenth.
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
	// Frame indices here are 0 yellow, 1 purple, 2 red, 3 pink, 4 orange, 5 blue; red and pink are
	// added in the reverse of their load order.
	spriteNote.addframe(frameNoteYellow);
	spriteNote.addframe(frameNotePurple);
	spriteNote.addframe(frameNoteRed);
	spriteNote.addframe(frameNotePink);
	spriteNote.addframe(frameNoteOrange);
	spriteNote.addframe(frameNoteBlue);
	frameOk.load("sprites"+File.separator+"ok.png");
	frameBad.load("sprites"+File.separator+"bad.png");
	framePerfect.load("sprites"+File.separator+"perfect.png");
	// spriteTemp and each of the ten spritePrecision sprites share the same three frame objects,
	// indexed 0 ok, 1 bad, 2 perfect.
	spriteTemp.addframe(frameOk);
	spriteTemp.addframe(frameBad);
	spriteTemp.addframe(framePerfect);
	// Ten precision sprites, matching maxprecision set in initgame(). Each can show its own frame
	// while reusing the same loaded images.
	for(int i=0;i<10;i++){
		spritePrecision[i]=new CSprite();
		spritePrecision[i].addframe(frameOk);
		spritePrecision[i].addframe(frameBad);
		spritePrecision[i].addframe(framePerfect);
	}
	frameKey.load("sprites"+File.separator+"key.png");
	frameKeyPush.load("sprites"+File.separator+"keypush.png");
	// Frame 0 is the key at rest and frame 1 the pressed image; the black key sprite follows the
	// same order.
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
 *Inicia los datos con el valor cero de cada variable
 */
public void initgame() throws Exception{

       fileuser=new FileUser();
        event=new Event();
       // Twenty placeholder slots; updateuser() replaces this array with the one FileUser returns.
       arrayuser=new TableUsers[20];
       fileuser=new FileUser();

	// Start on the user list, with the first action preset for when menu 3 opens.
	menu=1;
	submenu=1;
	maxsubmenu=3;
	piano=new Piano();
	piano.init();
	online=0;
	frameskip=0;
	frameskipmax=0;
	player=new MidiPlayer();
	window=new Window();
	score=new Score();
	song="";
	newusername="";
	interval=7500;
	actualwave=0;
	maxusermenu=3;
	maxoption=4;
	fullscreen=false;	//indica el estado actual de la ventana
	numuser=0;
	nummenu=0;
	maxmenu=4;
	staffmode=0;
	end=false;
	filebrowser=new FileBrowser();
	numfile=0;
	numoption=0;
	menuselectmusic=0;
	menuprincipal=0;
	maxprecision=10;
	maxkey=25;
	maxKeys=30;
	maxnotes=50;
	maxtracks=20;
	maxchannel=5;
	keyboard=new Keyboard();
	// SDLTTF.init() runs before any of the Text objects below opens its font file.
	SDLTTF.init();
	text=new Text();
	text.init("fonts"+File.separator+"FreeSerif.ttf");
	textCalculator20=new Text();
	textCalculator20.init("fonts"+File.separator+"calculator.ttf");
	// The three calculator-font sizes share one colour, while textHand20, the only font draw()
	// uses, is set to 0,0,0.
	textCalculator20.setcolor(47,131,43);
	textCalculator40=new Text();
	textCalculator40.init("fonts"+File.separator+"calculator.ttf",40);
	textCalculator40.setcolor(47,131,43);
	textCalculator15=new Text();
	textCalculator15.init("fonts"+File.separator+"calculator.ttf",15);
	textCalculator15.setcolor(47,131,43);
	textArial15=new Text();
	textArial15.init("fonts"+File.separator+"arial.ttf",15);
	textArial15.setcolor(255,255,255);
	textArabica10=new Text();
	textArabica10.init("fonts"+File.separator+"arabica.ttf",10);
	textArabica10.setcolor(87,88,90);
	textArabica8=new Text();
	textArabica8.init("fonts"+File.separator+"arabica.ttf",8);
	textArabica8.setcolor(87,88,90);
	textHand20=new Text();
	textHand20.init("fonts"+File.separator+"brigitte.ttf",20);
	textHand20.setcolor(0,0,0);
	pushKey=0;
}
/**
 * Package-private no-argument constructor; the fields stay unset until go() runs the init methods.
 */
User(){}
/**
 * Muestra por pantalla todos los sprites del sistema.
 */
public void draw(SDLSurface screen)throws SDLException{
    // Starts at 1 because row 0 of the list is the localized add entry drawn just above, not a
    // stored user.
    int contusuarios=1;
    // The background is drawn first on every frame, because the previous frame was cleared by
    // fillRect at the end of this method.
    spriteBackgroundNotebook.draw(screen);
    if(menu==1){
    // Labels come from the Language resource bundle and are looked up again on each frame.
    textHand20.drawtext(ResourceBundle.getBundle("Language").getString("Anadir"),screen,320,70);

    for(;contusuarios<maxuser;contusuarios++){
        // Rows are 33 pixels apart: user 1 is drawn at y 133 and user 2 at y 166.
        textHand20.drawtext(arrayuser[contusuarios].getName(),screen,330,100+contusuarios*33);


    }
    textHand20.setcolor(0,0,0);
    if(numuser==0){
        spritepencil.sety(80);
        spritepencil.setx(400);

    }
    else{
        // The pencil sits past the end of the name at about 12 pixels per character. numuser 2
        // named "Ana" puts it at x 386, y 176, beside the text drawn at y 166.
        int longitud=arrayuser[numuser].getName().length();
        spritepencil.setx(longitud*12+350);
        spritepencil.sety((numuser)*33+110);

    }
    spritepencil.draw(screen);
    }

    // Action menu: three localized labels 33 pixels apart, starting at y 100.
    if(menu==3){
        textHand20.drawtext(ResourceBundle.getBundle("Language").getString("Seleccionar"),screen,320,100);
         textHand20.drawtext(ResourceBundle.getBundle("Language").getString("Modificar"),screen,320,133);
        textHand20.drawtext(ResourceBundle.getBundle("Language").getString("Borrar"),screen,320,166);
        // The pencil is placed after the longest of the three labels, so it stays in one column;
        // submenu 1 puts it at y 113, next to the first label at y 100.
        int longitud=Math.max(ResourceBundle.getBundle("Language").getString("Seleccionar").length(),ResourceBundle.getBundle("Language").getString("Modificar").length());
        longitud=Math.max(longitud, ResourceBundle.getBundle("Language").getString("Borrar").length());
        spritepencil.setx(longitud*12+350);
        spritepencil.sety(80+submenu*33);
        spritepencil.draw(screen);
    }

    // Name entry: prompt at y 440 and the typed name below it at y 480.
    if(menu==2){
            textHand20.drawtext("Nuevo nombre de usuario: ",screen,320,440);
            textHand20.drawtext(" "+this.newusername,screen,330,480);
            // The pencil follows the typed text: 5 characters put it at x 400. The leading space
            // in the drawn text is not counted.
            int longitud=this.newusername.length();
            spritepencil.setx(longitud*12+340);
            spritepencil.sety(500);
            spritepencil.draw(screen);
    }




    // flip() shows the finished frame, then fillRect(0) clears the surface so the next call
    // redraws from an empty frame.
    screen.flip();
    screen.fillRect(0);
}
/**
 * Main de la aplicacion
 */
int go(SDLSurface screen){
try{
                // initgame() must come before initobjects() and updateuser(), because it sets the
                // array sizes and creates fileuser. An exception thrown during setup is printed,
                // and the screen returns -1 without starting the loop.
                initsprites();
		initgame();
		initobjects();
                updateuser();
}
catch(Exception e){e.printStackTrace(); return -1;}
	end=false;

	while(end==false){
		try{
			draw(screen);
                        keyboardevents();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	return 0;
}
/**
 * Reads one event through Event and acts on its key symbol according to the active menu. Pressing
 * and releasing a shift key change the shift state only while in menu 2.
 */
public void keyboardevents(){
    int sym=0;
    char key = ' ';
        event.setEvent();
        if(event.isPressed()){
           sym=event.getSym();
            switch(sym){
                
                // 8 removes the last typed character in menu 2. An empty name is left alone, so
                // subSequence never gets a negative end.
                case 8:
                    if(menu==2&&newusername.length()>0){

                        newusername = (String)this.newusername.subSequence(0, this.newusername.length()-1);

                    }

                    break;
                // 13 confirms: from the list, row 0 opens empty name entry and any other row opens
                // the action menu.
                case 13:
                    if(menu==1){
                        if(numuser==0){
                            menu=2;
                            newusername="";
                            actualUser="";
                        }
                        if(numuser>0)
                        menu=3;
                        
                        }
                    else if(menu==2){
                        // With a name in actualUser the entry renames that user; otherwise it adds one.
                        if(actualUser.length()>0)
                        fileuser.modifyUser(actualUser,newusername);
                        else
                        fileuser.addUser(newusername);
                        // Back to the list, and the list is reloaded so the added or renamed name
                        // appears on the next frame.
                        menu=1;
                        updateuser();
                    }
                    else if(menu==3){
                        if(submenu==1)
                        {
                                // Only this stores the chosen player.
                                user=arrayuser[numuser];
                        }
                        else if(submenu==2){
                                // "Modificar" opens name entry with the user's name, kept in actualUser.
                                actualUser=arrayuser[numuser].getName();
                                // Prefills the entry buffer so the current name is edited rather
                                // than retyped.
                                newusername=actualUser;
                        }
                        else if(submenu==3){
                            // Deletes by name and reloads, then resets numuser to 0 so the
                            // highlight cannot point past the shorter list.
                            fileuser.deleteUser(arrayuser[numuser].getName());
                            updateuser();
                            numuser=0;
                        }
                        // Only the rename action moves on to name entry; select and delete return
                        // to the list.
                        menu=submenu==2?2:1;
                    }
                    break;
                // 27 leaves the screen from the list, and from menu 2 or 3 it returns to the list
                // without calling FileUser. A typed name stays in newusername until it is cleared
                // or prefilled again.
                case 27:
                    if(menu==1){
                        this.end=true;
                    }
                     else if(menu==2){
                        menu=1;
                    }
                    else if(menu==3){
                       
                        menu=1;
                    }
                    break;
                // 273 moves the highlight up, stopping at row 0 on the list and at action 1 in
                // menu 3.
                case 273:
                    if(menu==1){
                        if(numuser>0)
                        numuser--;
                    }
                    else if(menu==3){
                        if(submenu>1){
                            submenu--;
                        }
                    }
                    break;
                // 274 moves the highlight down, stopping at the last user (maxuser-1) or at
                // maxsubmenu.
                case 274:
                    if(menu==1){
                        if(numuser+1<maxuser)
                        numuser++;
                    }
                    else if(menu==3){
                        if(submenu<maxsubmenu){
                            submenu++;
                        }
                    }
                    break;
                // Both shift keys set the shift state on press and clear it on release, so
                // capitals are typed while one is held.
                case 303:
                case 304:
                    if(menu==2)
                     event.setShift(true);
                    break;
                default:
                    // With shift held, 32 is subtracted from the symbol: 97 becomes 65, turning a
                    // lowercase letter into its capital. A shifted digit such as 49 becomes 17,
                    // which is neither letter nor digit, so the filter below drops it.
                    if(event.isShift())
                        key=(char)(sym-32);
                    else
                        key=(char)(sym);
                    // Every key not matched above lands here, in whatever menu is active. Only
                    // menu 2 displays the buffer, and only letters, digits and space go into it.
                    if(sym<256&&(Character.isLetterOrDigit(key)||key==' '))
                    newusername=this.newusername+key;
                    break;
               

                
            }
            // Every pressed symbol is printed to standard output.
            System.out.println(sym);
        }
        else if(event.isReleased()){
           sym=event.getSym();
            switch(sym){

                case 303:
                case 304:
                    // Releasing a shift key clears the state only in menu 2, so a release in
                    // another menu leaves the state as it was.
                    if(menu==2)
                     event.setShift(false);
                    break;
                

                
            }
        }
}

/**
 * Control de eventos por teclado
 */
public void keyboard()throws InvalidMidiDataException,IOException,MidiUnavailableException,SDLException,InterruptedException
{
        
        // Handler built on Keyboard: keynumber() gives codes -2, 201, 202 and 300, which this
        // method treats as leave, up, down and confirm on the list and action menus.
        pushKey=keyboard.keynumber();
        // A separate local Event is read here only to print the pressed key; it does not drive the
        // menus below.
        Event event=new Event();
		event.setEvent();
		if(event.isPressed()){
		System.out.println("tecla "+event.getKey() +" "+event.isPressed());
                
                }
	// On the list, -2 ends the screen; up and down follow the same limits as keyboardevents(), and
	// confirm opens name entry or the action menu.
	if(this.menu==1){
		switch(pushKey){
			case -2: this.end=true;
				 break;
			case 201:{
				if(numuser>0)
				numuser--;
				break;}
			case 202:{
				if(numuser+1<maxuser)
				numuser++;
				break;
				}
			case 300:
					if(numuser==0){
						menu=2;
						newusername="";
						}
					if(numuser >0){
						menu=3;
					}
					break;
		}
	}
	else if(menu==2){
		boolean finishname=false;
		char c=' ';
		 if (!finishname) {

                // Name entry reads raw key codes with readKeyboard() instead of keynumber().
                int key = keyboard.readKeyboard();
		//if shift key is pressed or released
		if (key==303) {
                  // Each press of 303 or 301 flips shift between 0 and 32, so here shift works as
                  // a toggle rather than a held key.
                  if(shift==32){shift=0;}
                  else{shift=32;}
                }

		if (key==301){
                  if(shift==32){shift=0;}
                  else{shift=32;}
                }
                //If enter key is pressed
                if (key==13) {
                  // Enter and escape both return to the list and wait for the key to be released
                  // first.
                  finishname=true;
			menu=1;
			keyboard.waitrelease();
                }
		if (key==27) {
                  finishname=true;
			menu=1;
			keyboard.waitrelease();
                }
                // If it is a key number press
                        if ((key>=48 && key<=57)||key==' ') {
                                // Digits and space are added unchanged, without the shift offset.
                                c = (char)key;
                                newusername=newusername+c;
                        }

                	// If it is a key letter press
                        if (key>=97 && key<=122) {
                                // The lowercase codes 97 to 122 have the current shift subtracted;
                                // with shift at 32, 97 becomes 'A'.
                                c = (char)(key-shift);
                                newusername=newusername+c;
                                }
                        // Backspace removes the last character
                        if (key==8&&newusername.length()>0) {

                                newusername=(String)newusername.subSequence(0, newusername.length()-1);
                        }

		}

	}
	else if(menu==3){
		switch(pushKey){
			// In the action menu, -2 returns to the list after waiting for the key to be released.
			case -2:	menu=1;
					keyboard.waitrelease();
					break;
			// Up and down keep submenu between 1 and maxsubmenu.
			case 201:	if(submenu >1)
					submenu--;
					break;
			case 202:	if(submenu <maxsubmenu)
					submenu++;
					break;
			case 300:	if(submenu==1){
                                                        // Same rule as in keyboardevents(): only submenu 1 stores
                                                        // the chosen player.
                                                        user=arrayuser[numuser];
						}
						else if(submenu==2){
						}
						else if(submenu==3){
                                                        // Deletes by name and reloads the list, as
                                                        // keyboardevents() does.
                                                        fileuser.deleteUser(arrayuser[numuser].getName());
                                                        updateuser();
                                        }
						// Every confirm in the action menu returns to the list.
						menu=1;
						break;
		}
	}
}

/**
 * Replaces both the array and its count from FileUser, so draw() and the navigation limits use the
 * stored list as it is now.
 */
public void updateuser(){
 
            arrayuser=fileuser.getArrayUsers();
            // maxuser must match the filled entries of arrayuser, since draw() reads indices 1 to
            // maxuser-1.
            maxuser=fileuser.getNumberUsers();
       
   
}
/**
 * Lets other code set or read the chosen player without an instance, since the field is static.
 */
public static void setUser(TableUsers user) {
        User.user = user;
    }
    public static TableUsers getUser() {
        return user;
    }
}
