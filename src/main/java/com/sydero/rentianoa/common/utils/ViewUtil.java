package com.sydero.rentianoa.common.utils;

/** View helpers of the track screen; the main screen only makes one. */
public class ViewUtil {
}
