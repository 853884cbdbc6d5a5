package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Opciones del juego, leídas de options.properties en el directorio de trabajo: staffmode (0
 * barras, 1 pentagrama), online (canciones y puntuaciones en la base de datos) y los datos de
 * conexión a esa base de datos.
 */
public class Options {

	public static int staffmode;
	static boolean online;
	public static String dburl, dbuser, dbpassword;

	static {
		Properties options = new Properties();
		try (FileInputStream in = new FileInputStream("options.properties")) {
			options.load(in);
		} catch (IOException e) {
			System.out.println("Sin options.properties: se usan las opciones por defecto");
		}
		staffmode = Integer.parseInt(options.getProperty("staffmode", "0").trim());
		online = Boolean.parseBoolean(options.getProperty("online", "false").trim());
		dburl = options.getProperty("dburl", "jdbc:mariadb://localhost:3306/piano");
		dbuser = options.getProperty("dbuser", "piano");
		dbpassword = options.getProperty("dbpassword", "");
	}

	public static boolean isOnline() {
		return online;
	}
}
