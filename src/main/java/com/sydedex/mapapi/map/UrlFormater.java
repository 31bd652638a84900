/*
 * Abstract base that turns three integers into a URL string.
 */
package com.sydedex.mapapi.map;

public abstract class UrlFormater
{

    public abstract String formatUrl(int i, int j, int k);
}
