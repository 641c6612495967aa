package com.cyrotro.butterfly.zipper.screen.locking;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Help screen. It shows what the buttons of the home screen and of the pad screen do.
 */
public class GlobalHelp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);
    }
}
