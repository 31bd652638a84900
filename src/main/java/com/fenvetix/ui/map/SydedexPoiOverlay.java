/*
 * Shows POI items on a MapView, with a popup for the selected item, by extending the library
 * PoiOverlay. a(int) records the chosen index, and b() then anchors the popup at that item's d()
 * position, raised by the marker height. a(PoiItem) inflates the popup view and fills it with the
 * item's b() and c() values. The same item list is handed to the superclass and kept here.
 */
package com.fenvetix.ui.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.PoiOverlay;

import java.util.List;

public class SydedexPoiOverlay extends PoiOverlay {

    private Context context;
    /**
     * Raw list, whose elements are cast to PoiItem in b().
     */
    private List poiItems;
    private LayoutInflater inflater;
    private Drawable pointerDrawable;
    private int selectedIndex = 0;
    private boolean showRightButton = false;
    private int markerHeight;

    public SydedexPoiOverlay(Context activity, Drawable defaultMarker,
            List<PoiItem> poiItems) {
        super(defaultMarker, poiItems);
        this.context = activity;
        this.poiItems = poiItems;
        inflater = LayoutInflater.from(activity);
        // Height of the default marker, used to lift the popup above the marker.
        markerHeight = defaultMarker.getIntrinsicHeight();
    }

    @Override
    protected final Drawable a() {
        // The pointer drawable is looked up again on every call, and the field keeps the latest
        // one.
        pointerDrawable = context.getResources().getDrawable(
                R.drawable.tip_pointer_button);
        return pointerDrawable;
    }

    @Override
    protected final View a(PoiItem poiItem) {

        // A new view is inflated on every call, with no parent attached.
        View view = inflater.inflate(R.layout.l_map_popup, null);

        TextView PoiName = (TextView) view.findViewById(R.id.PoiName);

        TextView PoiAddress = (TextView) view.findViewById(R.id.PoiAddress);

        // The right image button follows showRightButton, which starts false, so by default the
        // button is hidden.
        if (showRightButton) {

            view.findViewById(R.id.ImageButtonRight).setVisibility(View.VISIBLE);

        } else {

            view.findViewById(R.id.ImageButtonRight).setVisibility(View.GONE);
        }

        PoiName.setText(poiItem.b());

        String address = poiItem.c();

        // A null or empty address falls back to the fixed text "中国".
        if (address == null || address.length() == 0) {

            address = "中国";
        }

        PoiAddress.setText(address);

        LinearLayout linearLayoutPopup = (LinearLayout) view
                .findViewById(R.id.LinearLayoutPopup);

        // Taps on the popup body are taken by this listener and do nothing.
        linearLayoutPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 地图气泡点击：不做处理
            }
        });

        return view;
    }

    @Override
    public final void a(MapView mapView)
    {
        super.a(mapView);
    }

    @Override
    protected final MapView.LayoutParams b() {

        // The x offset is 0 and the y offset is minus the marker height, so with markerHeight 48
        // the popup sits 48 pixels above the item's point.
        return new MapView.LayoutParams(((PoiItem)poiItems.get(selectedIndex)).d(),
            0, -markerHeight, 81);
    }

    @Override
    protected final Drawable b(PoiItem poiItem) {

        return super.b(poiItem);
    }
    
    @Override
    protected final boolean a(int index) {
        // The index must be stored before the superclass runs, because b() reads it to pick which
        // item to anchor to.
        selectedIndex = index;
        return super.a(index);
    }
}
