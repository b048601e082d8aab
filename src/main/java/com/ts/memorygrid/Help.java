package com.ts.memorygrid;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen, opened by the help buttons of the menu and the game screen. It shows the rules.
 */
public class Help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}
