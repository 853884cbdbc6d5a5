package unnamed;

/**
 * Una nota de la canción, tal como cae hacia su tecla (barras) o avanza por el pentagrama. Se crea
 * inactiva; Midi.getNote da las notas que suenan (activas y pulsadas).
 */
public class Note {

	// Donde empieza en el pentagrama: llega a x 250 cuando la nota que cae llega a las teclas (y 470)
	private static final int STAFFX = 250 + 470;

	private int note;
	private int active;
	private int push;
	private int duration;
	private int posy;
	private int staffx;

	public Note() {

	}

	/**
	 * push es 1 para una nota que empieza a sonar (que queda activa) y 0 para una que se suelta;
	 * duration es su figura, de 1 (redonda) a 5 (semicorchea).
	 */
	public Note(int note, int push, int duration) {
		this.note = note;
		this.push = push;
		this.active = push;
		this.duration = duration;
		this.staffx = STAFFX;
	}

	public int getNote() {
		return this.note;
	}

	public int getactive() {
		return this.active;
	}

	public void setinactive() {
		this.active = 0;
	}

	public int getPush() {
		return this.push;
	}

	public boolean isBlack() {
		return Midi.isBlack(note);
	}

	/**
	 * Borde izquierdo de su tecla, como las coloca Play.draw desde la nota 60: las blancas cada 50
	 * px desde x -30 y las negras desde x -3, tras la blanca que tienen debajo.
	 */
	public int getx() {
		int white = 0;
		for (int i = 60; i <= note; i++) {
			if (!Midi.isBlack(i)) {
				white++;
			}
		}
		return (isBlack() ? -3 : -30) + 50 * white;
	}

	public int gety() {
		return this.posy;
	}

	public void sety(int y) {
		this.posy = y;
	}

	public int getStaffx() {
		return this.staffx;
	}

	public void setStaffx(int x) {
		this.staffx = x;
	}

	// Altura en el pentagrama: 90 el do central y 5 px más arriba por cada nota de la escala
	public int getStaffy() {
		int steps = 0;
		for (int i = 61; i <= note; i++) {
			if (!Midi.isBlack(i)) {
				steps++;
			}
		}
		return 90 - 5 * steps;
	}

	public int getDuration() {
		return this.duration;
	}

	// Nota MIDI de la tecla key (0 es la nota 60)
	public int key2note(int key) {
		return key + 60;
	}
}
