/*
 * Declares no methods; RouteOverlay keeps one as its tipListener field.
 */
package com.sydedex.mapapi.map;

public interface RouteOverlay$OnTipShowListener
{
}
