/*
 * Message element kinds numbered consecutively from 0, with INVALID taking the last code, 0xd.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum MESSAGE_TYPES {
	TEXT(0x0),
	IMAGE(0x1),
	SOUND(0x2),
	LOCATION(0x3),
	FILE(0x4),
	CUSTOM(0x5),
	FACE(0x6),
	GROUPTIPS(0x7),
	GROUPSYSTEM(0x8),
	SNSTIPS(0x9),
	PROFILETIPS(0xa),
	VIDEO(0xb),
	UGC(0xc),
	INVALID(0xd);

	public final int value;

	private MESSAGE_TYPES(int bit){
		this.value = bit;
	}
}
