/*
 * Counts and looks up rows of the songs table, each call on a fresh connection built from the
 * static Options url, user and password fields. getSongNumber matches the number column directly
 * and returns null when no row has it. Every SQL failure becomes an IllegalStateException.
 */
package database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.Options;

/**
 * Las canciones de la tabla songs de la base de datos, numeradas desde 1.
 */
public class DbSongs {

	// Conexión a la base de datos de options.properties
	static Connection connect() throws SQLException {
		return DriverManager.getConnection(Options.dburl, Options.dbuser, Options.dbpassword);
	}

	public int getNumberSongs() {
		try (Connection connection = connect();
				PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM songs");
				ResultSet result = statement.executeQuery()) {
			// COUNT(*) always yields exactly one row, so the result of next() needs no check.
			result.next();
			return result.getInt(1);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public TableSongs getSongNumber(int number) {
		try (Connection connection = connect();
				PreparedStatement statement = connection.prepareStatement("SELECT name FROM songs WHERE number = ?")) {
			statement.setInt(1, number);
			try (ResultSet result = statement.executeQuery()) {
				// Only the name column is read, so the returned TableSongs carries just the file
				// name.
				return result.next() ? new TableSongs(result.getString(1)) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
