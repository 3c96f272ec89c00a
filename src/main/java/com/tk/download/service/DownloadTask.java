/*
 * Downloads one file into DownloadService.DOWNLOAD_PATH on a background thread, resuming from
 * however many bytes are already on disk. download() picks the saved database record for the file
 * name when one exists, otherwise the given one, and starts DownloadThread with it. The thread
 * records status through ThreadDao (3 when finished, 2 when paused or failed) and broadcasts
 * ACTION_START, ACTION_UPDATA and ACTION_ERRO intents carrying fileId, fileUrl and fileName.
 * Another thread stops a running download by setting isPause.
 */
package com.tk.download.service;

import android.content.Context;
import android.content.Intent;

import com.tk.download.bean.ThreadInfo;
import com.tk.download.bean.TypeEnum;
import com.tk.download.db.ThreadDao;
import com.tk.download.db.ThreadDaoImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import wss.www.ycode.cn.rxandroidlib.utils.AndroidUtils;

/**
 * 根据文件fileInfo初始化下载任务
 */
public class DownloadTask {

	private Context context = null;
	/** 下载的fileInfo */
	private ThreadInfo fileInfo;
	private ThreadDao dao = null;
	/**
	 * Volatile so a pause set from another thread is seen by the loop, which checks it after each
	 * buffer write; the download thread also sets it on error, and nothing shown resets it.
	 */
	public volatile boolean isPause = false;

	public DownloadTask(Context context, ThreadInfo fileInfo) {
		this.context = context;
		this.fileInfo = fileInfo;
		dao = new ThreadDaoImpl(context);
	}

	public void download() {
		// 读取数据库的线程信息
		ThreadInfo threads = dao.getThreadsByFileName(fileInfo.getFileName());
		// The saved record is looked up by file name only, so a saved row wins even if the given
		// fileInfo has a different url or id.
		ThreadInfo info = null;
		//判断是否已经在数据库里注册了名字，如果没有，就用新的fileinfo，如果有，不要新的
		if (threads == null) {
			info = fileInfo;
		} else {
			info = threads;
		}
		new DownloadThread(info).start();
	}


	class DownloadThread extends Thread {
		ThreadInfo threadInfo = null;
		private File localFile;

		public DownloadThread(ThreadInfo threadInfo) {
			this.threadInfo = threadInfo;
		}

		@Override
		public void run() {
			//向数据库插入线程信息
			if (!dao.isExists(threadInfo.getUrl(), threadInfo.getId(),
                    threadInfo.getFileName())) {
				dao.insertThread(threadInfo);
				//设置开始广播
				Intent startIntent = new Intent("ACTION_START");
				startIntent.putExtra("fileId", threadInfo.getId());
				startIntent.putExtra("fileUrl", threadInfo.getUrl());
				startIntent.putExtra("fileName", threadInfo.getFileName());
				context.sendBroadcast(startIntent);

			}
			RandomAccessFile raf = null;
			InputStream inStream = null;
			HttpURLConnection connection = null;
			try {
				//启动更新广播
				Intent intent = new Intent("ACTION_UPDATA");
				localFile = new File(DownloadService.DOWNLOAD_PATH, threadInfo.getFileName());
				//判断本地文件是否下载完成
				if (localFile.length() == threadInfo.getFileLength()) {
					dao.updateThread(threadInfo.getUrl(), threadInfo.getId(),
							threadInfo.getFileName(), 3);
					intent.putExtra("finished", 100 + "");
					intent.putExtra("fileId", threadInfo.getId());
					intent.putExtra("fileUrl", threadInfo.getUrl());
					intent.putExtra("fileName", threadInfo.getFileName());
					context.sendBroadcast(intent);
					AndroidUtils.updateGallery(context,localFile.getPath(),TypeEnum.findID(threadInfo.getType()).getSuffix());
					return;
				}
				// "rwd" writes content through to storage on each write, so localFile.length()
				// tracks what the loop has written.
				raf = new RandomAccessFile(localFile, "rwd");
				// Writing starts at the current end of the local file, so a paused or failed
				// download appends instead of overwriting; this offset must match the RANGE start
				// below, and goes back to 0 when the server ignores the range.
				raf.seek(localFile.length());
				//设置请求网络
				URL url = new URL(threadInfo.getUrl());
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(3 * 1000);
				connection.setRequestMethod("GET");
				// With 2,000,000 bytes on disk this asks for "bytes=2000000-".
				connection.setRequestProperty("RANGE", "bytes="
                        + localFile.length() + "-");
				//获取输入流
				inStream = connection.getInputStream();
				// 200 instead of 206: the whole file comes, so it replaces what is on disk.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) raf.setLength(0);
				byte[] buffer = new byte[1024 * 10];
				int len = -1;
				long time = System.currentTimeMillis();
				//循环写入
				while ((len = inStream.read(buffer)) != -1) {
					raf.write(buffer, 0, len);
					// 每300ms最多发送一次进度广播
					if (System.currentTimeMillis() - time > 300) {
						time = System.currentTimeMillis();
						// Progress is computed from the bytes on disk with long integer division
						// and sent as a string: 2,560,000 of 5,120,000 gives "50".
						intent.putExtra("finished", 100 * localFile.length()
			                        / threadInfo.getFileLength() + "");
						intent.putExtra("fileId", threadInfo.getId());
						intent.putExtra("fileUrl", threadInfo.getUrl());
						intent.putExtra("fileName", threadInfo.getFileName());
						context.sendBroadcast(intent);
					}
					// A pause takes effect only after the current buffer of up to 10 KB has been
					// written; status 2 keeps the row so a later run resumes from the file length.
					if (isPause) {
						// 保存线程信息到数据库
						dao.updateThread(threadInfo.getUrl(), threadInfo.getId(),
								threadInfo.getFileName(), 2);
						return;
					}
				}
				// 通知目前已经下载完成
				dao.updateThread(threadInfo.getUrl(), threadInfo.getId(),
						threadInfo.getFileName(), 3);
				intent.putExtra("finished", 100 + "");
				intent.putExtra("fileId", threadInfo.getId());
				intent.putExtra("fileUrl", threadInfo.getUrl());
				intent.putExtra("fileName", threadInfo.getFileName());
				context.sendBroadcast(intent);
				AndroidUtils.updateGallery(context,localFile.getPath(),TypeEnum.findID(threadInfo.getType()).getSuffix());
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a timeout after 3 s on connect, leaves status 2 and the
				// partial file, so the next run resumes from it.
				isPause = true;
				dao.updateThread(threadInfo.getUrl(), threadInfo.getId(),
						threadInfo.getFileName(), 2);
				// 通知目前已经下载erro
				Intent erro = new Intent("ACTION_ERRO");
				erro.putExtra("fileId", threadInfo.getId());
				erro.putExtra("fileUrl", threadInfo.getUrl());
				erro.putExtra("fileName", threadInfo.getFileName());
				context.sendBroadcast(erro);
			} finally {
				// Runs on the pause and early-finish returns too, releasing the connection, file
				// and stream.
				if (connection != null) {
					connection.disconnect();
				}
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

}
