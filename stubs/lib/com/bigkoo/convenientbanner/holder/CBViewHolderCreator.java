/* Stand-in for ConvenientBanner 2.x: makes a new page Holder for each page shown. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
