/*
 * Wraps one SDL surface: load reads an image and sets its color key, getimg and setimg expose it,
 * unload frees it, and changecolor builds color data in local variables.
 */
package unnamed;

import java.io.IOException;

import sdljava.SDLException;
import sdljava.image.SDLImage;
import sdljava.video.SDLColor;
import sdljava.video.SDLSurface;
import sdljava.x.swig.SDL_Color;
import sdljava.x.swig.SDL_Palette;

public class CFrame {

	private SDLSurface img;
	
	public CFrame(){
		
	}
	
	public void load(String ruta) throws SDLException, IOException{
		
		// The ./ prefix makes ruta relative to the working directory.
		img = SDLImage.load("./"+ruta);
		// color key flag 0x1000, with pixel value 0x00FF00 treated as transparent
		img.setColorKey(0x1000, 0x00FF00);
		
	}
	
	public void changecolor() throws SDLException{
		
		SDLColor[] color= new SDLColor[256];
		
		for(int i=0;i<256;i++){
			
			color[i]=new SDLColor();
			
			color[i].setBlue(15);
			color[i].setRed(80);
			// Green follows the index: entry 0 has green 0 and entry 255 has green 255.
			color[i].setGreen(i);
			color[i].setAlpha(50);
			
		}
		
		
		SDL_Color col= new SDL_Color();
		col.setB((short)50);
		col.setG((short)10);
		col.setR((short)200);
		
		SDL_Palette paleta=new SDL_Palette();
		
		paleta.setColors(col);
		
		
	}
	
	public void unload() throws SDLException{
		// Needs a prior load or setimg, or img is null here.
		img.freeSurface();
	}
	
	public SDLSurface getimg(){
		return img;
	}
	
	public void setimg(SDLSurface imagen){
		this.img = imagen;
	}
	
}
