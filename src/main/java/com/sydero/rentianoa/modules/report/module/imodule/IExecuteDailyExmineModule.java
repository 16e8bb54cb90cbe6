package com.sydero.rentianoa.modules.report.module.imodule;

import com.sydero.rentianoa.modules.report.bean.PreviousDaily;
import com.sydero.rentianoa.modules.report.bean.ResExamineMsg;

import java.util.List;

/**
 * module-接口：点看日志 的 数据请求接口
 */
public interface IExecuteDailyExmineModule {
	
	/**
	 * 获取  前一天，前下午的 日报   
	 * @param deptid  部门id
	 * @param date  日期
	 */
	List<PreviousDaily> getPreviousDailys(String deptid, String date);
	
	/**
	 * 执行 日报点看 任务:
	 * @return 返回 下级点看日志返回的 状态
	 * @param uid  当前用户id;
	 * @param dailyID  下级的 日志id
	 * @param notice  反馈内容
	 */
	ResExamineMsg submitExamine(String uid, String dailyID, String notice);

}
