/*
 * Holds a key's position, active and used flags and a time counter as plain integers behind
 * accessors; init resets only position and used, leaving time and active as they were.
 */
package unnamed;

public class Key {
	
	private int posx,posy,time,freeze,velocityx,velocityy,waitkey,active;
	private float gravity;
	private int used;
	private int maxgravity;
	private float incgravity;
	private int type;
	private int izq;
	private int frame;
	private int health;
	private float distancex,distancey;
	private int tinvencible,invencible;
	
	public Key(){
		
	}
	
	public void init(){
		posx=0;
		posy=0;
		used=0;
	}
	public void setx(int x){
		this.posx=x;
	}
	
	public void sety(int y){
		this.posy=y;
	}
	
	public int getx(){
		return this.posx;
	}
	
	public int gety(){
		return this.posy;
	}
	
	public int getactive(){
		return this.active;
	}
	
	public void setactive(){
		this.active=1;
	}
	
	public void setinactive(){
		this.active=0;
	}
	
	public void setUsed(int value){
		this.used=value;
	}
	
	public int getUsed(){
		return this.used;
	}
	
	public void resetTime(){
		this.time=0;
	}
	
	public int getTime(){
		return this.time;
	}
	
	/**
	 * Post-increment returns the value before adding one, so the first call after resetTime
	 * returns 0.
	 */
	public int incTime(){
		return this.time++;
	}
    
}
