// Replacement for the banner library's holder factory here: ConvenientBanner asks it for one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
