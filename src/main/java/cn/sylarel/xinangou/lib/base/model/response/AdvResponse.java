/*
 * Response model for one ad position: a list of ad entries, each with an id, picture and URL, plus
 * a count kept apart from the list.
 */
package cn.sylarel.xinangou.lib.base.model.response;

import java.util.List;

/**
 * The ads of one position, and its count.
 */
public class AdvResponse {
    /**
     * May be null or empty; SplashManager checks both before it takes the first entry as the next
     * splash ad.
     */
    private List<AdvItemEntity> items;
    private int num;

    public List<AdvItemEntity> getItems() {
        return items;
    }

    public int getNum() {
        return num;
    }

    public static class AdvItemEntity {
        private String id;
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
