/*
 * Callback that receives a loaded list of RSS entries, plus a no-argument onConnectionInternet
 * notification.
 */
package com.ralberel.girls.skins.jwp.girl.interfaces;

import com.ralberel.girls.skins.jwp.girl.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    void onLoadFinished(List<RSSEntry> newsItems);

    void onConnectionInternet();
}
