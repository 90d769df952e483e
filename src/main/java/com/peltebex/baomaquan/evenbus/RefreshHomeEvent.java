/*
 * Event object carrying a single integer flag, fixed when it is built and read back through
 * getflag.
 */
package com.peltebex.baomaquan.evenbus;

public class RefreshHomeEvent {
private int flag;

public RefreshHomeEvent(int flag){
this.flag = flag;
}
public void setflag(){
	this.flag = flag;
}
public int getflag(){
	return flag;
}


}
