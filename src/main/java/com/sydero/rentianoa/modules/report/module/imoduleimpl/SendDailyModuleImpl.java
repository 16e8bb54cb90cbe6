/*
 * Checks a Daily before sending and builds its URL-encoded form body for a POST. Both methods
 * branch on the app's zone: zone "2" adds location rules and fields, and the app's resp flag adds
 * a feedback field.
 */
package com.sydero.rentianoa.modules.report.module.imoduleimpl;

import android.net.Uri;
import android.util.Log;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.report.bean.Daily;
import com.sydero.rentianoa.modules.report.module.imodule.ISendDailyModule;

public class SendDailyModuleImpl implements ISendDailyModule {

	/**
	 * Trace: if all three text fields are empty, the result is 1 at once. If any has text and the
	 * zone is "2" with isXiaxian "0", a whitespace-only address such as "  " still gives 1.
	 */
	@Override
	public int isUserInputLegal(Daily daily) {
		// 1: nothing filled in, or a required address is missing; 0: input is legal
		if((daily.getDailyContent().length()==0)&&
				(daily.getDailyMatters().length()==0)&&
				(daily.getTomorrowPlan().length()==0)){
		return 1;
		}else if("2".equals(MyApp.getInstance().getZone())){
			if(daily.isXiaxian.equals("0")){
				if(daily.getAddress().trim().length()==0){
					return 1;
				}
				else
					return 0;
			}
				
			
		}
		return 0;
		
		
		
		
	}
	@Override
	public String sendDaily(Daily daily) {		
		String messageContent = daily.getDailyContent();
		String messageMatters = daily.getDailyMatters();
		String messageTomorrow = daily.getTomorrowPlan();
		String messageDate=daily.getDailyDate();
		String muid=daily.getUid();
		String zct=daily.getZct();
		// parkinfo is always the literal text null. The three text fields go through Uri.encode,
		// so an & or = inside them cannot split the form fields.
		String sendContent="today_work="+Uri.encode(messageContent)+"&summy="+
		Uri.encode(messageMatters)+"&tomorrow_plan="+Uri.encode(messageTomorrow)+"&date="+messageDate+"&parkinfo="+"null"+"&uid="+muid+"&zct="+zct;
		if("2".equals(MyApp.getInstance().getZone())){
			if(daily.isXiaxian.equals("0")){
				sendContent+=("&x="+daily.getX()+"&address="+daily.getAddress());
			}
			// When sd is "1", the level and the encoded sdcontent go along with it; any other
			// value sends sd=2.
			if(daily.getSd().equals("1")){
				sendContent+=("&sd="+daily.getSd()+"&level="+daily.getLevel()+"&sdcontent="+Uri.encode(daily.getSdcontent()));
			}else {
				sendContent+=("&sd=2");
			}

		}
		if(MyApp.getInstance().getResp()==1){
			sendContent+=("&bf="+Uri.encode(daily.getFkcontent()));
		}
		Log.e("json",sendContent);

		
		return HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_DAILY, sendContent);
	}


}
