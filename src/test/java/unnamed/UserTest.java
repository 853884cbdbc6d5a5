package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.Ayuda.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class UserTest {

	private final Path users = Paths.get("users.txt");

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(users);
		User.setUser(null);
		vaciar();
	}

	@Test
	void addsRenamesDeletesAndSelectsPlayers() throws Exception {
		teclas(ENTER, "ana", ENTER, ENTER);
		pulsar(SHIFT);
		teclas("l");
		soltar(SHIFT);
		teclas("uis", ENTER);
		// Modificar on ana: her name comes up to be changed
		teclas(DOWN, ENTER, DOWN, ENTER, BACKSPACE, BACKSPACE, BACKSPACE);
		pulsar(SHIFT);
		teclas("a");
		soltar(SHIFT);
		teclas("na", ENTER);
		// Borrar on Luis, then Seleccionar on Ana; Escape leaves the list
		teclas(DOWN, DOWN, ENTER, DOWN, ENTER, DOWN, ENTER, UP, UP, ENTER, ESCAPE);
		new User().go(new Pantalla());

		assertEquals(List.of("Ana"), Files.readAllLines(users));
		assertEquals("Ana", User.getUser().getName());
	}

	@Test
	void nameEntryKeepsToItsKeys() throws Exception {
		// Backspace on an empty name does nothing; Shift with a digit and F1 add nothing; Escape drops
		// the name being typed
		teclas(ENTER, BACKSPACE, "b");
		pulsar(SHIFT);
		teclas("1");
		soltar(SHIFT);
		teclas(282, ENTER, UP, ENTER, "c", ESCAPE, DOWN, DOWN, DOWN, ENTER, ESCAPE, ESCAPE);
		new User().go(new Pantalla());

		assertEquals(List.of("b"), Files.readAllLines(users));
	}
}
