/*
 * Log modes: after transaction is 1, real time 2, and 3 turns logging off.
 */
package com.landicorp.emvkernel.data;

public interface LogLevel {
	public static final int LOG_LEVEL_CLOSE =3;
	public static final int  LOG_LEVEL_AFTERTRANS =1;
	public static final int LOG_LEVEL_REALTIME =2;
}
