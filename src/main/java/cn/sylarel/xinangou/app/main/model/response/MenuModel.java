package cn.sylarel.xinangou.app.main.model.response;

import cn.sylarel.xinangou.lib.base.widgets.MaterialToolBar;

import java.util.List;

/**
 * The page's "setRight" menus and the JS function called with the tapped item's index.
 */
public class MenuModel {

    private List<MaterialToolBar.MenuItemEntity> items;
    private String onSuccess;

    public List<MaterialToolBar.MenuItemEntity> getItems() {
        return items;
    }

    public String getOnSuccess() {
        return onSuccess;
    }
}
