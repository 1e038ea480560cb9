// Stand-in for the ad SDK core's image download callback (not this project's code).
package com.valbevex.cnewkagx.download;

import com.valbevex.cnewkagx.model.AppConfig;

import java.io.File;

public interface DownloadListener {

    void onComplete(AppConfig item, String url, File file);

    void onError(AppConfig item, String url, File file);
}
