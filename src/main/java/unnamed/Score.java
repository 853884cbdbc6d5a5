package unnamed;

/**
 * Puntuación de una partida: una nota perfecta da 100 puntos y una buena 50.
 */
public class Score {

	private int score;

	public void addScore(String precision) {
		if (precision.equals("perfect")) {
			score += 100;
		} else if (precision.equals("good")) {
			score += 50;
		}
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
