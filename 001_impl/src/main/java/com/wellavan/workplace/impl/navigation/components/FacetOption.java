/*
 * Option that also carries a result count and a Search; both setters return this for chaining. The
 * count starts at 0, which FacetSearchInputComponent renders as a disabled item.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.vdp.ui.framework.widgets.list.Option;

public class FacetOption extends Option {

  private int count;
  private Search search;

  public FacetOption(Object key, String label) {
    super(key, label);
  }

  public Search getSearch() {
    return search;
  }

  public FacetOption setSearch(Search search) {
    this.search = search;
    return this;
  }

  public int getCount() {
    return count;
  }

  public FacetOption setCount(int count) {
    this.count = count;
    return this;
  }

}
