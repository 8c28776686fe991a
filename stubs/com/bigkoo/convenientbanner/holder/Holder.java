// Stand-in for ConvenientBanner's page holder (no registry here serves that library): the abstract
// member that binds one page's data.
package com.bigkoo.convenientbanner.holder;

public abstract class Holder<T> {
    public abstract void updateUI(T data);
}
