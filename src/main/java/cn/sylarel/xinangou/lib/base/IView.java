package cn.sylarel.xinangou.lib.base;

/**
 * Marker for the view side of a Contract; the screens implement their contract's own methods.
 */
public interface IView {
}
