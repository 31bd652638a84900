/*
 * Carries a search's query, its optional bound and the four header values that fillHeader sets.
 */
package com.sydedex.mapapi.poisearch;

class SearchRequestParams
{
  public PoiSearch$Query query;
  public PoiSearch$SearchBound bound;
  public String serviceType;
  public String method;
  public String bufferType;
  public String encoding;
}
