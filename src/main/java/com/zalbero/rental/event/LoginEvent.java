/*
 * Carries no fields, so only its type tells receivers what happened.
 */
package com.zalbero.rental.event;

public class LoginEvent {
	public LoginEvent(){
		
	}
}
