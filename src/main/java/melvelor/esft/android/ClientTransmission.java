package melvelor.esft.android;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.upload.FileInfoModel;
import melvelor.teacher.upload.FileUploadModel;

import com.melvelor.httpupload.HttpURLUpload;

/**
 * The legacy upload queue. Each task (a group of files) is sent file by file, in the order added,
 * to the file server at ServerPath + ServerName. keys holds the groups still waiting or running,
 * hashmap the task of each group and keysMap its row; each change is broadcast with the upload
 * receiver's action, and a group leaves the lists when all its files are sent.
 */
public class ClientTransmission {
	private static final String ACTION = "melvelor.teacher.upload.UploadBroadCastReceiver";
	private static ClientTransmission instance;

	public final ArrayList<String> keys = new ArrayList<>();
	public final ConcurrentHashMap<String, FileUploadModel> hashmap = new ConcurrentHashMap<>();
	public final HashMap<Integer, String> keysMap = new HashMap<>();
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized ClientTransmission getInstance() {
		if (instance == null) {
			instance = new ClientTransmission();
		}
		return instance;
	}

	public synchronized void addTransmissionTask(final FileUploadModel task) {
		if (hashmap.containsKey(task.GroupId)) {
			return;
		}
		task.Status = 308;
		hashmap.put(task.GroupId, task);
		keys.add(task.GroupId);
		indexKeys();
		notifyChange();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				transmit(task);
			}
		});
	}

	/** Stops taking and sending tasks; tasks not yet sent are dropped. */
	public synchronized void shutdownUpload() {
		executor.shutdownNow();
		executor = Executors.newSingleThreadExecutor();
		keys.clear();
		hashmap.clear();
		keysMap.clear();
	}

	private void transmit(FileUploadModel task) {
		task.Status = 307;
		notifyChange();
		for (FileInfoModel info : task.fileInfoModelList.values()) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			String localPath = info.LocalPath == null ? "" : info.LocalPath.replace("file://", "");
			if (!new File(localPath).exists()) {
				task.Status = 300;
				notifyChange();
				return;
			}
			task.Status = 304;
			notifyChange();
			String url = FileUploadMethod.UploadFile(info.ServerPath + info.ServerName, 0);
			String reply = HttpURLUpload.getInstence().upload(localPath, url,
					GlobalVariable.getGlobalVariable().getToken());
			if (reply == null) {
				task.Status = 303;
				notifyChange();
				return;
			}
			info.CompleteSize = new File(localPath).length();
			task.uploadCount++;
			notifyChange();
		}
		task.Status = 305;
		synchronized (this) {
			keys.remove(task.GroupId);
			hashmap.remove(task.GroupId);
			indexKeys();
		}
		notifyChange();
	}

	private void indexKeys() {
		keysMap.clear();
		for (int i = 0; i < keys.size(); i++) {
			keysMap.put(i, keys.get(i));
		}
	}

	private void notifyChange() {
		BaseApplication.getContext().sendBroadcast(new Intent(ACTION));
	}
}
