/*
 * Shows the string passed in the "error" intent extra in the layout's text1 view, using a plain
 * AppCompatActivity rather than BaseActivity.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;

public class ErrorMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_message);
        ((TextView) findViewById(android.R.id.text1)).setText(getIntent().getStringExtra("error"));
    }
}
