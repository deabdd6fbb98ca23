// Stand-in for the NIM UI kit's chat screen: a toolbar titled with the
// peer's account and a MessageFragment with the extras "account", "customization" and "anchor".
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.fragment.MessageFragment;

public class P2PMessageActivity extends AppCompatActivity {
    protected MessageFragment messageFragment;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_p2p);
        initToolBar();
        // Titles the screen with the raw account, where the UI kit's chat screen shows the peer's
        // display name.
        this.<TextView>findView(R.id.toolbar_title).setText(getIntent().getStringExtra("account"));
        messageFragment = new MessageFragment();
        messageFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nim_message_fragment_container, messageFragment).commit();
    }

    protected void initToolBar() {
        mToolbar = findView(R.id.nim_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        messageFragment.onActivityResult(requestCode, resultCode, data);
    }
}
