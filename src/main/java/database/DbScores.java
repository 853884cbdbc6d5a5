/*
 * Reads and writes the scores table over JDBC. Each call opens its own connection through
 * DbSongs.connect, and try-with-resources closes it. getMaxScores returns at most ten rows for one
 * song, highest score first, and getNumberScores counts that capped array. addScore inserts a new
 * row on every call. SQL errors are rethrown as IllegalStateException wrapping the cause.
 */
package database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Las puntuaciones de la tabla scores de la base de datos.
 */
public class DbScores {

	// Las mejores puntuaciones de la canción, de mayor a menor (10 como mucho)
	public TableScores[] getMaxScores(String song) {
		try (Connection connection = DbSongs.connect();
				PreparedStatement statement = connection.prepareStatement(
						"SELECT player, score FROM scores WHERE song = ? ORDER BY score DESC LIMIT 10")) {
			// The song is bound as a parameter, so only rows whose song equals it exactly match.
			statement.setString(1, song);
			List<TableScores> scores = new ArrayList<TableScores>();
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					scores.add(new TableScores(result.getString(1), result.getInt(2)));
				}
			}
			// No matching rows gives a zero-length array, not null.
			return scores.toArray(new TableScores[0]);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getNumberScores(String song) {
		// Because it counts the capped list, a song with 12 stored scores reports 10.
		return getMaxScores(song).length;
	}

	public void addScore(String user, String song, int score) {
		try (Connection connection = DbSongs.connect();
				PreparedStatement statement = connection.prepareStatement(
						"INSERT INTO scores (player, song, score) VALUES (?, ?, ?)")) {
			statement.setString(1, user);
			statement.setString(2, song);
			statement.setInt(3, score);
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
