// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: the error SDL reports.
package sdljava;

public class SDLException extends Exception {

	public SDLException(String message) {
		super(message);
	}
}
