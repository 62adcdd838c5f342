/*
 * Manages gift animation resources under StorageUtils.getGiftResourceDir(). checkLocalResource
 * inspects the folder named <id>resource. If that folder is empty or absent, it downloads the zip;
 * if it holds only zips, it unzips them on a background pool. If it holds an extracted subfolder,
 * it returns a GiftPlayer.GiftItem for the first file in that subfolder. download starts a
 * DownloadTask only when getResInfo finds no resource path, and the task's onFinish unzips the
 * archive. collectFiles and matchWildcard search the tree for .atlas files for findAtlasFile and
 * getResInfo.
 */
package app.util;

import android.text.TextUtils;

import app.callback.DownloadCallback;
import app.context.AppContextHolder;
import app.download.ThreadPools;
import app.download2.DownloadInfo;
import app.download2.DownloadListener;
import app.download2.DownloadTask;
import toast.ToastUtil;
import app.zip.ZipUtils;

import com.km.core.R;
import com.km.core.model.GiftResInfo;

import gift.GiftPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftResourceManager {
	private static GiftResourceManager instance;
	/**
	 * 遞迴搜尋特定附檔名的資料
	 * 
	 * @param folder
	 * @param ext
	 * @param fileList
	 *            回傳資料
	 */
	public static void collectFiles(String folder, String ext, List fileList) {
		File dir = new File(folder);
		// A missing folder logs an error and shows the resource_download_failed toast, leaving
		// fileList unchanged.
		if (!dir.exists() || !dir.isDirectory()) {
			AppLogger.logError("資源下載", folder + " 不存在");
			ToastUtil.show(AppContextHolder.getContext(), R.string.resource_download_failed);
			return;
		}

		File[] list = dir.listFiles();

		for (int i = 0; i < list.length; i++) {
			File file = list[i];
			if (file.isDirectory()) {
				// Subfolders recurse into the same list, so matches build up depth-first across
				// the whole tree.
				collectFiles(file.getAbsolutePath(), ext, fileList);
			} else if (file.isFile()) {
				boolean match = matchWildcard(ext, file.getName());
				if (match) {
					fileList.add(file.getAbsoluteFile());
				}
			}

		}
	}

	private File findAtlasFile(int resourceId) {
		String path = StorageUtils.getGiftResourceDir();
		List<File> fileList = new ArrayList<>();
		collectFiles(path, "*.atlas", fileList);
		for (File f : fileList) {
			// Only an .atlas file whose direct parent folder is named <id>resource matches; for id
			// 12 that is .../12resource/x.atlas. The first match in listing order wins.
			if (f.getParentFile().getName().equals(resourceId + "resource")) {
				return f;
			}
		}
		return null;
	}

	public static GiftResourceManager getInstance() {
		if (instance == null) {
			synchronized (GiftResourceManager.class) {
				if (instance == null) {
					instance = new GiftResourceManager();
				}
			}
		}
		return instance;
	}

	private GiftResInfo buildResInfo(String url ,int onlineId){
		GiftResInfo res = new GiftResInfo();

		// Only the last path segment is tested. For example, .../b.zip passes, while .../b.zip?v=2
		// returns null.
		String[] arr = url.split("/");
		if(arr[arr.length-1].endsWith(".zip")){
			// The saved name ignores the name in the URL: onlineId 7 gives 7resource.zip.
			String zipName = onlineId+"resource.zip";
			res.setFileName(zipName);
			res.setResId(onlineId);
			//下载路径
			File fDir = new File(StorageUtils.getGiftResourceDir());
			if(fDir.exists() == false){
				fDir.mkdirs();
			}
			res.setPath(fDir.getAbsolutePath());
			res.setUrl(url);
		}else{
			return null;
		}
		return res;
	}

	/**
	 * Matches fileName against ext, where * stands for any run of characters and ? for exactly
	 * one. Example: for *.atlas against a.atlas, the * tries .atlas against a.atlas, which fails,
	 * then .atlas against .atlas, which succeeds.
	 */
	private static boolean matchWildcard(String ext, String fileName) {
		int ilen = ext.length();
		int flen = fileName.length();
		int k = 0;
		boolean ret = false;

		for (int i = 0; i < ilen; i++) {
			char c = ext.charAt(i);
			if (c == '*') {

				for (; k < flen; k++) {
					ret = matchWildcard(ext.substring(i + 1),
							fileName.substring(k));
					if (ret) {
						return true;
					}
				}
			} else if (c == '?') {
				// ? consumes one character and fails once that runs past the end of the name.
				k++;
				if (k > flen) {
					return false;
				}
			} else {
				if (k < flen && c == fileName.charAt(k)) {
					k++;
				} else {
					return false;
				}
			}
		}

		// The whole name must be consumed, so *.at does not match x.atlas.
		if (k == flen) {
			return true;
		}

		return ret;
	}

	/**
	 * 判定是否有礼物的显示资源
	 * **/
	public boolean hasResource(int onlineId) {
		File dir = new File(StorageUtils.getGiftResourceDir());
		File[] files = dir.listFiles();
		// listFiles gives null when the gift folder is missing, and that counts as having no
		// resource.
		if (files == null) {
			return false;
		}
		for (File file : files) {
			String name = file.getName();
			if (name.startsWith(onlineId + "resource") && !name.contains(".")){
				return true;
			}
		}
		return false;
	}

	public void download(String url,int onlineId){
		GiftResInfo obj = buildResInfo(url,onlineId);
		if (obj == null){
			return;
		}
		// getResInfo returns null when no dot-free <id>resource entry exists, and a GiftResInfo
		// without a path when no matching .atlas was found. Either way the download starts.
		GiftResInfo resinfo = getInstance().getResInfo(onlineId);
		if (resinfo == null || TextUtils.isEmpty(resinfo.getPath())){
			DownloadTask.create(url, new DownloadCallback<>(url), obj.getPath(), obj.getFileName(), url)
					.prepare().setListener(new DownloadListener(url){

				@Override
				public void onError(DownloadInfo downloadInfo) {
					AppLogger.logError("HsingDownload", "onError："+downloadInfo.status);
				}

				@Override
				public void onProgress(DownloadInfo downloadInfo) {

				}

				@Override
				public void onStart(DownloadInfo downloadInfo) {
					AppLogger.logError("HsingDownload", "onStart："+downloadInfo.url);
				}

				@Override
				public void onFinish(File inFile, DownloadInfo downloadInfo) {
					GiftResourceManager.this.unzipAndCleanup(inFile.getAbsolutePath());
					AppLogger.logError("HsingDownload", "onFinish："+downloadInfo.status);
				}
			}).start();
		}else{
			// When a resource exists, nothing is downloaded, and a file at the stored path under
			// the atlas name without .atlas is deleted if present.
			File f = new File(resinfo.getPath(),resinfo.getFileName());
			if (f.exists()){
				f.delete();
			}
		}

	}
	public GiftPlayer.GiftItem checkLocalResource(int resourceId,String url) {

		GiftPlayer.GiftItem item= null;
		File[] file = FileUtils.listFiles(new File(StorageUtils.getGiftResourceDir()
				+ resourceId + "resource"));
		boolean needDownload = false;
		// When there is nothing local, a download starts if a URL is given, and this call returns
		// null.
		if (file == null || file.length == 0){
			if (!url.isEmpty()) {
				download(url,resourceId);
			}
		}else{
			String folderName = file[0].getName();
			File[] atlasPathArray = FileUtils.listFiles(file[0]);
			if (atlasPathArray == null || atlasPathArray.length == 0){

				// A zip in the first or second entry is unzipped in the background. A download
				// starts only when the first entry is not a zip and the second entry is missing or
				// not a zip.
				if(file.length>0 && file[0].getName().contains("zip")){
					unzipAndCleanup(file[0].getAbsolutePath());
				}else{
					needDownload = true;
				}

				if(file.length>1 && file[1].getName().contains("zip")){
					unzipAndCleanup(file[1].getAbsolutePath());
				}else{
					if (needDownload) {
						download(url,resourceId);
					}
				}
			}else{
				//已解压 直接渲染
				item =  new GiftPlayer.GiftItem();
				// The first file of the subfolder becomes the path, and the subfolder's name
				// becomes the type.
				item.path = atlasPathArray[0].getPath();
				item.type = folderName;
				item.id = ""+resourceId;
			}

		}
		return item;
	}

	public GiftResInfo getResInfo(int resourceId){
		if (hasResource(resourceId) == false){
			return null;
		}
		GiftResInfo res = new GiftResInfo();
		res.setResId(resourceId);
		File f = findAtlasFile(resourceId);
		if (f != null){
			String path = f.getParent();
			res.setPath(path);
			// Example: .../12resource/gift/gift.atlas gives path .../12resource/gift and file name
			// gift.
			res.setFileName(f.getName().replace(".atlas",""));
		}
		return res;
	}
	public void unzipAndCleanup(final String zipPath) {
		// Runs on the short-task pool, so this method returns before extraction finishes.
		ThreadPools.getInstance().executeShort(new Runnable() {
			@Override
			public void run() {
				try {
					// 執行解壓縮
					ZipUtils.unzip(zipPath, zipPath.replace(".zip", ""));
					File file = new File(zipPath);
					if(file.exists()){
						file.delete();
					}
				} catch (Exception ex) {
					AppLogger.logError("資源下載", zipPath + " 解壓失敗");
				}finally {
					// A leftover <zip>.temp file is deleted whether or not extraction succeeded.
					File file = new File(zipPath + ".temp");
					if(file.exists()){
						file.delete();
					}
				}
			}
		});

	}
}
