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
	 * @uid =	用于判断时区，  目前未加入。    
	 */
	List<PreviousDaily> getPreviousDailys(String pc_time, String uid);
	
	/**
	 * 执行 日报点看 任务:
	 * @return 返回 下级点看日志返回的 状态
	 * @param uid  当前用户id;
	 * @param content  下级的 日志id,与 反馈内容  的Json字符串  [{iid:"22227",fk:"true",content:"反馈内容"}] 
	 * @param date
	 */
	ResExamineMsg submitExamine(String uid, String content, String date);

}
