/*
 * Hex instruction codes: 0xA1 to 0xA4 for setting torn data, display, TLV data and closing RF, and
 * 0xB1, 0xD1, 0xDB and 0xE1 for getting and deleting torn data, DBLOG and SEND_DISC.
 */
package com.landicorp.emvkernel.data;

public interface KernelINS {
		public static final int SET_TORN  = 0xA1;
		public static final int DEL_TORN  = 0xD1;
		public static final int DISPLAY= 0xA2;
		
		public static final int DBLOG=0xDB;		
		public static final int CLOSE_RF= 0xA4;
		public static final int GET_TORN= 0xB1;
		public static final int SEND_DISC= 0xE1;
		public static final int TLVDATA= 0xA3;
}
