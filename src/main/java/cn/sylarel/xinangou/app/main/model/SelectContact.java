package cn.sylarel.xinangou.app.main.model;

import java.io.Serializable;

/**
 * One row of the contact picker: item type "1" is a section title, "2" a contact and "3" the hint
 * of an empty section. Contacts come from mtop.user.getLinkManList (bizUid, nick, icon).
 */
public class SelectContact implements Serializable {
    private String itemType;
    private String title;
    private String day;
    private boolean select;
    private String bizUid;
    private String nick;
    private String icon;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBizUid() {
        return bizUid;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }
}
