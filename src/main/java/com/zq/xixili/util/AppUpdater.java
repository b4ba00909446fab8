/*
 * Compares the installed version name with a server-supplied version array and, on a mismatch,
 * walks the user through download and install. checkUpdate stores the array and shows a confirm
 * dialog; its listener calls showProgressDialog, which inflates the progress views and starts
 * DownloadThread. The thread streams the file to external storage, writing the shared progress
 * fields and posting MSG_PROGRESS to UpdateHandler, which copies them into the views.
 * MSG_DOWNLOAD_DONE leads to installApk, which checks the signature before launching the
 * installer.
 */
package com.zq.xixili.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.xixili.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class AppUpdater {

	private Context context;// 上下文
	private Dialog progressDialog; // 下载对话框

	/**
	 * Index 0 is compared with the installed version name, 1 names the saved file and 2 is the
	 * download URL; it must be set before needsUpdate or a download.
	 */
	private String[] versions; // 最新版本信息：版本号、文件名、下载地址

	/**
	 * Read after each written chunk; once it is true the download loop stops.
	 */
	private boolean cancelled = false;// 是否停止

	// 进度对话框内容变量
	ProgressBar progressBar;// 进度条
	TextView progressText; // 进度文字
	TextView sizeText; // 文件大小
	/**
	 * Written by the download thread and read by UpdateHandler; both size strings are megabytes
	 * with two decimals.
	 */
	String totalSize = "0"; // 文件大小
	String downloadedSize = "0";// 当前下载大小

	private String savePath; // 文件保存路径

	// 下载进度常量
	static final int MSG_PROGRESS = 1;
	static final int MSG_DOWNLOAD_DONE = 2;
	int progress; // 当前进度

	// 格式化对象
	private DecimalFormat sizeFormat = new DecimalFormat("#0.00");

	/**
	 * UpdateHandler binds to the looper of the thread constructing this object, so progress
	 * updates run on that thread.
	 */
	private Handler handler = new UpdateHandler(this);

	public AppUpdater(Context context) {
		this.context = context;
	}

	/**
	 * check must be non-null; only the value B shows a toast when no update exists.
	 */
	public void checkUpdate(String[] currentVersions, String check) {

		this.setVersions(currentVersions);
		// 有版本更新
		if (this.needsUpdate()) {
			showUpdateDialog();

		} else if (check.equals("B")) {
			Toast.makeText(this.context, "亲，当前版本已是最新！", Toast.LENGTH_LONG).show();
		}
	}

	public boolean needsUpdate() {

		String version = getVersionName(this.context);

		// Plain string inequality: any mismatch, not only a newer server version, returns true.
		return !versions[0].equals(version);
	}

	public String getVersionName(Context context) {

		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// 获取版本信息
		PackageInfo packInfo;
		String version = "1.0";
		try {
			packInfo = packageManager.getPackageInfo("com.zq.xixili", 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// With cancel disabled and only a positive button, the dialog closes only by choosing to
		// update.
		builder.setCancelable(false);
		builder.setTitle("软件更新");
		builder.setMessage("有最新的软件包哦，亲快下载吧~~");
		// 更新
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("下载进度");

		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdateprogress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		progressText = (TextView) v.findViewById(R.id.note1);
		sizeText = (TextView) v.findViewById(R.id.note2);

		builder.setView(v);
		progressDialog = builder.create();
		progressDialog.show();

		// The download starts after the views exist because progress messages write into them.
		startDownload();
	}

	private void startDownload() {
		new DownloadThread().start();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					savePath = sdpath + "download";
					URL url = new URL(versions[2]);

					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.connect();

					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(savePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// 创建文件
					File apkFile = new File(savePath, versions[1]);
					// Rejects names such as ../x that resolve outside the download directory,
					// closing the stream first.
					if (!isInside(file, apkFile)) {
						is.close();
						throw new IOException("invalid file name: " + versions[1]);
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;

					// 缓存
					byte buf[] = new byte[1024];

					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;

						// 设置当前进度单位换算成M
						double x = 1048576;
						totalSize = sizeFormat.format(length / x);
						downloadedSize = sizeFormat.format(count / x);
						// Float division before scaling; e.g. 524288 of 1048576 bytes gives 50,
						// shown as 0.50MB/1.00MB.
						progress = (int) (((float) count / length) * 100);

						// 更新进度
						handler.sendEmptyMessage(MSG_PROGRESS);

						// A non-positive read ends the loop after posting MSG_DOWNLOAD_DONE, which
						// runs the install on the handler's thread.
						if (numread <= 0) {
							// 下载完成
							handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelled);// 停止标记置位就停止下载.
					fos.close();
					is.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			progressDialog.dismiss();
		}
	}

	/**
	 * 安装apk
	 * 
	 */
	final void installApk() {
		// Rebuilds the path from savePath and versions[1], so both must still hold the values the
		// download used.
		File apkFile = new File(savePath, versions[1]);
		if (!apkFile.exists()) {
			return;
		}
		// A mismatching archive is deleted so a later call cannot install it.
		if (!hasSameSignature(apkFile)) {
			apkFile.delete();
			Toast.makeText(this.context, "安装包校验失败", Toast.LENGTH_LONG).show();
			return;
		}

		// 隐式启动intenet来安装APK
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		this.context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void setVersions(String[] versions) {
		this.versions = versions;
	}

	private static boolean isInside(File dir, File f) throws IOException {
		// The trailing separator stops a sibling such as download2 from counting as inside
		// download.
		String base = dir.getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Package name and the whole signature array must both equal the installed app's.
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
