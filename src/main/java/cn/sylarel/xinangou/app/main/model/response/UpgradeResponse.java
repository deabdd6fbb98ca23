package cn.sylarel.xinangou.app.main.model.response;

import java.util.List;

/**
 * The remote manifest of plug-in patches: one Manifest per host versionCode, each listing the
 * bundles to patch with the patch's download URL and MD5.
 */
public class UpgradeResponse {
    private List<Manifest> manifests;

    public List<Manifest> getManifests() {
        return manifests;
    }

    public static class Manifest {
        private int versionCode;
        private List<Update> updates;

        public int getVersionCode() {
            return versionCode;
        }

        public List<Update> getUpdates() {
            return updates;
        }
    }

    public static class Update {
        private String packageName;
        private int versionCode;
        private String downloadUrl;
        private String md5;

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMd5() {
            return md5;
        }
    }
}
