/* Stand-in for ConvenientBanner 2.x: a tap on a page, given the page's data position. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
