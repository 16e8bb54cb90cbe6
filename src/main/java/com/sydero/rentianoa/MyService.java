/*
 * A bound Android service that fetches department lists, report pages and report details by HTTP
 * POST, and downloads an APK while showing its progress in a notification. Each fetch runs on its
 * own short-lived thread, parses the JSON with Gson and posts the result to mHandler. The handler
 * stores the result in a field, and callers read that field through the binder's getters. Until
 * the handler has run, a getter returns null or the earlier value. The download thread writes the
 * file, updates the notification in five-percent steps, and on success sends message 3 so the
 * handler starts the installer.
 */
package com.sydero.rentianoa;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.utils.NetworkUtil;
import com.sydero.rentianoa.modules.report.bean.AllReport;
import com.sydero.rentianoa.modules.report.bean.AllReportDetails;
import com.sydero.rentianoa.modules.report.bean.Dept;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyService extends Service {
	/**
	 * Written only by mHandler case 1 and set to null by clearAllReport.
	 */
	private List<AllReport> allReports;
	private AllReportDetails allReportsDetails;
	private List<Dept> depts;
	// ----------const-----------
	private static int NOTIFY_ID = 0;
	/**
	 * Maximum of the notification progress bar; progress is a percentage, so 100 also means
	 * complete.
	 */
	private static int MAX_PROGRESS = 100;
	// -----------------------------

	private int progress;
	/**
	 * Set up by initNotify, then changed by both the binder and DownloadThread; each notify call
	 * builds the notification from its current state.
	 */
	NotificationCompat.Builder mBuilder;
	public NotificationManager mNotificationManager;
	/**
	 * onDestroy only drops this reference; clearing a reference does not stop a running Thread.
	 */
	DownloadThread downloadThread;

	MyApp myApp = null;
	private Context mContext = this;

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Cast to MyApp, whose getMyUid supplies the uid sent in every request body.
		myApp = (MyApp) getApplication();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadThread = null;
	}

	/**
	 * Must run before setNotify or DownloadThread, because both use mBuilder and
	 * mNotificationManager; downloadNewApk calls it just before starting the thread. The
	 * notification is marked ongoing until the thread clears that flag on success or failure.
	 */
	private void initNotify() {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0)).setTicker("开始下载")
				.setOngoing(true).setSmallIcon(R.drawable.app_icon);

	}

	/**
	 * Posts under the fixed NOTIFY_ID, so each call replaces the earlier notification instead of
	 * adding a new one.
	 */
	private void setNotify(final int progress) {
		mBuilder.setProgress(MAX_PROGRESS, progress, false);
		mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
	}

	private PendingIntent getDefalutIntent(int flags) {
		// Wraps an empty Intent; it stays the tap action only while downloading, because
		// DownloadThread replaces it at the end.
		return PendingIntent.getActivity(this, 1, new Intent(), flags);
	}

	// 当下载完成时，点击安装新apk
	private PendingIntent getInstallIntent(String apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	// 当下载完成时，直接安装新的apk
	private Intent getStartInstallIntent(String apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the activity is started from a Service, not from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
		return intent;
	}

	// 当下载完成时，点击打开文件
	private PendingIntent getOpenFileIntent(String apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(apkFile));

		intent.setDataAndType(uri, "image/*");
		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Returned from onBind. Each fetch method returns at once and delivers its result later
	 * through mHandler, so callers read the matching getter afterwards.
	 */
	public class MyBinder extends Binder {
		/* 第几页 */
		public int PN = 1;

		/**
		 * Sends message 0. If parsing throws, msg.obj stays null and the handler keeps the old
		 * list.
		 */
		public void getDeptsInfoByNet() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String sendContent = "uid=" + myApp.getMyUid();
					String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_DEPT_INFO, sendContent);
					Type type = new TypeToken<List<Dept>>() {
					}.getType();
					// Taken from mHandler, so sendToTarget delivers it to the handler's thread,
					// not to this worker.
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

		public void getAllReportInfoByNet() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String sendContent = "uid=" + myApp.getMyUid();
					// PN is appended to the URL, while the uid goes in the body; for example, PN =
					// 2 asks for the second page.
					String url = Const.RTOA.URL_ALL_REPORT_INFO + PN;
					String baseJson = HttpURLConnHelper.requestByPOST(url, sendContent);
					Log.e("dfgsdfg", baseJson + 1);
					Type type = new TypeToken<List<AllReport>>() {
					}.getType();
					Message msg = mHandler.obtainMessage(1);
					try {
						msg.obj = CommonUtil.gson.fromJson(baseJson, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.sendToTarget();
				}
			}).start();
		}

		/**
		 * Both overloads send message 2, so whichever response is handled last fills the shared
		 * details field.
		 */
		public void getAllReportDetailsInfoByNet(final int rid) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String sendContent = "uid=" + myApp.getMyUid();
					String url = Const.RTOA.URL_ALL_REPORT_DETAILS + rid;
					String baseJson = HttpURLConnHelper.requestByPOST(url, sendContent);
					Type type = new TypeToken<AllReportDetails>() {
					}.getType();
					Message msg = mHandler.obtainMessage(2);
					try {
						msg.obj = CommonUtil.gson.fromJson(baseJson, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.sendToTarget();
				}
			}).start();
		}

		public void getAllReportDetailsInfoByNet(final String date, final String uid) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String sendContent = "uid=" + myApp.getMyUid();
					// The uid parameter goes into the URL, while the body still carries the
					// logged-in user's uid from myApp.
					String url = Const.RTOA.URL_DEPT_REPORT_DETAILS + uid + "&date=" + date;
					String baseJson = HttpURLConnHelper.requestByPOST(url, sendContent);
					Type type = new TypeToken<AllReportDetails>() {
					}.getType();
					Message msg = mHandler.obtainMessage(2);
					try {
						msg.obj = CommonUtil.gson.fromJson(baseJson, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.sendToTarget();
				}
			}).start();
		}

		/**
		 * Returns the field itself, which stays null until a fetch succeeds.
		 */
		public List<Dept> getLocalDepts() {
			return depts;
		}

		public List<AllReport> getAllReport() {
			return allReports;
		}

		public AllReportDetails getAllReportDetails() {
			return allReportsDetails;
		}

		/**
		 * After this, getAllReport returns null until the next message 1 arrives with a parsed
		 * list.
		 */
		public void clearAllReport() {
			allReports = null;
		}

		public void clearAllReportDetails() {
			allReportsDetails = null;
		}

		/**
		 * Needs mounted external storage and Wi-Fi; otherwise it only shows a toast and starts
		 * nothing.
		 */
		public void downloadNewApk(final String url, final String apkName) {
			/* 判断是否可用 */
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (NetworkUtil.isWifiConnected(mContext)) {
					initNotify();
					mBuilder.setContentTitle(apkName);
					setNotify(progress);
					downloadThread = new DownloadThread(url, apkName);
					downloadThread.start();
				} else {
					Toast.makeText(mContext, "网络连接不可用", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "没有发现SD卡", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private String apkUri;

	/**
	 * Streams the URL into PATH_DOWNLOAD/apkName and moves the notification through progress, then
	 * completion or failure.
	 */
	public class DownloadThread extends Thread {
		private String url;
		private String apkName;

		public DownloadThread(String url, String apkName) {
			this.url = url;
			this.apkName = apkName;
		}

		public void run() {
			mBuilder.setContentText("下载中");
			mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
			String apkFile = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				apkFile = Const.RTOA.PATH_DOWNLOAD + "/" + apkName;
				// Kept in a service field so the handler can build the install intent when message
				// 3 arrives.
				apkUri = apkFile;
				URL downloadUrl = new URL(url);
				conn = (HttpURLConnection) downloadUrl.openConnection();
				conn.connect();

				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = CommonUtil.createFile(Const.RTOA.PATH_DOWNLOAD,
						apkName);

				fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[2048];
				int numread = 0;
				int lastProgress = 0;
				while ((numread = is.read(buf)) != -1) {
					count += numread;
					// Percentage of bytes read so far: 40960 of 204800 bytes gives
					// (40960/204800)*100 = 20.
					progress = (int) ((((float) count) / length) * 100);
					// 每5更新一次界面
					if (progress % 5 == 0) {
						if (progress != lastProgress) {
							setNotify(progress);
						}
						lastProgress = progress;
					}
					System.out.println(numread);
					fos.write(buf, 0, numread);
				}
				// Fills the bar even when the last read did not land on a multiple of five.
				setNotify(MAX_PROGRESS);	
				// 地址为 client/download.htm 时点击打开文件，否则点击安装
				if (url.startsWith(Const.RTOA.URL_DOWNLOAD_ATTACHMENTS)) {
					mBuilder.setContentText("下载完成 点击打开").setAutoCancel(true).setOngoing(false)
							.setContentIntent(getOpenFileIntent(apkFile));
					mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
				} else {
					mBuilder.setContentText("下载完成 点击安装").setAutoCancel(true).setOngoing(false)
							.setContentIntent(getInstallIntent(apkFile));
					mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
				}
				// The handler then starts the installer at once, as well as leaving the tappable
				// notification.
				mHandler.sendEmptyMessage(3);

			} catch (Exception e) {
				mBuilder.setContentText("下载失败 请检查网络连接").setAutoCancel(true).setOngoing(false)
						.setContentIntent(getInstallIntent(apkFile));
				mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
				e.printStackTrace();
			} finally {
				try {
					// fos is created after is and conn, so a non-null fos means all three can be
					// closed; otherwise only an open connection is closed.
					if (fos != null) {
						fos.close();
						is.close();
						conn.disconnect();
					} else if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each what code pairs with the type its sender parsed, so these unchecked casts depend on
	 * that pairing. Cases 0 to 2 skip a null obj, which keeps the earlier value after a failed
	 * fetch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					depts = (List<Dept>) msg.obj;
				}
				break;
			case 1:
				if (msg.obj != null) {
					allReports = (List<AllReport>) msg.obj;
				}
				break;
			case 2:
				if (msg.obj != null) {
					allReportsDetails = (AllReportDetails) msg.obj;
				}
				break;
			case 3:
				// Uses the apkUri set by the most recent DownloadThread.
				startActivity(getStartInstallIntent(apkUri));
				break;
			default:
				break;
			}
		}
	};
}
