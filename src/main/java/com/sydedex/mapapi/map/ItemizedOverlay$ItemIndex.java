/*
 * Caches the overlay's items by calling createItem once for each position. It keeps a second list
 * of item positions sorted by compare, which ItemizedOverlay uses as its draw order. indexOf finds
 * an item by equals. hitTestIndex converts a tap to pixels and keeps the hit item nearest to it,
 * where an item is hit when the tap's offset from the item's own pixel falls inside its marker
 * bounds.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.GeoPoint$TileSize;
import com.sydedex.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class ItemizedOverlay$ItemIndex implements Comparator
{
/**
 * size() and createItem are read only here, so the index keeps the item count it had at
 * construction; sortedIndices starts as 0..n-1 and is then reordered by compare.
 */
public ItemizedOverlay$ItemIndex(ItemizedOverlay itemizedOverlay)
{
this.owner = itemizedOverlay;
int itemCounts = itemizedOverlay.size();
this.items = new ArrayList(itemCounts);
this.sortedIndices = new ArrayList(itemCounts);
for (int i = 0; i < itemCounts; i++) {
this.sortedIndices.add(Integer.valueOf(i));
OverlayItem overlayItem = itemizedOverlay.createItem(i);
this.items.add(overlayItem);
}

Collections.sort(this.sortedIndices, this);
}

  /**
   * Linear scan using equals; returns a position in items, or -1 for a null argument or no match.
   */
  public final int indexOf(OverlayItem focus)
{
if (focus != null) {
for(int i=0;i<this.items.size();i++){
if(focus.equals(this.items.get(i))){
return i;
}
}
}
return -1;
}

 public final OverlayItem getItem(int i)
{
return (OverlayItem) this.items.get(i);
}

 /**
  * Maps a draw-order position to a position in items.
  */
 public final int getIndex(int i)
{
return ((Integer)this.sortedIndices.get(i)).intValue();
}

  /**
   * Returns the position in items of the hit item nearest the tap, or -1 when no marker bounds
   * contain the tap offset.
   */
  final int hitTestIndex(GeoPoint point,MapView mapView){

	  com.sydedex.mapapi.map.Projection projection=mapView.mapContext.projection;
	  Point pointPixel=projection.toPixel(point);
	  
	  final double DISTANCE_NEG=-1.0D;
	  
	  double distanceValue = DISTANCE_NEG;
	  int itemIndex=-1;
	  double nearestDistance=1.7976931348623157E308D;
	  int nearestIndex=2147483647;

	  OverlayItem item=null;
	  GeoPoint$TileSize pixelSize = null;
	  Drawable marker = null;
	  int size=items.size(); 
	  for(int i=0;i<size;i++){

		  item=(OverlayItem)items.get(i);

		  pixelSize=toPixelOffset(item,projection,pointPixel);

		  marker = item.getMarker();

		  // Items without their own marker are tested against the overlay's default marker bounds.
		  if (marker == null) {
			  marker = owner.marker;
		  }

		  int offsetX = pixelSize.x;
		  int offsetY=pixelSize.y;	

		  // Bounds are anchor-relative, so a tap at pixel (100,200) on an item at (98,210) with
		  // bounds (-10,-20,10,0) gives offset (2,-10), which is inside, with squared distance
		  // 4+100=104.
		  if (ItemizedOverlay.hitTest(marker, offsetX, offsetY)) {
			  pixelSize=toPixelOffset(item,projection,pointPixel);
			  double distance2 = pixelSize.x * pixelSize.x
			  + pixelSize.y * pixelSize.y;
			  distanceValue = distance2;

		  } else {
			  distanceValue = DISTANCE_NEG;
		  }
		  

		  // Misses carry -1 and never pass this test, so the first hit always sets both nearest
		  // fields.
		  if (distanceValue >= 0.0D && distanceValue < nearestDistance) {
			  nearestIndex = getIndex(i);
			  nearestDistance = distanceValue;
			  itemIndex = i;
		  }else if (distanceValue == nearestDistance) {
			  int index=getIndex(i);
			  if(index>nearestIndex)
				  itemIndex = i;

		  }

	  }

	  return itemIndex;

  }

/**
 * Returns the tap pixel minus the item pixel, which is the frame the marker bounds use.
 */
private static GeoPoint$TileSize toPixelOffset(OverlayItem overlayItem, Projection projection,Point pixel){
Point itemPoint=projection.toPixel(overlayItem.getPoint());
return new GeoPoint$TileSize(pixel.x-itemPoint.x,pixel.y-itemPoint.y);
}

 final ItemizedOverlay owner;
 ArrayList items;
private ArrayList sortedIndices;

/**
 * Orders by longitude descending, then latitude ascending: longitudes 121E6 and 116E6 put 121E6
 * first, and with equal longitudes latitude 31E6 comes before 39E6.
 */
@Override
public int compare(Object obj1, Object obj2)
{
int index1 = ((Integer)obj1).intValue();
int index2 = ((Integer)obj2).intValue();
GeoPoint pointValue1 = ((OverlayItem) this.items.get(index1)).getPoint();
GeoPoint pointValue2 = ((OverlayItem) this.items.get(index2)).getPoint();
int rtnValue=0;
if((int)pointValue1.longitudeE6>(int)pointValue2.longitudeE6){
rtnValue=-1;
}else if((int)pointValue1.longitudeE6<(int)pointValue2.longitudeE6){
rtnValue=1;
}else{
if((int)pointValue1.latitudeE6>(int)pointValue2.latitudeE6){
rtnValue =1;
}else if((int)pointValue1.latitudeE6<(int)pointValue2.latitudeE6){
rtnValue=-1;
}
}
return rtnValue;
}
}
