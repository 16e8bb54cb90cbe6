/*
 * Plain content-and-percentage pair, set through the constructor and not Gson-annotated.
 */
package com.sydero.rentianoa.modules.report.bean;

public class QxData {
	public String content; // 内容
	public float percent; // 所占百分比
	
	public QxData(String s, float f) {
		content = s;
		percent = f;
	}
}
