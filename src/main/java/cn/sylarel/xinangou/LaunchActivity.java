package cn.sylarel.xinangou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.xinangou.app.main.activity.LoadingActivity;

/**
 * The launcher, and the entrance of push and IM notifications: it hands its intent, with the
 * launch and notification extras, on to the splash of the main bundle.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, LoadingActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
