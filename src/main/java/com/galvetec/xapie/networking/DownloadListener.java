/*
 * The callback pair for DownloadImageTask: exactly one of the two methods is called per download.
 */
package com.galvetec.xapie.networking;

import com.galvetec.xapie.system.XAData;

/**
 * Told on the main thread how a download ended.
 */
public interface DownloadListener {
	void downloadedOK(XAData data);

	void downloadedFailed();
}
