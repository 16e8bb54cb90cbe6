/* Stand-in for Baidu's map SDK: a line on the map. */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
