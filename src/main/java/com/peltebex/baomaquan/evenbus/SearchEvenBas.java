/*
 * Event carrying a search keyword; both search fragments receive it and start a new search.
 */
package com.peltebex.baomaquan.evenbus;

public class SearchEvenBas {
private String msg;

public SearchEvenBas(String msg){
this.msg = msg;
}
public void setMsg(){
	this.msg = msg;
}
public String getMsg(){
	return msg;
}


}
