/*
 * Fetches an RSS feed in an AsyncTask and hands the result to an IAsyncTask callback.
 * doInBackground opens urlStr, parses the stream with RSSParser into RSSEntry objects and keeps
 * any exception in a field. onPostExecute then runs on the UI thread and calls onLoadFinished with
 * the list, or onConnectionInternet if anything was thrown.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralberel.girls.skins.jwp.girl.interfaces.IAsyncTask;
import com.ralberel.girls.skins.jwp.girl.models.rss.RSSEntry;
import com.inappertising.ads.utils.Close;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private String urlStr;
    private URL url = null;
    private RSSParser parser;
    /**
     * Written in doInBackground and read in onPostExecute; a non-null value means the list is
     * discarded and the connection callback fires.
     */
    private Exception exception = null;
    private IAsyncTask asyncTask;
    private Context context;

    public RssAsyncTask(String urlStr, IAsyncTask asyncTask, Context context) {
        this.urlStr = urlStr;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    /**
     * Leaves urlStr, asyncTask and context null, so this form must not be executed as is.
     */
    public RssAsyncTask(){}

    @Override
    protected List<RSSEntry> doInBackground(Void... voids) {
        List<RSSEntry> rssEntryList = null;
        InputStream is = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            is = url.openStream();
            rssEntryList = parser.parse(new InputSource(is));
        } catch (Exception e) {
            exception = e;
        } finally {
            Close.safeClose(is);
        }
        return rssEntryList;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> rssEntryList) {
        if (exception == null) {
            //load in list
            asyncTask.onLoadFinished(rssEntryList);
        } else {
            //connection to internet information
            asyncTask.onConnectionInternet();
        }
    }
}
