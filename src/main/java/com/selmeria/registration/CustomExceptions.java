/*
 * Checked exception with package-private constructors, thrown by ContentActivation before licence
 * setup.
 */
package com.selmeria.registration;

public class CustomExceptions extends Exception {
	CustomExceptions(String msg){
		super(msg);
	}
	CustomExceptions(){
		super();
	}
	CustomExceptions(String msg,Throwable cause){
		super(msg,cause);
	}

}
