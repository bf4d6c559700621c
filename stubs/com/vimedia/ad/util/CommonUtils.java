// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.ad.util;

public class CommonUtils {
    /** The win notice's price: the second bid; this host knows no other bid, so it is the bid itself. */
    public static int getSecondWinNotice(int ecpm) {
        return ecpm;
    }
}
