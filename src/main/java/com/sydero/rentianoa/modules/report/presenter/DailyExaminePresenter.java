/*
 * Loads the departments a user can examine and hands the chosen department and date to the examine
 * screen. The constructor binds MyService. On connection, the service's cached list is shown at
 * once; if there is none and the network is up, a fetch starts and a worker thread polls the
 * binder until data arrives. That thread and getDeptsInfo both post message 0 to mHandler, which
 * builds the name array and keeps depts so that a selected position maps back to a Dept.
 * onActivityDestory unbinds and stops the service.
 */
package com.sydero.rentianoa.modules.report.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sydero.rentianoa.MyService;
import com.sydero.rentianoa.common.utils.NetworkUtil;
import com.sydero.rentianoa.modules.report.bean.Dept;
import com.sydero.rentianoa.modules.report.module.imodule.DailyExamineModuleImpl;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.IDailyExamineModule;
import com.sydero.rentianoa.modules.report.view.ExecuteDailyExamineActivity;
import com.sydero.rentianoa.modules.report.view.iview.IDailyExamineView;

import java.util.ArrayList;
import java.util.List;

public class DailyExaminePresenter {

	private IDailyExamineView mView;
	private IDailyExamineModule mMoudle;
	private MyServiceConnection conn;
	private Activity activity;
	
	/**
	 * Shared by the service callback, the handler and getSeletedDeptid. Its order matches the name
	 * array shown, so a list position is also an index here.
	 */
	List<Dept> depts=null;

	public DailyExaminePresenter(IDailyExamineView mView, Activity activity) {
		this.mView = mView;
		this.activity = activity;
		mMoudle = new DailyExamineModuleImpl();

		conn = new MyServiceConnection();
		activity.bindService(new Intent(activity, MyService.class), conn,
				Context.BIND_AUTO_CREATE);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A list already set, for example from the service cache, is kept, and the
				// message's list is ignored.
				if (depts == null)
					depts = (List<Dept>) msg.obj;
				// A failed request leaves nothing to show.
				if (depts == null)
					return;
				
				List<String> deptNames = new ArrayList<String>();
				for (int i = 0; i < depts.size(); i++) {
					deptNames.add(depts.get(i).name);
				}
				
				mView.showDeptInfo(deptNames.toArray(new String[] {}));
				
			}
		}
	};

	
	public void getDeptsInfo(final String uid) {
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				Message msg = mHandler.obtainMessage(0);
				msg.obj = mMoudle.getDeptInfoByUid(uid);
				msg.sendToTarget();		
				
			}
			
		}).start();
	}

	/**
	 * Requires depts to be loaded. A view position of 2 picks the third Dept, and its numeric id
	 * is returned as text.
	 */
	public String getSeletedDeptid(){
		
		Dept dept = depts.get(mView.getSeletedDeptPosition());
		
		return String.valueOf(dept.id);
		
	}
	
	public String getSeletedDate(){
		
		return mView.getSeletedDate();
		
	}
	
	public void executeExamine(String deptid,String date){
		Intent intent = new Intent(activity, ExecuteDailyExamineActivity.class);
		intent.putExtra("deptid", deptid);
		intent.putExtra("date", date);
		activity.startActivity(intent);
	}
	
	public void onActivityDestory() {
		activity.unbindService(conn);
		activity.stopService(new Intent(activity, MyService.class));
		// Ends the polling for departments that have not come.
		conn.isDataBack = true;

	}

	private class MyServiceConnection implements ServiceConnection {

		private boolean isDataBack = false;

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			final MyService.MyBinder myBinder = (MyService.MyBinder) service;

			depts = myBinder.getLocalDepts();

			List<String> deptNames = new ArrayList<String>();
			if (depts != null) {
				for (int i = 0; i < depts.size(); i++) {
					deptNames.add(depts.get(i).name);
				}

				mView.showDeptInfo(deptNames.toArray(new String[] {}));

			} else {
				if (NetworkUtil.isNetworkConnected(activity)) {
					myBinder.getDeptsInfoByNet();

					// poll the service once a second until the departments have arrived
					new Thread(new Runnable() {

						@Override
						public void run() {

							// isDataBack is set here when the list appears, or by
							// onActivityDestory, so this loop sends at most one message.
							while (!isDataBack) {
								if (myBinder.getLocalDepts() == null) {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								} else {
									isDataBack = true;
									Message msg = mHandler.obtainMessage(0);
									msg.obj = myBinder.getLocalDepts();
									msg.sendToTarget();
								}
							}

						}

					}).start();

				}


			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			

			
		}

	}
}
