package com.tencent.wxop.stat.b;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results by the absolute value of their signal level, ascending.
final class s_2
  implements Comparator
{
  /**
   * Levels are negative dBm, so -40 sorts before -70 and stronger signals come first.
   */
  public final int compare(Object first, Object second) {
    int firstLevel = ((ScanResult)first).level;
    int secondLevel = ((ScanResult)second).level;
    firstLevel = Math.abs(firstLevel);
    secondLevel = Math.abs(secondLevel);
    return firstLevel > secondLevel ? 1 : (firstLevel != secondLevel ? -1 : 0);
  }
}
