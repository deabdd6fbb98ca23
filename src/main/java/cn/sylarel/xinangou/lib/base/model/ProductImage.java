/*
 * Holds a picture URL and a link as a pair that passes between Android components in a Parcel. It
 * has getters only. writeToParcel writes the two strings, and CREATOR rebuilds the object through
 * the Parcel constructor.
 */
package cn.sylarel.xinangou.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product picture and the link of its product.
 */
public class ProductImage implements Parcelable {

    private String image;
    private String link;

    public ProductImage(String image, String link) {
        this.image = image;
        this.link = link;
    }

    /**
     * Reads image before link, the same order writeToParcel writes them; changing the order on one
     * side alone would swap the two fields.
     */
    protected ProductImage(Parcel in) {
        image = in.readString();
        link = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when it unparcels a ProductImage, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel in) {
            return new ProductImage(in);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
