/*
 * A serializable bean with a shared product's title, recommendation text, link URL and picture
 * URL, set and read through plain accessors.
 */
package cn.sylarel.xinangou.lib.base.model;

import java.io.Serializable;

/**
 * A product shared in a chat: the card of a ProductAttachment.
 */
public class ProductShare implements Serializable {
    /**
     * CustomAttachParser builds this object from the data of a type 1 attachment. Being
     * Serializable, it can also go into an Intent or Bundle as an extra.
     */
    private String title;
    private String recommendation;
    private String linkUrl;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
