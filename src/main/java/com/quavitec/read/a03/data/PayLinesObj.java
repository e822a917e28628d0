/*
 * Both bounds are boxed and start null, so a range may set only one end, and unboxing an unset
 * bound throws.
 */
package com.quavitec.read.a03.data;

/** A pay-line range filter of the game search. */
public class PayLinesObj {
    private Integer low;
    private Integer high;

    public Integer getLow() { return low; }
    public void setLow(Integer low) { this.low = low; }
    public Integer getHigh() { return high; }
    public void setHigh(Integer high) { this.high = high; }
}
