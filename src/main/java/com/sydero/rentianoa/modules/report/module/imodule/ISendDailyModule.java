package com.sydero.rentianoa.modules.report.module.imodule;

import com.sydero.rentianoa.modules.report.bean.Daily;

/**
 * 发送日志的接口
 *
 */
public interface ISendDailyModule {
	
	/**
	 * 保存 草稿，最新的草稿数据
	 * @param daily 用户写 的数据！
	 */
	String sendDaily(Daily daily);
	
	/**
	 * 判断 用户输入的内容是否合法
	 * @param daily
	 * @return 1>> 合法    0>> 内容为空   -1>>  字数过少
	 */
	int isUserInputLegal(Daily daily);
}
