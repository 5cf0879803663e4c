package com.almero.app.skyhold;

import android.app.Activity;
import android.os.Bundle;

/**
 * Background folder picker: the folder list with its Cancel and Done bar.
 */
public class VisualBGPathActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries the list and its Cancel and Done bar. This activity adds no behaviour
        // of its own.
        setContentView(R.layout.list_done_cancel);
    }
}
