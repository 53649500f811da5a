/*
 * Value holder that RSSParser fills from one item's child elements; a field is null when the item
 * lacks that element.
 */
package com.ralberel.girls.skins.jwp.girl.models.rss;

/**
 * One item of an RSS feed: its title, link and description.
 */
public class RSSEntry {

    private String title;
    private String link;
    private String description;

    public RSSEntry(String title, String link, String description) {
        this.title = title;
        this.link = link;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
