/*
 * Instances hold no state, so one is indistinguishable from another.
 */
package com.zalbero.rental.event;

public class RefreshMyEvent {
	public RefreshMyEvent(){
		
	}
}
