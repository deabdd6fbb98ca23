/*
 * Carries a contact listing in three groups (fans, IM and visitors), each held as a List of
 * SelectContact next to a String day value. Setters store the given references unchanged, so the
 * lists are shared with whoever set them. Every field stays null until its setter runs.
 */
package cn.sylarel.xinangou.app.main.model.response;

import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.lib.base.model.request.IRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if each SelectContact element in the non-null
 * lists is itself Serializable.
 */
public class ContactListResponse implements IRequest, Serializable {
    private String fansDay;
    private List<SelectContact> fansList;
    private String imDay;
    private List<SelectContact> imList;
    private String visitorsDay;
    private List<SelectContact> visitorsList;

    public String getFansDay() {
        return fansDay;
    }

    public void setFansDay(String fansDay) {
        this.fansDay = fansDay;
    }

    public String getImDay() {
        return imDay;
    }

    public void setImDay(String imDay) {
        this.imDay = imDay;
    }

    public List<SelectContact> getImList() {
        return imList;
    }

    public void setImList(List<SelectContact> imList) {
        this.imList = imList;
    }

    public String getVisitorsDay() {
        return visitorsDay;
    }

    public void setVisitorsDay(String visitorsDay) {
        this.visitorsDay = visitorsDay;
    }

    public List<SelectContact> getVisitorsList() {
        return visitorsList;
    }

    public void setVisitorsList(List<SelectContact> visitorsList) {
        this.visitorsList = visitorsList;
    }

    public List<SelectContact> getFansList() {
        return fansList;
    }

    public void setFansList(List<SelectContact> fansList) {
        this.fansList = fansList;
    }
}
