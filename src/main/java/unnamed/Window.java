package unnamed;

/**
 * La ventana del juego. User y Play la crean; la pantalla la abre Main y nadie llama a ningún
 * miembro de esta clase.
 */
public class Window {

}
