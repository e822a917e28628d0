/* Stand-in for ImmersionBar (barlibrary 2.x): which system bars to hide. */
package com.gyf.barlibrary;

public enum BarHide {
    /**
     * Only two of the library's four values; the library also has values that hide just the status
     * bar or just the navigation bar.
     */
    FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
