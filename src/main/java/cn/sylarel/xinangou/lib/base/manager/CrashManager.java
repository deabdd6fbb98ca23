/*
 * Installs itself as the process-wide handler for uncaught exceptions; init must run before any
 * crash, since the handler relies on mContext. Each crash writes its stack trace to a file in the
 * crash folder under the cache directory, opens the error screen with the trace and kills the
 * process. On a later run uploadCrashLog sends those files to the server, one request each, and
 * removes the ones the server accepts.
 */
package cn.sylarel.xinangou.lib.base.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;

import com.orhanobut.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Saves the trace of an uncaught exception to the crash folder and shows it in the main bundle's
 * ErrorMessageActivity; saved traces go to the server at the next launch.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {
    private static final CrashManager INSTANCE = new CrashManager();

    private Context mContext;

    private CrashManager() {
    }

    public static CrashManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Replaces any default handler set earlier, and that handler is not called afterwards.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // The trace is rendered to a string once and reused for both the file and the intent
        // extra.
        throwable.printStackTrace(new PrintWriter(trace));
        File dir = getCrashDir();
        // mkdirs returns false when the folder already exists. Its result is not checked, because
        // a failed write is caught below.
        dir.mkdirs();
        // One file per crash, named by the current time in milliseconds, so later crashes do not
        // overwrite earlier ones. A write failure is only logged, and the error screen still
        // opens.
        try (FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"))) {
            writer.write(trace.toString());
        } catch (IOException e) {
            Logger.e(e, "crash log not saved");
        }
        Intent intent = new Intent();
        // The target is given by class name, so it must be declared in the app's manifest, or
        // startActivity throws ActivityNotFoundException.
        intent.setClassName(mContext, "cn.sylarel.xinangou.app.main.activity.ErrorMessageActivity");
        intent.putExtra("error", trace.toString());
        // NEW_TASK is required when starting an activity from a non-activity context, and
        // CLEAR_TASK removes the crashed screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // The error screen starts in a new process once this one is gone.
        Process.killProcess(Process.myPid());
    }

    /**
     * Sends each saved trace and deletes it once the server has accepted it.
     */
    public void uploadCrashLog() {
        File[] files = getCrashDir().listFiles();
        // listFiles gives null when the folder does not exist, which is the case before any crash
        // has been saved.
        if (files == null) {
            return;
        }
        // flatMap runs the uploads concurrently. An error from any one of them ends the whole
        // stream, so files not yet confirmed stay for the next launch.
        Observable.from(files)
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(final File file) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("log", read(file));
                        return HttpClientManager.getInstance().getApiService()
                                .post(ParamsManager.composeParams("mtop.app.uploadCrashLog", params))
                                .flatMap(new HttpResultFunc<String>())
                                .map(new Func1<String, File>() {
                                    @Override
                                    public File call(String s) {
                                        return file;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        // A file is deleted only after HttpResultFunc has passed a success,
                        // because the map step turns that answer back into its file.
                        file.delete();
                    }
                });
    }

    private File getCrashDir() {
        return new File(FileManager.getInstance().getCacheDir(), "crash");
    }

    private static String read(File file) {
        // The whole file is read into one array sized by its length and decoded as UTF-8. An
        // IOException becomes an IllegalStateException, which inside flatMap reaches onError and
        // is logged.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
