/*
 * Adds menu items to a support Toolbar one at a time, each always shown as an action. Each item's
 * position at insertion is both its item id and its order. Items built from a MenuItemEntity load
 * their icon asynchronously with Glide. The click listener wrapper passes that id straight
 * through, so callers get the index in insertion order. removeMenus empties the menu, so the next
 * item added gets index 0 again.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Toolbar with menus added by text or by MenuItemEntity (title and optional
 * icon URL, as a page sends them). Menu clicks report the menu's index in the order added.
 */
public class MaterialToolBar extends Toolbar {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }

    /**
     * One menu as the page describes it in JSON: {"title": "...", "icon": "http://..."}.
     */
    public static class MenuItemEntity {
        private String title;
        private String icon;
    }

    public MaterialToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItem addMenu(String title) {
        // The current menu size becomes both the id and the order. For example, with two items
        // already added, the third gets 2.
        int index = getMenu().size();
        MenuItem item = getMenu().add(Menu.NONE, index, index, title);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    public void addMenu(MenuItemEntity entity) {
        final MenuItem item = addMenu(entity.title);
        // With no icon URL the item is text-only. Otherwise it shows its title until the loaded
        // drawable is set as its icon.
        if (!TextUtils.isEmpty(entity.icon)) {
            Glide.with(getContext()).load(entity.icon).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    item.setIcon(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    public void removeMenus() {
        getMenu().clear();
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getItemId is the index assigned in addMenu, and returning true marks the click
                // as handled.
                listener.onMenuItemClick(item.getItemId());
                return true;
            }
        });
    }
}
