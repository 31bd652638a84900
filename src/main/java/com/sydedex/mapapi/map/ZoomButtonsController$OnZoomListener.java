/*
 * Declares no methods; ZoomButtonsController keeps one as its zoomListener field.
 */
package com.sydedex.mapapi.map;

public interface ZoomButtonsController$OnZoomListener
{
}
