/*
 * Draws a set of bike positions as map markers and maps marker taps back to bikes. The constructor
 * takes the bike list, then addToMap creates one marker per list entry in list order, so a
 * marker's position in mPoiMarks equals its bike's index. getPoiIndex and getPoiItem use that
 * shared index to turn a tapped marker into its bike, and zoomToSpan frames the camera on the same
 * list.
 */
package net.dorlazo.smartbike.mapUtils.overlay;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.BikeBean;

public class BikePositionOverlay {
    private AMap aMap;
    private List<BikeBean.BikeLatLonPointBean> bikeBeanList;
    /**
     * Index i here always pairs with bikeBeanList index i, because addToMap appends markers in the
     * same loop order.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
    private Resources resources;

    public BikePositionOverlay(AMap amap, List<BikeBean.BikeLatLonPointBean> bikeBeanList, Resources resources) {
        this.aMap = amap;
        this.bikeBeanList = bikeBeanList;
        this.resources = resources;
    }

    /**
     * 添加Marker到地图中
     */
    public void addToMap() {

        if (bikeBeanList != null) {
            // Any failure mid-loop stops adding further markers, but markers already added stay on
            // the map and in mPoiMarks.
            try {
                for (int i = 0; i < bikeBeanList.size(); i++) {
                    Marker marker = aMap.addMarker(getMarkerOptions(i));
                    // Tags the marker with its list index, matching the index getPoiIndex returns.
                    marker.setObject(i);
                    mPoiMarks.add(marker);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除Mark
     */
    public void removeFromMap() {
        if (mPoiMarks != null) {
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
        }
    }

    /**
     * 移动镜头到当前的视角
     *
     */
    public void zoomToSpan() {
        try {
            if (bikeBeanList != null && bikeBeanList.size() > 0) {
                if (aMap == null)
                    return;
                // One bike gives a bounds box of zero size, so a fixed zoom of 18 centred on that
                // bike is used instead; two or more bikes are fitted into a bounds box with a
                // padding of 5.
                if (bikeBeanList.size() == 1) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            bikeBeanList.get(0).getLat().floatValue(), bikeBeanList.get(0).getLon().floatValue()), 18));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 5));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < bikeBeanList.size(); i++) {
            // Latitude and longitude are narrowed to float before building LatLng, so coordinates
            // keep only about seven significant digits.
            boundsBuilder.include(new LatLng(bikeBeanList.get(i).getLat().floatValue(),
                    bikeBeanList.get(i).getLon().floatValue()));
        }
        return boundsBuilder.build();
    }

    private MarkerOptions getMarkerOptions(int index) {
        return new MarkerOptions()
                .position(
                        new LatLng(bikeBeanList.get(index).getLat().floatValue(),
                                bikeBeanList.get(index).getLon().floatValue())).icon(getBitmapDescriptor(resources));
    }

    /**
     * Decodes the icon resource again on every call, which happens once per marker.
     */
    private BitmapDescriptor getBitmapDescriptor(Resources resources) {

        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                resources, R.mipmap.ic_search_bike));
    }

    /**
     * Linear scan by equals; returns -1 for a marker not created by this overlay, which getPoiItem
     * then turns into null.
     */
    public int getPoiIndex(Marker marker) {
        for (int i = 0; i < mPoiMarks.size(); i++) {
            if (mPoiMarks.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    public BikeBean.BikeLatLonPointBean getPoiItem(int index) {
        // Rejects -1 and any index past the end, so a getPoiIndex miss yields null rather than an
        // exception.
        if (index < 0 || index >= bikeBeanList.size()) {
            return null;
        }
        return bikeBeanList.get(index);
    }
}
