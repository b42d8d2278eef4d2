// Stand-in for Umeng share's UMWeb: a web page to share.
package com.umeng.socialize.media;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
