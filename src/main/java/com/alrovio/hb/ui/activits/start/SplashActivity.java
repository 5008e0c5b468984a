package com.alrovio.hb.ui.activits.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovio.hb.main.MainActivity;

/**
 * The launcher (also behind the ".newSplashActivity" alias, and started again by
 * BaseRootActivity.restartApp). It opens MainActivity at once and closes. Extras it was started
 * with, such as the "type" and "url" of a notification, go on to MainActivity, which routes them
 * through SkipTools.skipNotif. Logging in is not asked here: screens and requests that need an
 * account lead to LoginActivity themselves.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}
