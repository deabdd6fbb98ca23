/*
 * Runs a plugin upgrade check on the IntentService worker thread, which is why it can make
 * blocking calls. It fetches the upgrade JSON from the UPGRADE_URL property and picks the manifest
 * for the installed version code. For each listed plugin bundle that is older than the update, it
 * downloads a patch, checks its MD5, and then either upgrades the bundle or deletes the patch.
 * Observable.from is used without a scheduler, so updates are handled one at a time in list order
 * on this thread. The results are reported to analytics before the service stops.
 */
package cn.sylarel.xinangou.app.main.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylarel.android.utils.FileUtils;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.xinangou.app.main.model.response.UpgradeResponse;
import cn.sylarel.xinangou.app.main.utils.FileMD5;
import cn.sylarel.xinangou.appstub.PropertiesManager;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wequick.small.Bundle;
import net.wequick.small.Small;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Func1;

public class UpgradeService extends IntentService {
    /**
     * Results of one run, cleared at the start of updateBundle and read by sendEvent once every
     * update has been handled.
     */
    private List<UpgradeResponse.Update> mSuccess = new ArrayList<>();
    private List<UpgradeResponse.Update> mFailed = new ArrayList<>();

    /**
     * Android creates services through a no-argument constructor.
     */
    public UpgradeService() {
        super("UpgradeService");
    }

    public UpgradeService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        checkUpgrade();
    }

    /**
     * Every early exit (no manifests, no manifest for this version, an empty update list) and
     * every exception calls stopSelf. With installed version 25 and manifests for 24 and 25, the
     * one for 25 is used. With only 24, nothing is updated.
     */
    private void checkUpgrade() {
        Logger.d("执行动态修复服务，checkUpgrade方法");
        String url = PropertiesManager.getInstance().getProperties(getApplicationContext(), "UPGRADE_URL");
        try {
            Call<ResponseBody> call = HttpClientManager.getInstance().getApiService().download(url);
            // A null body throws here and ends up in the catch below.
            ResponseBody responseBody = call.execute().body();
            String upgrade = responseBody.string();
            UpgradeResponse upgradeResponse = GsonUtils.string2obj(upgrade, UpgradeResponse.class);
            List<UpgradeResponse.Manifest> manifestList = upgradeResponse.getManifests();
            if (manifestList == null || manifestList.isEmpty()) {
                stopSelf();
                return;
            }
            int versionCode = PackageUtils.getVersionCode(getApplicationContext());
            UpgradeResponse.Manifest manifest = null;
            // The first manifest whose version code matches wins.
            for (UpgradeResponse.Manifest item : manifestList) {
                if (item.getVersionCode() == versionCode) {
                    manifest = item;
                    break;
                }
            }
            if (manifest == null) {
                stopSelf();
                return;
            }
            if (manifest.getUpdates() == null || manifest.getUpdates().isEmpty()) {
                stopSelf();
                return;
            }
            updateBundle(manifest.getUpdates());
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void updateBundle(List<UpgradeResponse.Update> updates) {
        mSuccess.clear();
        mFailed.clear();
        Observable.from(updates)
                .map(new Func1<UpgradeResponse.Update, Boolean>() {
                    @Override
                    public Boolean call(UpgradeResponse.Update update) {
                        // Returns false without downloading when the bundle is not installed or is
                        // not older. Installed 3 against update 3 is skipped, while update 4 is
                        // downloaded.
                        Bundle bundle = Small.getBundle(update.getPackageName());
                        if (bundle != null && bundle.getVersionCode() < update.getVersionCode()) {
                            Call<ResponseBody> call = HttpClientManager.getInstance().getApiService().download(update.getDownloadUrl());
                            InputStream inputStream = null;
                            try {
                                inputStream = call.execute().body().byteStream();
                                // The download is written straight into the bundle's patch file. A
                                // failed write records the update as failed and returns false.
                                if (FileUtils.writeFileFromIS(bundle.getPatchFile(), inputStream, false)) {
                                    //文件md5校验
                                    String md5 = FileMD5.getMd5ByFile(bundle.getPatchFile());
                                    Logger.d("对比md5:" + update.getMd5() + " vs " + md5);
                                    // TextUtils.equals is an exact, case-sensitive comparison. A
                                    // mismatch still returns true, so an onNext of true means the
                                    // file was written, not that the bundle was upgraded.
                                    if (TextUtils.equals(update.getMd5(), md5)) {
                                        Logger.d("文件md5校验成功，更新插件");
                                        mSuccess.add(update);
                                        bundle.upgrade();
                                    } else {
                                        Logger.d("文件md5校验失败，删除插件");
                                        mFailed.add(update);
                                        // Removes the mismatching patch file so it is not kept.
                                        bundle.getPatchFile().delete();
                                    }
                                    return true;
                                }
                                mFailed.add(update);
                            } catch (Exception e) {
                                mFailed.add(update);
                                e.printStackTrace();
                            } finally {
                                // Runs on every path, so the download stream is closed after
                                // success, failure or exception.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        return false;
                    }
                })
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.d("插件更新结果：" + aBoolean);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger.d("插件更新完成，结束服务");
                        sendEvent();
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path stops the service without reporting any results.
                        super.onError(e);
                        stopSelf();
                    }
                });
    }

    private void sendEvent() {
        try {
            // Reports only when at least one download was tried. The value looks like
            // "success:[...]failed:[...]" under the key "update", and it is sent through
            // onErrorEvent whatever the outcome.
            if (!mSuccess.isEmpty() || !mFailed.isEmpty()) {
                Map<String, String> map = new HashMap<>();
                StringBuilder buffer = new StringBuilder();
                buffer.append("success:").append(GsonUtils.obj2String(mSuccess));
                buffer.append("failed:").append(GsonUtils.obj2String(mFailed));
                map.put("update", buffer.toString());
                AnalyticsManager.onErrorEvent(getApplicationContext(), map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
