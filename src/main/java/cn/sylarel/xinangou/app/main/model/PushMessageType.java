/*
 * Push message type codes "1" to "4", one per kind of notice.
 */
package cn.sylarel.xinangou.app.main.model;

public interface PushMessageType {
    // 机会信息
    String TYPE_OPPORTUNITY_NEW = "1";
    // 新访客信息
    String TYPE_VISITOR_NEW = "2";
    // 新粉丝信息
    String TYPE_FANS_NEW = "3";
    // 新订单信息
    String TYPE_ORDER_NEW = "4";
}
