/*
 * Holds one player's name and score, set by the constructor and only read afterwards.
 */
package database;

/**
 * Una puntuación de un usuario.
 */
public class TableScores {

	private String user;
	private int score;

	public TableScores(String user, int score) {
		this.user = user;
		this.score = score;
	}

	public String getUser() {
		return user;
	}

	public int getScore() {
		return score;
	}
}
