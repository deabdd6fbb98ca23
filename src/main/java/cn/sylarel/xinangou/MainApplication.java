package cn.sylarel.xinangou;

import android.app.Application;

import cn.sylarel.android.utils.ActivityUtils;
import cn.sylarel.xinangou.app.main.nim.NimManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import net.wequick.small.Small;

/**
 * Runs the app's init at start: logging, the HTTP client and managers, and IM.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ActivityUtils.init(this);
        Small.preSetUp(this);
        InitUtils.init(this);
        NimManager.getInstance().init(this);
    }
}
