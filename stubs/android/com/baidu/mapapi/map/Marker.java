/* Stand-in for Baidu's map SDK: a marker, shown as its icon in the MapView; a tap reaches the map's listener. */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private String title;
    final ImageView view;

    Marker(final BaiduMap map, LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        view = new ImageView(map.mapView.getContext());
        if (icon != null) {
            view.setImageResource(icon.resource);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerClick(Marker.this);
            }
        });
        setTitle(title);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        view.setContentDescription(title);
    }

    /**
     * The bundle is ignored in this stub, unlike Baidu's SDK, which keeps it on the overlay so
     * that getExtraInfo can return it.
     */
    public void setExtraInfo(Bundle extraInfo) {
    }
}
