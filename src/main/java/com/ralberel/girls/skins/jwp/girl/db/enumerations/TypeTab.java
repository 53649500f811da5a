package com.ralberel.girls.skins.jwp.girl.db.enumerations;

/*
 * Enumeration to indicate the type of a Tab
 */
public enum TypeTab {
	/**
	 * Adding or reordering constants changes ordinal() values and the order of values().
	 */
	LIST, CONTACTS, SINGLEPAGE, RSS, AUDIO, VIDEO, IMAGE, MAIL;
}
