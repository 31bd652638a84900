/*
 * Holds a POI query's keyword, city and type, where a type of null, "00" or "00|" reads back as
 * empty.
 */
package com.sydedex.mapapi.poisearch;

public class PoiSearch$Query
{
  String keyword;
  String city;
  private String searchType;

  public final String getSearchType()
  {
    if ((this.searchType == null) || (this.searchType.equals("00")) || (this.searchType.equals("00|")))
    {
      return "";
    }

    return this.searchType;
  }
}
