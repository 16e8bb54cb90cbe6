package com.sydero.rentianoa.common.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.sydero.rentianoa.R;

/**
 * The map's marker icons, made once by init().
 */
public class BitmapUtil {
    public static BitmapDescriptor bmEnd;

    public static void init() {
        bmEnd = BitmapDescriptorFactory.fromResource(R.drawable.car_end);
    }
}
