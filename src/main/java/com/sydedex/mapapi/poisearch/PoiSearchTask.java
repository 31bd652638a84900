/*
 * Sends a POI search to the server and turns the reply into PoiItem objects. fillHeader picks a
 * service code from the request's bound, which is either absent, "bound" (center and radius) or
 * "Rectangle". buildRequestBytes copies those header values into a Common message and builds one
 * of three bodies behind a numeric prefix. parseResponseBytes reads a length-prefixed result code
 * and, on "000000", decodes the matching protobuf response into the shared result field.
 * parseResult then maps that field record by record into PoiItem values. pageNum and batch are
 * read while the request is built, so they need to be set before then.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sydedex.mapapi.core.CommonProtoBuf$Common;
import com.sydedex.mapapi.core.CommonProtoBuf$Common$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.MapUtil;
import com.sydedex.mapapi.core.PoiData$Record;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.core.ServerRequest;
import com.sydedex.mapapi.core.TitleBar;
import com.sydedex.mapapi.core.XmlNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PoiSearchTask extends ServerRequest
{
  private int pageSize;
  private int pageNum;
  /**
   * Sent as decimal text in every request body as the batch value.
   */
  public int batch;
  /**
   * Replaced on every parseResponseBytes call, and parseResult reads its searchResults right after
   * that call returns.
   */
  private SearchResponseData result;

  protected PoiSearchTask()
  {
    super(null, null, null);
  }

  /**
   * Reads the whole stream and parses it, and on success converts each record, in order, to a
   * PoiItem. On a non-success code the list comes back empty. The stream is closed afterwards, and
   * a failure to close is rethrown as SydeDexException.
   */
  @Override
  protected final Object parseResult(InputStream stream)
    throws SydeDexException
  {
    ArrayList items = new ArrayList();
    if (parseResponseBytes(TitleBar.readBytes(stream)))
    {
      List records = this.result.searchResults;
      int size = records.size();
      for (int index = 0; index < size; index++)
      {
        PoiItem item = toPoiItem((PoiData$Record)records.get(index));
        items.add(item);
      }
    }

    if (stream != null)
    {
      try
      {
        stream.close();
      }
      catch (IOException ioException)
      {
        throw new SydeDexException("IO 操作异常 - IOException");
      }
    }
    return items;
  }

  /**
   * Writes into paramsObject but chooses the branch from this.request's bound. With no bound the
   * service is "BESN", "bound" gives "BELSBXY" and "Rectangle" gives "SPAS"; any other type leaves
   * serviceType as it was. The method, the buffer type "buf" and "UTF-8" are the same in every
   * branch.
   */
  @Override
  protected final void fillHeader(Object paramsObject)
  {
    SearchRequestParams params = (SearchRequestParams)paramsObject;
    if (((SearchRequestParams)this.request).bound == null)
    {
      params.serviceType = "BESN";
      params.method = this.requestMethod;
      params.bufferType = "buf";
      params.encoding = "UTF-8";
    }
    else
    {
      PoiSearch$SearchBound bound = ((SearchRequestParams)this.request).bound;
      if (bound.type.equals("bound"))
      {
        params.serviceType = "BELSBXY";
      }
      else if (bound.type.equals("Rectangle"))
      {
        params.serviceType = "SPAS";
      }

      params.method = this.requestMethod;
      params.bufferType = "buf";
      params.encoding = "UTF-8";
    }
  }

  /**
   * Builds the outgoing bytes as a numeric header from TitleBar.intToBytes followed by the
   * serialized protobuf body. The code chosen (1800, 1803 or 1820) and the body type follow the
   * same bound test as fillHeader.
   */
  @Override
  protected final byte[] buildRequestBytes()
  {
    // The four values fillHeader sets go into the Common message's keyword, city, district and
    // address slots, in that order; they are read from this.request, so they must be filled there
    // before this runs.
    CommonProtoBuf$Common$Builder commonBuilder = CommonProtoBuf$Common.newBuilder();
    commonBuilder.setKeyword(((SearchRequestParams)this.request).serviceType);
    commonBuilder.setCity(((SearchRequestParams)this.request).method);
    commonBuilder.setDistrict(((SearchRequestParams)this.request).bufferType);
    commonBuilder.setAddress(((SearchRequestParams)this.request).encoding);
    byte[] header;
    byte[] body;
    if (((SearchRequestParams)this.request).bound == null)
    {
      LocationSearchProtoBuf$LocationSearchRequest$Builder requestBuilder = LocationSearchProtoBuf$LocationSearchRequest.newBuilder();
      requestBuilder.setCommon(commonBuilder);
      header = TitleBar.intToBytes(1800);
      String city = ((SearchRequestParams)this.request).query.city;
      // When MapUtil.isEmpty reports the city as empty, "total" is sent; otherwise the city is
      // URL-encoded as GBK. If encoding throws, the error is printed and no city is set.
      if (MapUtil.isEmpty(city))
      {
        requestBuilder.setCity("total");
      }
      else
      {
        try
        {
          String encodedCity = URLEncoder.encode(city, "GBK");
          requestBuilder.setCity(encodedCity);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      // If GBK encoding throws, the variable keeps its old value, so the unencoded keyword is
      // sent.
      String keyword = ((SearchRequestParams)this.request).query.keyword;
      try
      {
        keyword = URLEncoder.encode(keyword, "GBK");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      requestBuilder.setKeyword(keyword);

      // getSearchType has already mapped null, "00" and "00|" to an empty string before encoding.
      String searchType = ((SearchRequestParams)this.request).query.getSearchType();
      try
      {
        searchType = URLEncoder.encode(searchType, "GBK");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      requestBuilder.setSearchType(searchType);

      // The page number and batch are sent as decimal strings, so pageNum 2 becomes "2".
      requestBuilder.setPageNum(String.valueOf(this.pageNum));
      requestBuilder.setBatch(String.valueOf(this.batch));
      body = requestBuilder.build().c();
    }
    else
    {
      PoiSearch$SearchBound bound = ((SearchRequestParams)this.request).bound;
      // A center-and-radius search always uses city "total" and sends the center in decimal
      // degrees.
      if (bound.type.equals("bound"))
      {
        LocationSearchProtoBuf$LocationSearchRequest$Builder requestBuilder = LocationSearchProtoBuf$LocationSearchRequest.newBuilder();
        requestBuilder.setCommon(commonBuilder);
        header = TitleBar.intToBytes(1803);
        requestBuilder.setCity("total");
        String keyword = ((SearchRequestParams)this.request).query.keyword;
        try
        {
          keyword = URLEncoder.encode(keyword, "GBK");
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
        requestBuilder.setKeyword(keyword);

        String searchType = ((SearchRequestParams)this.request).query.getSearchType();
        try
        {
          searchType = URLEncoder.encode(searchType, "GBK");
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
        requestBuilder.setSearchType(searchType);

        // The E6 value is divided by one million in float math, so 39908000 becomes about 39.908
        // before it is turned into text; float keeps only about seven significant digits.
        String latitude = String.valueOf(((SearchRequestParams)this.request).bound.center.latitudeE6 * 1.0F / 1000000.0F);
        String longitude = String.valueOf(((SearchRequestParams)this.request).bound.center.longitudeE6 * 1.0F / 1000000.0F);
        requestBuilder.setLatitude(latitude);
        requestBuilder.setLongitude(longitude);
        requestBuilder.setPageNum(String.valueOf(this.pageNum));
        requestBuilder.setBatch(String.valueOf(this.batch));
        requestBuilder.setRadius(String.valueOf(((SearchRequestParams)this.request).bound.radius));
        body = requestBuilder.build().c();
      }
      else if ("Rectangle".equals(bound.type))
      {
        SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder requestBuilder = SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.newBuilder();
        // The Common message is attached by hand. It is stored directly when no nested builder
        // exists, or otherwise handed to that builder, and then the lowest bit of bitField marks
        // it as present.
        if (requestBuilder.commonBuilder == null)
        {
          requestBuilder.common = commonBuilder.build();
          requestBuilder.q();
        }
        else
        {
          requestBuilder.commonBuilder.a(commonBuilder.build());
        }
        requestBuilder.bitField |= 1;
        header = TitleBar.intToBytes(1820);
        // Here the keyword and type go into the XML as plain text rather than GBK URL-encoded as
        // in the other paths.
        String keyword = ((SearchRequestParams)this.request).query.keyword;
        String searchType = ((SearchRequestParams)this.request).query.getSearchType();
        GeoPoint lowerLeft = bound.lowerLeft;
        GeoPoint upperRight = bound.upperRight;
        double lowerLeftLongitude = MapUtil.fromE6(lowerLeft.longitudeE6);
        double lowerLeftLatitude = MapUtil.fromE6(lowerLeft.latitudeE6);
        double upperRightLongitude = MapUtil.fromE6(upperRight.longitudeE6);
        double upperRightLatitude = MapUtil.fromE6(upperRight.latitudeE6);
        String batchText = String.valueOf(this.batch);
        String pageNumText = String.valueOf(this.pageNum);
        String pageSizeText = String.valueOf(this.pageSize);
        // The XML carries the method searchPoiInGeoObject, the search name, type, page number and
        // batch, and one spatial_geo element tagged with the bound's type.
        XmlNode requestNode = new XmlNode("spatial_request");
        requestNode.addAttribute("method", "searchPoiInGeoObject");
        XmlNode searchNameNode = new XmlNode("searchName");
        searchNameNode.value = keyword;
        requestNode.addChild(searchNameNode);
        XmlNode searchTypeNode = new XmlNode("searchType");
        searchTypeNode.value = searchType;
        requestNode.addChild(searchTypeNode);
        XmlNode pageNumNode = new XmlNode("pageNum");
        pageNumNode.value = pageNumText;
        requestNode.addChild(pageNumNode);
        XmlNode batchNode = new XmlNode("batch");
        batchNode.value = batchText;
        requestNode.addChild(batchNode);
        XmlNode geosNode = new XmlNode("spatial_geos");
        XmlNode geoNode = new XmlNode("spatial_geo");
        geoNode.addAttribute("type", bound.type);
        XmlNode boundsNode = new XmlNode("bounds");
        // Bounds are joined as lat;lon;lat;lon with the lower-left corner first, for example
        // "39.9;116.3;40.0;116.5".
        boundsNode.value = (lowerLeftLatitude + ";" + lowerLeftLongitude + ";" + upperRightLatitude + ";" + upperRightLongitude);
        geoNode.addChild(boundsNode);
        XmlNode bufferNode = new XmlNode("buffer");
        bufferNode.value = 0;
        geoNode.addChild(bufferNode);
        geosNode.addChild(geoNode);
        requestNode.addChild(geosNode);
        // The finished XML text is set on the request builder as its text.
        requestBuilder.setText(requestNode.toXml());
        body = requestBuilder.build().c();
      }
      else
      {
        body = null;
        header = null;
      }
    }
    // The header bytes come first and the body follows, both copied into one new array.
    byte[] requestBytes = new byte[header.length + body.length];
    System.arraycopy(header, 0, requestBytes, 0, header.length);
    System.arraycopy(body, 0, requestBytes, header.length, body.length);
    return requestBytes;
  }

  /**
   * Expects four bytes that TitleBar.bytesToInt turns into the result code's length, then the code
   * text, then the protobuf body. For example, if the first four bytes decode to 6 and the next
   * six read "000000", the body starts at offset 10. Any other code calls handleError and returns
   * false.
   */
  @Override
  protected final boolean parseResponseBytes(byte[] data)
    throws SydeDexException
  {
    // A fresh result is created on each call, so fields missing from a reply keep the defaults
    // from SearchResponseData.
    this.result = new SearchResponseData();
    byte[] lengthBytes = new byte[4];
    System.arraycopy(data, 0, lengthBytes, 0, 4);
    int codeLength = TitleBar.bytesToInt(lengthBytes);
    byte[] codeBytes = new byte[codeLength];
    System.arraycopy(data, 4, codeBytes, 0, codeLength);
    // The code bytes are decoded with the platform default charset.
    this.resultCode = new String(codeBytes);
    boolean success;
    if ("000000".equals(this.resultCode))
    {
      byte[] body = new byte[data.length - 4 - codeLength];
      System.arraycopy(data, codeLength + 4, body, 0, body.length);
      // Only a Rectangle bound uses the geo-object response type, while no bound or a "bound"
      // search uses the location response; both branches copy the same fields.
      if ((((SearchRequestParams)this.request).bound != null) && (((SearchRequestParams)this.request).bound.type.equals("Rectangle")))
      {
        SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse response;
        try
        {
          response = SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse.parseFrom(body);
        }
        catch (InvalidProtocolBufferException e)
        {
          throw new SydeDexException("protobuf解析错误 - InvalidProtocolBufferException");
        }
        // Each optional field is copied only when the reply carries it.
        if (response.hasCount())
        {
          this.result.count = response.count;
        }
        if (response.hasCache())
        {
          this.result.cache = response.getCache();
        }
        if (response.hasSearchtime())
        {
          this.result.searchTime = response.getSearchtime();
        }
        if (response.hasRecord())
        {
          this.result.record = response.record;
        }
        if (response.hasBounds())
        {
          this.result.bounds = response.getBounds();
        }
        if (response.hasTotal())
        {
          this.result.total = response.total;
        }
        if (response.hasPoi())
        {
          CommonProtoBuf$POI centerPoi = response.poi;
          this.result.centerPoi = parsePoi(centerPoi);
        }
        // Each POI is converted with parsePoi and appended to searchResults in reply order.
        if (response.hasSearchResult())
        {
          List pois = response.searchResult.items;
          int size = pois.size();
          for (int index = 0; index < size; index++)
          {
            PoiData$Record record = parsePoi((CommonProtoBuf$POI)pois.get(index));
            this.result.searchResults.add(record);
          }
        }
        if (response.hasSpellcorrect())
        {
          // The spell-correction list is taken as it comes and replaces the default empty list.
          this.result.spellCorrections = response.spellcorrect.items;
        }
      }
      else
      {
        LocationSearchProtoBuf$LocationSearchResponse response;
        try
        {
          response = LocationSearchProtoBuf$LocationSearchResponse.parseFrom(body);
        }
        catch (InvalidProtocolBufferException e)
        {
          throw new SydeDexException("protobuf解析错误 - InvalidProtocolBufferException");
        }
        if (response.hasCount())
        {
          this.result.count = response.count;
        }
        if (response.hasCache())
        {
          this.result.cache = response.getCache();
        }
        if (response.hasSearchtime())
        {
          this.result.searchTime = response.getSearchtime();
        }
        if (response.hasRecord())
        {
          this.result.record = response.record;
        }
        if (response.hasBounds())
        {
          this.result.bounds = response.getBounds();
        }
        if (response.hasTotal())
        {
          this.result.total = response.total;
        }
        if (response.hasPoi())
        {
          CommonProtoBuf$POI centerPoi = response.poi;
          this.result.centerPoi = parsePoi(centerPoi);
        }
        if (response.hasSearchResult())
        {
          List pois = response.searchResult.items;
          int size = pois.size();
          for (int index = 0; index < size; index++)
          {
            PoiData$Record record = parsePoi((CommonProtoBuf$POI)pois.get(index));
            this.result.searchResults.add(record);
          }
        }
        if (response.hasSpellcorrect())
        {
          this.result.spellCorrections = response.spellcorrect.items;
        }
      }
      success = true;
    }
    else
    {
      handleError();
      success = false;
    }
    return success;
  }

  @Override
  protected final String[] getHeaderNames()
  {
    return null;
  }

  /**
   * Parses y and x as doubles and converts each with MapUtil.toE6, passing y first to GeoPoint, so
   * a non-numeric coordinate throws NumberFormatException here.
   */
  private static PoiItem toPoiItem(PoiData$Record record)
  {
    PoiItem item = new PoiItem(record.id, new GeoPoint(MapUtil.toE6(Double.parseDouble(record.y)), MapUtil.toE6(Double.parseDouble(record.x))), record.title, record.snippet);
    item.address = record.address;
    item.phone = record.phone;
    // The business area is cut to at most four characters, so "abcdef" becomes "abcd"; a null or
    // empty value is not copied.
    if ((record.businessArea != null) && (!record.businessArea.equals("")))
      item.businessArea = record.businessArea.substring(0, Math.min(4, record.businessArea.length()));
    // A district such as "A;B" is shown as "A - B", and one without a semicolon is not copied.
    if ((record.district != null) && (record.district.indexOf(";") != -1))
    {
      String[] parts = record.district.split(";");
      item.district = (parts[0] + " - " + parts[1]);
    }
    item.cityCode = record.cityCode;
    // "0501" becomes 501, and a code that does not parse as an int, such as "05x", becomes 0.
    if ((record.typeCode != null) && (!record.typeCode.equals("")))
    {
      try
      {
        item.typeCode = Integer.parseInt(record.typeCode);
      }
      catch (NumberFormatException numberFormatException)
      {
        item.typeCode = 0;
      }
    }
    return item;
  }
}
