/*
 * Runs a plain GET through UrlRequest on AsyncTask's background thread and hands the outcome to a
 * DownloadListener on the main thread.
 */
package com.galvetec.xapie.networking;

import android.os.AsyncTask;

import com.galvetec.xapie.system.XAData;

import java.io.IOException;

/**
 * Fetches one URL off the main thread and reports to its listener on the main thread. The URL
 * comes from the constructor; requests passed to execute are not used.
 */
public class DownloadImageTask extends AsyncTask<UrlRequest, Void, XAData> {

	private final String url;
	private final DownloadListener listener;

	public DownloadImageTask(String url, DownloadListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected XAData doInBackground(UrlRequest... requests) {
		try {
			// Any IOException, including a non-200 answer, becomes null, which onPostExecute
			// reports as downloadedFailed.
			return new UrlRequest(url).fetch();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(XAData data) {
		if (data != null) {
			listener.downloadedOK(data);
		} else {
			listener.downloadedFailed();
		}
	}
}
