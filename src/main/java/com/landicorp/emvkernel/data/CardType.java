/*
 * Card entry codes: inserted chip 0, contactless RF 1 and magnetic swipe 3. Value 2 is not
 * assigned.
 */
package com.landicorp.emvkernel.data;

public interface CardType {
	
	public final static int CARD_INSERT = 0;
	
	public final static int CARD_RF = 1;
	
	public final static int CARD_SWIPE = 3;
}
