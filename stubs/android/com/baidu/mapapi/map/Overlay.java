/* Stand-in for Baidu's map SDK: something drawn on the map. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
