/*
 * Holds one int, bkg, exposed both as a public field and through accessors.
 */
package com.evtedex.core.bean;

public class FindItem {
	public int bkg;
	
	public int getBkg() {
		return bkg;
	}
	public void setBkg(int bkg) {
		this.bkg = bkg;
	}
}
