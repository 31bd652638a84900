/*
 * Holds one decoded search reply, whose defaults stay when the reply omits a field, while
 * searchResults collects the converted POIs.
 */
package com.sydedex.mapapi.poisearch;

import com.sydedex.mapapi.core.PoiData$Record;

import java.util.ArrayList;
import java.util.List;

class SearchResponseData
{
  public int count;
  public String cache;
  public int record;
  public int total;
  public String searchTime;
  public PoiData$Record centerPoi = new PoiData$Record();
  public List searchResults = new ArrayList();
  public List spellCorrections = new ArrayList();
  public String bounds;
}
