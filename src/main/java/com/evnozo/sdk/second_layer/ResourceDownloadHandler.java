/*
 * Handles one resource download for ResourceCache. On success it keeps the bytes only if the file
 * name resolves inside the cache directory and their MD5 hex equals the expected hash. It then
 * writes the file and replaces the cached image under that name. On failure it posts itself to the
 * main thread five seconds later, and run sends the same request again with this same handler.
 */
package com.evnozo.sdk.second_layer;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.evnozo.sdk.second_layer.avdtype.HexUtil;
import com.evnozo.sdk.second_layer.avdtype.LabeledIcon;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;

class ResourceDownloadHandler extends BinaryHttpResponseHandler implements Runnable {
	final ResourceCache cache;
	final String fileName;
	final String hash;
    ResourceDownloadHandler(ResourceCache cache, String fileName, String hash) {
    	this.cache = cache;
    	this.fileName = fileName;
    	this.hash = hash;
    }
    @Override
    public void onSuccess(byte[] response) {
    	try {
			// Names such as ../x.png that resolve outside resDir are dropped without writing
			// anything.
			if (!isInsideDir(cache.resDir, fileName)) {
				return;
			}
			// Only the bytes that the version check named, by their MD5, are kept.
			if (!HexUtil.toHex(MessageDigest.getInstance("MD5").digest(response)).equals(hash)) {
				return;
			}
			FileOutputStream fout = new FileOutputStream(cache.resDir + fileName);
			fout.write(response);
			fout.close();
			cache.images.put(fileName, new LabeledIcon(hash,
					new BitmapDrawable(cache.resDir + fileName)));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    }
    /**
     * The base gets a trailing separator, so a sibling directory such as res2 cannot pass the
     * prefix test.
     */
    private static boolean isInsideDir(String baseDir, String name) throws IOException {
    	if (name == null) return false;
    	String base = new File(baseDir).getCanonicalPath() + File.separator;
    	String target = new File(baseDir + name).getCanonicalPath();
    	return target.startsWith(base);
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
    	// Tries again five seconds later, without holding this thread.
    	new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
    }
    @Override
    public void run() {
    	ResourceCache.httpClient.get(cache.remoteBaseUrl + fileName, this);
    }
}
