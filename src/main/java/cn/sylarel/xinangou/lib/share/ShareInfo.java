/*
 * Serializable holder for one share request. ShareBridgeHandler fills it from the page's JSON, and
 * it travels through ShareBottomDialog's arguments to the contact screen.
 */
package cn.sylarel.xinangou.lib.share;

import java.io.Serializable;

/**
 * What is shared: a title, a text, an image URL and the link the title opens.
 */
public class ShareInfo implements Serializable {

    /**
     * Field names match the JSON keys listed in ShareBridgeHandler's description.
     */
    private String title;
    private String text;
    private String imageUrl;
    private String titleUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
