/*
 * Immutable pair of a page's title and URL, set once in the constructor and read through getters.
 */
package com.zalnorio.browser;

/**
 * A web page: its title and its URL.
 */
public class WebPageItem {

    private String title;
    private String url;

    public WebPageItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
