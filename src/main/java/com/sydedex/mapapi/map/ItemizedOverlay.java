/*
 * Gives an abstract map overlay one marker per item, with subclasses supplying the items through
 * size and createItem. Ordering and hit testing go through the ItemizedOverlay$ItemIndex held in
 * itemIndex. A tap sets or clears focusIndex. A long press selects an item, and later move events
 * drag that item to the finger's geo point. Drawing places unfocused items in sorted order and the
 * focused item last, with its shadow first. The static defaultAlignment is shared by every
 * instance and decides how each new overlay anchors its default marker.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapConfig;
import com.sydedex.mapapi.core.MapConfig$ImageType;
import com.sydedex.mapapi.core.OverlayItem;

public abstract class ItemizedOverlay extends Overlay {

	/**
	 * Anchors the bottom centre at the item point and sets the shared defaultAlignment to 1, which
	 * later constructors read.
	 */
	public static Drawable boundCenterBottom(Drawable marker){
		defaultAlignment=1;
		return adjustBounds(marker,ItemizedOverlay$Alignment.CenterBottom);
	}
	

	/**
	 * Anchors the centre at the item point and sets the shared defaultAlignment to 2.
	 */
	public static Drawable boundCenter(Drawable marker){
		defaultAlignment=2;
		return adjustBounds(marker,ItemizedOverlay$Alignment.Center);
	}

	/**
	 * Changes the marker's bounds in place: for a 20x30 marker, CenterBottom gives (-10,-30,10,0)
	 * and Center gives (-10,-15,10,15).
	 */
	private static Drawable adjustBounds(Drawable marker,ItemizedOverlay$Alignment alignment){
		if(marker!=null&&ItemizedOverlay$Alignment.Normal!=alignment){
			marker.setBounds(0,0,marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
			Rect bound=marker.getBounds();
			int width=bound.width()/2;
			int offset1=-bound.height();
			int offset2=0;
			if(alignment==ItemizedOverlay$Alignment.Center){
				offset1/=2;
				offset2=-offset1;
			}

			marker.setBounds(-width,offset1,width,offset2);
		}else{
			// A null marker or Normal alignment returns null, and with Normal the marker's bounds
			// are left untouched.
			marker=null;
		}

		return marker;
	}






	/**
	 * The default marker, used for items whose own marker is null or equal to this one.
	 */
	Drawable marker;

	/**
	 * Bitmap that ShadowDrawer renders from the marker at construction; its bounds are set again
	 * before every shadow draw.
	 */
	private Drawable markerShadow;	

	/**
	 * Static, so shared by all overlays: -1 until an alignment is chosen, 1 for centre-bottom, 2
	 * for centre.
	 */
	private static int defaultAlignment =-1;

	private boolean drawFocus = true;

	/**
	 * Every tap, draw and focus method dereferences this index.
	 */
	ItemizedOverlay$ItemIndex itemIndex = null;


	private boolean dragging  = false;

	private ItemizedOverlay$OnFocusChangeListener focusListener = null;

	//默认无焦点
	int lastFocusIndex = -1;
	
	//默认无焦点
	int focusIndex = -1;

    /**
     * The item picked by a long press that hit, moved by drag events and cleared when the drag
     * ends.
     */
    private OverlayItem selectedItem;
	/**
	 * A null marker falls back to the cached default marker image, and the shadow is rendered
	 * while the bounds still run from 0,0 to the intrinsic size, before alignment shifts them.
	 */
	public ItemizedOverlay(Drawable marker){
		this.marker=marker;
		if(this.marker ==null)
			this.marker = new BitmapDrawable(MapConfig.imageCache.getBitmap(MapConfig$ImageType.emarker.ordinal()));
		int width=this.marker.getIntrinsicWidth();
		int offsetY=this.marker.getIntrinsicHeight();
		this.marker.setBounds(0,0,width,offsetY);
		ShadowDrawer shadowDrawer=new ShadowDrawer();
		shadowDrawer.marker=this.marker;
		shadowDrawer.buffer.setSize(shadowDrawer.marker.getIntrinsicWidth(),shadowDrawer.marker.getIntrinsicHeight());
		shadowDrawer.buffer.draw(shadowDrawer);
		// The drawer's marker reference is cleared once the buffer holds the rendered shadow.
		shadowDrawer.marker=null;
		markerShadow=new BitmapDrawable(shadowDrawer.buffer.getBitmap());
		// Value 1 and the fallback both anchor at centre-bottom, and only 2 anchors at centre; the
		// return value is ignored because the bounds change in place.
		if(1==defaultAlignment){
			boundCenterBottom(this.marker);
		}else if(2==defaultAlignment){
			boundCenter(this.marker);
		}else{
			boundCenterBottom(this.marker);
		}
	}	

	private OverlayItem getItem(int i){
		return itemIndex.getItem(i);
	}

	/**
	 * Null clears focus; a non-null item takes its position in items, or -1 if absent, and
	 * lastFocusIndex records the position only when found; an item that already has focus leaves
	 * everything unchanged.
	 */
	private void updateFocus(OverlayItem newFocus){
		if(newFocus==null||focusIndex!=itemIndex.indexOf(newFocus)){
			if(newFocus==null&&focusIndex!=-1){
				focusIndex=-1;
			}else{
				focusIndex=itemIndex.indexOf(newFocus);
				if(focusIndex!=-1){
					lastFocusIndex = focusIndex;
				}
			}
		}
	}

	/**
	 * A hit moves focus to that item and a miss clears it; the map refreshes either way, and the
	 * result is whatever setFocus returns.
	 */
	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		boolean handled=false;
		int index=itemIndex.hitTestIndex(point, mapView);
		if(-1!=index){
			handled=itemIndex.owner.setFocus(index);
		}else{
			itemIndex.owner.updateFocus(null);
		}
		mapView.mapContext.mapState.refresh();
		return handled;
	}
	

	/**
	 * dragging is set even on a miss, but drag mode starts only when an item is selected, and
	 * onTouchUp acts only when both hold.
	 */
	@Override
	public boolean onLongPress(GeoPoint geoPoint, MapView view) {
		int index=itemIndex.hitTestIndex(geoPoint, view);
		if(index!=-1){
			itemIndex.owner.selectedItem=(OverlayItem)itemIndex.items.get(index);
		}
		dragging = true;
		if (selectedItem != null) {
			view.setDragMode(true);
		}
		return false;
	}



	protected static boolean hitTest(Drawable image, int test_x, int test_y){
		return image.getBounds().contains(test_x, test_y);
	}

	@Override
	public final boolean onTouchDown(MotionEvent e, MapView mapView) {
		return false;
	}

	/**
	 * A move event places the selected item at the geo point under the finger and invalidates the
	 * view; up, cancel or outside ends drag mode and releases the item.
	 */
	@Override
	public final boolean onTouchUp(MotionEvent e, MapView mapView) {
		  if (dragging && selectedItem != null) {
			  Point point ;
		        switch (e.getAction()) {   
		        case MotionEvent.ACTION_DOWN://按下
		        	point = mapView.mapContext.projection.toPixel(selectedItem.getPoint());
		        	int initX = point.x;
		        	int initY = point.y;
		        	break;
		        case MotionEvent.ACTION_MOVE://移动  
		           
		            float x1 = e.getX();
		            float y1 = e.getY();
		            int toX = (int) (x1 + 0);
		            int toY = (int) (y1 + 0);
		        	GeoPoint geoPoint = mapView.mapContext.projection.fromPixel((int)toX,(int) toY);
		        	selectedItem.setPoint(geoPoint);
		        	mapView.invalidate();
		        	break;
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mapView.setDragMode(false);
					dragging = false;
					selectedItem = null;
					break;
		              
		        }  
		    }
		return false;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	/**
	 * index is a position in itemIndex.items, and asking again for the item that already has focus
	 * is skipped; the result is always false.
	 */
	public boolean setFocus(int index){
		if (index != focusIndex) {
			OverlayItem item = getItem(index);
			updateFocus(item);
		}
		return false;
	}

	/**
	 * Skips the focused item in the sorted pass so it can be drawn last with state 4, shadow
	 * before marker, on top of the others.
	 */
	@Override
	public final void drawContent(Canvas canvas, MapView mapView, boolean shadow) {

		for(int i=0;i<itemIndex.items.size();i++){
			int index=itemIndex.getIndex(i);
			if(index==focusIndex){
				continue;
			}
			OverlayItem item=getItem(index);
			drawItem(canvas,mapView,shadow,item,0);

		}

		OverlayItem foucsItem=null;
		if(focusIndex!=-1){
			foucsItem=itemIndex.getItem(focusIndex);
		}

		if(drawFocus){
			if(foucsItem!=null){

				drawItem(canvas,mapView,true,foucsItem,4);
				drawItem(canvas,mapView,false,foucsItem,4);
			}
		}


	}


	/**
	 * Items with no marker, or with the default one, reuse the shared marker and shadow. Other
	 * markers are reset to their intrinsic size and anchored centre-bottom on every draw, which
	 * also sets defaultAlignment to 1. For shadows, markerShadow copies the marker's bounds and
	 * ShadowDrawer then adjusts them.
	 */
	private void drawItem(Canvas canvas, MapView mapView, boolean shadow, OverlayItem item, int state) {
		Drawable marker=item.getMarker(state);
		boolean isDefaultMarker=(marker==null||marker.equals(this.marker));
		if(isDefaultMarker){
			if(shadow){
				marker=markerShadow;
				markerShadow.setBounds(this.marker.copyBounds());
				ShadowDrawer.setShadowBounds(markerShadow,this.marker);
			}else{
				marker=this.marker;
			}
		}else{
			marker.setBounds(0,0,marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
			boundCenterBottom(marker);
			if(shadow){
				markerShadow.setBounds(marker.copyBounds());
				ShadowDrawer.setShadowBounds(markerShadow,marker);
				marker=markerShadow;
			}
		}
		// Position comes from the current projection, so the marker follows the map.
		Point point=mapView.mapContext.projection.toPixel(item.getPoint());
		drawShifted(canvas,marker,point.x,point.y);

	}





}
