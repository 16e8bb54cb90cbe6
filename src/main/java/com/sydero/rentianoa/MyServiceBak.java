/*
 * A service that fetches departments and downloads an APK, with a notification drawn from a custom
 * RemoteViews layout. The download runs on an anonymous thread that writes the file and updates
 * the shared progress field. It then sends DOWN_UPDATE or DOWN_OVER, and the handler repaints the
 * progress bar and status text from that field. setUpNotification must run before any of those
 * messages, because the handler uses mNotification. Department data goes out as message 0, is
 * stored in depts and is read through getLocalDepts.
 */
package com.sydero.rentianoa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.report.bean.Dept;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MyServiceBak extends Service {
	private List<Dept> depts;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private int progress = 0;
	/**
	 * The handler matches these values as cases 1 and 2.
	 */
	private static int DOWN_UPDATE = 1;
	private static int DOWN_OVER = 2;
	/**
	 * The download loop keeps copying while this is false.
	 */
	private boolean isBeingIntercept = false;
	
	MyApp myApp = null;
	private Context mContext = this;

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApp = (MyApp)getApplication();
		// Obtained once here and used by both setUpNotification and the handler.
		mNotificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds an ongoing notification with the file name, a bar at 0 of 100 and a status line, with
	 * a tap action that opens apkFile as an APK. It is posted under ID 0, and the handler reuses
	 * that ID so its updates replace it.
	 */
	private void setUpNotification(String apkName,final String apkFile)
	{
		 mNotification = new NotificationCompat.Builder(mContext)  
	         .setTicker("开始下载")  
	         .setWhen(System.currentTimeMillis())  
	         .setSmallIcon(R.drawable.logo_xtgx)  
	         .build();  
		 // Assigning flags replaces whatever the builder set, leaving only the ongoing flag.
		 mNotification.flags=Notification.FLAG_ONGOING_EVENT;  
         RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_newapk_download);    
         mNotification.contentView = contentView;  
         mNotification.contentView.setTextViewText(R.id.file_name,apkName); 
         mNotification.contentView.setProgressBar(R.id.download_pb, 100, 0, false);
         mNotification.contentView.setTextViewText(R.id.download_status, "正在下载");
         
         Intent intent = new Intent(Intent.ACTION_VIEW);  
         intent.setDataAndType(Uri.parse("file://" + apkFile),"application/vnd.android.package-archive");  
         // Built before the download starts, so tapping during the download already targets the
         // installer.
         PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
         mNotification.contentIntent = contentIntent;  
         	
         mNotificationManager.notify(0, mNotification);  
	}

	public class MyBinder extends Binder {
		
		
		/**获取部门信息*/
		public void getDeptsInfoByNet() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String sendContent = "uid=" + myApp.getMyUid();
					String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_DEPT_INFO, sendContent);
					Type type = new TypeToken<List<Dept>>(){}.getType();
					// Handled as case 0; a parse failure leaves msg.obj null, so depts stays
					// unchanged.
					Message msg = mHandler.obtainMessage(0);
					try {
						msg.obj = CommonUtil.gson.fromJson(baseJson, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.sendToTarget();
				}
			}).start();
		}
		
		public List<Dept> getLocalDepts() {
			return depts;
		}
		
		
		public void downloadNewApk(final  String url,final String apkName)
		{
			// The same path as the tap intent in setUpNotification, so the tap opens the file the
			// bytes are written to.
			final String apkFile=Const.RTOA.PATH_DOWNLOAD+"/"+apkName;
			setUpNotification(apkName, apkFile);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL downloadUrl = new URL(url);
						HttpURLConnection conn = 
								(HttpURLConnection) downloadUrl.openConnection();
						conn.connect();
						
								int length = conn.getContentLength();
								InputStream is = conn.getInputStream();

								// Creates the directory and the file if missing; FileOutputStream
								// then truncates any existing file.
								File file = new File(Const.RTOA.PATH_DOWNLOAD);
								//判断文件目录是否存在
								if (!file.exists()) {
									System.out.println("into create dir");
									boolean b = file.mkdirs();
									System.out.println(b);
								}
								System.out.println(apkFile);
								File ApkFile = new File(apkFile);
								if (!ApkFile.exists()) {
									ApkFile.createNewFile();
								}
								
								FileOutputStream fos = new FileOutputStream(ApkFile);
								int count = 0;
								byte[] buf = new byte[2048];
								int numread = 0;
								
								int lastProgress = 0;
								
								// End of stream is checked inside the loop. read returns -1, which
								// first lowers count by one; then numread <= 0 sends DOWN_OVER and
								// breaks before any write.
								do {
									numread = is.read(buf);
									count += numread;
									// For example, 4096 of 10240 bytes gives 40; each even percent
									// that differs from the last sends DOWN_UPDATE.
									progress = (int) (((float) count / length) * 100);
									//每2更新一次界面
									if (progress% 2== 0) {
										if (progress != lastProgress) {
											 	System.out.println(progress);
									        	// Only the code is sent; the handler reads progress
									        	// when it runs, and by then the value may be higher.
									        	mHandler.sendEmptyMessage(DOWN_UPDATE);
										}
										lastProgress = progress;
									}
									if (numread <= 0) {
										mHandler.sendEmptyMessage(DOWN_OVER);
										break;
									}
				                    fos.write(buf, 0, numread);
								} while (!isBeingIntercept);// 被中断时停止下载
							
				                // Reached after the break, or when isBeingIntercept ends the loop.
				                fos.close();
				    			is.close();
						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		}
	}
	
	//更新下载进度
				private Handler mHandler = new Handler(){
			        // Runs on the thread that created the service; cases 1 and 2 need
			        // mNotification from setUpNotification.
			        @Override
					public void handleMessage(Message msg) {
			            switch (msg.what) {
			            case 0:
			            	if (msg.obj != null) {
			    				depts = (List<Dept>)msg.obj;
			    			}
			            	break;
			            case 1:
			                //更新进度
			            	mNotification.contentView.setProgressBar(R.id.download_pb, 100, progress, false);  
			                //让通知显示出来  
			                mNotificationManager.notify(0, mNotification);  
			                break;  
			            case 2:
			                //下载完毕后变换通知形式  
			                mNotification.contentView.setProgressBar(R.id.download_pb, 100, 100, false);
			                mNotification.contentView.setTextViewText(R.id.download_status, "点击安装");
			                // Replacing flags removes the ongoing flag, so the finished
			                // notification can be dismissed and clears itself when tapped.
			                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			                mNotificationManager.notify(0, mNotification);
			                break;
			            }
			        }
			    };

}
