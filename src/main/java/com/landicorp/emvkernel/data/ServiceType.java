/*
 * Transaction kind codes 0 to 4: goods, service, cash, cashback and refund.
 */
package com.landicorp.emvkernel.data;

public interface ServiceType {
   
	public static final int EMV_SERVETYPE_GOOD=0x00;
	public static final int EMV_SERVETYPE_SERVICE=0x01;
	public static final int EMV_SERVETYPE_CASH=0x02;
	public static final int EMV_SERVETYPE_CASHBACK=0x03;
	public static final int EMV_SERVETYPE_REFUND=0x04;
}
