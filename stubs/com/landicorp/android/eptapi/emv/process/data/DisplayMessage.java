// Stand-in for the terminal's device SDK (see README): a display request; the stand-in kernel raises none.
package com.landicorp.android.eptapi.emv.process.data;

public class DisplayMessage {
}
