/*
 * Bundles one page of POI search items with the task that produced it and its page info.
 */
package com.sydedex.mapapi.poisearch;

import java.util.ArrayList;

public final class PoiPagedResult
{
  private int resultCount;
  public ArrayList items;
  public PoiSearchTask searchTask;
  public PoiPageInfo pageInfo;

  /**
   * Whether the page holds any items.
   */
  public final boolean hasResults()
  {
    return this.items != null && !this.items.isEmpty();
  }
}
