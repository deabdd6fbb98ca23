package cn.sylarel.xinangou.lib.base.model.response;

/**
 * Which push sounds are on (1) or off (0): new business, new fans, new visitors.
 */
public class SoundSetting {
    private int enableSubject;
    private int enableFan;
    private int enableVisitor;

    public int getEnableSubject() {
        return enableSubject;
    }

    public int getEnableFan() {
        return enableFan;
    }

    public int getEnableVisitor() {
        return enableVisitor;
    }
}
