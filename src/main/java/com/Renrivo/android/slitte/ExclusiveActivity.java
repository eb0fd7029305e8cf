/*
 * Shows a single tapp on its own screen. It reads the tab from the intent, titles the activity
 * with it and puts the tapp's view fragment into the content root.
 */
package com.Renrivo.android.slitte;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.manager.TabManager;

/**
 * Shows the tapp of the extra "INTENT_EXTRA_TAPP" alone, outside the navigation.
 */
public class ExclusiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        Tab tab = getIntent().getParcelableExtra("INTENT_EXTRA_TAPP");
        setTitle(tab.getText());
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding it again would stack a copy.
        if (_savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TabManager.createViewFragment(tab))
                    .commit();
        }
    }
}
