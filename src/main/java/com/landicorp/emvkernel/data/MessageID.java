/*
 * Message identifiers named after transaction prompts such as try again, approved, declined,
 * insert card and see phone. The values are not in order: INSERT_CARD is 5, most sit between 10
 * and 27, CARD_READ_OK is 0x17 (23), CLEAR_DISPLAY is 0x1E (30) and PCII is 241.
 */
package com.landicorp.emvkernel.data;

public interface MessageID {
	public static final int EMV_MSGID_TRY_AGAIN = 10;
	public static final int EMV_MSGID_APPROVED = 11;
	public static final int EMV_MSGID_APPROVED_SIGN = 12;
	public static final int EMV_MSGID_DECLINED =13;
	public static final int EMV_MSGID_OTHER_CARD = 14;
	public static final int EMV_MSGID_INSERT_CARD = 5;
	public static final int	EMV_MSGID_SEE_PHONE	= 15;	
	public static final int	EMV_MSGID_AUTH_WAIT	= 27;
	public static final int EMV_MSGID_CARD_READ_OK = 0x17;
	public static final int EMV_MSGID_CLEAR_DISPLAY = 0x1E;
	public static final int EMV_MSGID_PCII=241;
}
