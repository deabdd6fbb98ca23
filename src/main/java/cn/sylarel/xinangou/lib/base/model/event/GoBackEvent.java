package cn.sylarel.xinangou.lib.base.model.event;

/**
 * Asks the web page to go back to its first history entry.
 */
public class GoBackEvent {
}
