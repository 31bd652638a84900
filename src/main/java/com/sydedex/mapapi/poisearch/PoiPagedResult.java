package com.sydedex.mapapi.poisearch;

import java.util.ArrayList;

public final class PoiPagedResult
{
  private int resultCount;
  public ArrayList items;
  public PoiSearchTask searchTask;
  public PoiPageInfo pageInfo;

  /**
   * Only resultCount decides this; items may be non-empty while this still reports no results.
   */
  public final boolean hasResults()
  {
    return this.resultCount > 0;
  }
}
