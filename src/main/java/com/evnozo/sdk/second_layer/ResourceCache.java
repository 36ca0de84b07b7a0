/*
 * Process-wide cache of SDK button images kept under avd/res in the app files directory. The first
 * getInstance call builds it from DisplayInfo.filesDirPath and loads the four back and close
 * images from disk, each tagged with the hex MD5 of its bytes. It then starts an HTTP version
 * check handled by ResourceFetchHandler. Downloads go through downloadResource, whose handler
 * writes the file and replaces the image entry, so getDrawable returns the most recently loaded
 * image.
 */
package com.evnozo.sdk.second_layer;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evnozo.sdk.second_layer.avdtype.HexUtil;
import com.evnozo.sdk.second_layer.avdtype.LabeledIcon;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ResourceCache {
    private static ResourceCache instance;

    static AsyncHttpClient httpClient = new AsyncHttpClient();

    String resDir;
    String remoteBaseUrl;
    Map images = new HashMap();

    private ResourceCache(String filesDirPath) {
        resDir = filesDirPath + "/avd/res/";
        // Makes sure the resource directory exists before any file is read or written there.
        new File(resDir).mkdirs();

        // An image missing on disk is stored as null, so getDrawable returns null for it.
        images.put("back_over.png", loadImage("back_over.png"));
        images.put("back.png", loadImage("back.png"));
        images.put("close_over.png", loadImage("close_over.png"));
        images.put("close.png", loadImage("close.png"));
    }

    /**
     * 得到实例盘
     */
    public static ResourceCache getInstance() {
        if(instance == null) {
            instance = new ResourceCache(DisplayInfo.filesDirPath);
            instance.checkVersion();
        }
        return instance;
    }

    /**
     * 加载图像
     */
    private LabeledIcon loadImage(String path) {
        LabeledIcon labeled_icon = null;
        try {
            File file = new File(resDir + path);
            int len = (int)file.length();
            // A missing file reports length 0, so absent and empty files both yield null.
            if(len <= 0) return null;
            FileInputStream in = new FileInputStream(file);

            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the file in 8192-byte chunks, so the digest never needs the whole file in
            // memory.
            byte[] data = new byte[8192];
            while((len = in.read(data)) > 0) md.update(data, 0, len);
            byte[] digest = md.digest();
            in.close();

            labeled_icon = new LabeledIcon(HexUtil.toHex(digest),
                    new BitmapDrawable(resDir + path));
        } catch(IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return labeled_icon;
    }

    /**
     * 检测版本
     */
    public void checkVersion() {
        httpClient.setTimeout(5000);
        httpClient.get("http://www.resources.example/aves/appsource/checkver.php?vendor=partner", new ResourceFetchHandler(this));
    }

    /**
     * 下载资源
     */
    final void downloadResource(String filePath, String hash) {
        // remoteBaseUrl must be set before this call, since the URL is a plain concatenation of it
        // and filePath.
        httpClient.get(remoteBaseUrl + filePath, new ResourceDownloadHandler(this, filePath, hash));
    }

    /**
     * 从map中获取 指定id 的图像
     */
    public Drawable getDrawable(String id) {
        LabeledIcon icon = (LabeledIcon)images.get(id);
        return icon == null ? null : icon.icon;
    }
}
