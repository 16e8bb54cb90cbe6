/* Stand-in for Baidu's map SDK: a marker icon, kept as its drawable resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resource;

    BitmapDescriptor(int resource) {
        this.resource = resource;
    }
}
