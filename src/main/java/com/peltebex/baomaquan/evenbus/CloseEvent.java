/*
 * Event object carrying one integer flag, set when it is built and read back through getflag.
 */
package com.peltebex.baomaquan.evenbus;

public class CloseEvent {
private int flag;

public CloseEvent(int flag){
this.flag = flag;
}
public void setflag(){
	this.flag = flag;
}
public int getflag(){
	return flag;
}


}
