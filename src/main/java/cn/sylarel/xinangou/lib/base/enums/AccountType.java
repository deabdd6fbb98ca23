package cn.sylarel.xinangou.lib.base.enums;

/**
 * The account's role; NONE until one is chosen.
 */
public enum AccountType {
    NONE,
    SUPPLIER,
    PURCHASING
}
