/*
 * Has no fields; a receiver can react only to its type.
 */
package com.zalbero.rental.event;

/**
 * 系统消息更新
 *
 */
public class SystemMessageEvent {
	public SystemMessageEvent(){
		
	}
}
