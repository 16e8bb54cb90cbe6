/* Stand-in for Baidu's map SDK: a change of where the map looks (not drawn here). */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
