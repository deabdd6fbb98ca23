/*
 * Carries a picked product's title, URL and main picture between activities as a Parcelable. The
 * main picture is flattened to its URL string when written and rebuilt as a MainPic when read.
 */
package cn.sylarel.xinangou.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product picked in the product picker, handed back in its result.
 */
public class Product implements Parcelable {
    private String title;
    private String url;
    private MainPic mainPic;

    /**
     * Reads title, url and picture in the order writeToParcel writes them. It always creates a
     * MainPic, even when the written URL was null, so after a trip through a Parcel getMainPic is
     * not null.
     */
    protected Product(Parcel in) {
        title = in.readString();
        url = in.readString();
        mainPic = new MainPic();
        mainPic.p = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public MainPic getMainPic() {
        return mainPic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        // A null mainPic is written as a null string, which the reading constructor turns back
        // into a MainPic whose p is null.
        dest.writeString(mainPic == null ? null : mainPic.p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /** The product's main picture; p is its URL. */
    public static class MainPic {
        private String p;

        public String getP() {
            return p;
        }
    }
}
