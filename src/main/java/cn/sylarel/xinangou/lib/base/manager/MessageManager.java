package cn.sylarel.xinangou.lib.base.manager;

/**
 * The account's unread message and new order counts, as the server last told them.
 */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores unreadCount.
     */
    public void refreshMessageCount() {
        ShopManager.refreshValues("mtop.message.getUnreadCount");
    }

    /**
     * Stores newOrderCount.
     */
    public void refreshNewOrder() {
        ShopManager.refreshValues("mtop.order.getNewOrderCount");
    }
}
