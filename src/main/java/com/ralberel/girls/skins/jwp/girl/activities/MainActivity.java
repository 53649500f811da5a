/*
 * Builds the home screen from the database in one fragment transaction. It loads every Screen row,
 * takes the first, and stacks into screenLayout a gallery for that screen followed by one fragment
 * per tab item of the screen. Database errors are only logged, so the screen can come up partly or
 * wholly empty. The security dialog is shown on every fresh launch either way.
 */
package com.ralberel.girls.skins.jwp.girl.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.ralberel.girls.skins.jwp.girl.fragmets.ButtonFragment;
import com.ralberel.girls.skins.jwp.girl.fragmets.GalleryFragment;
import com.ralberel.girls.skins.jwp.girl.utils.SecurityDialog;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows the first screen of the database: its gallery, then one fragment per tab item, and on a
 * fresh start the security dialog.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            try {
                List<Screen> screens = HelperFactory.getHelper().getScreenDao().getAllScreens();
                // With no Screen rows nothing is added and screenLayout stays empty.
                if (!screens.isEmpty()) {
                    showScreen(screens.get(0));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Reached even when loading failed, because the catch above only logs.
            new AlertDialog.Builder(this).setView(SecurityDialog.getView(this)).show();
        }
    }

    /**
     * Fragments appear in the order they are added: the screen's gallery first, then the tabs in
     * the order getTabsFromScreen returns them. The button tests rely on the gallery being child
     * 0.
     */
    private void showScreen(Screen screen) throws SQLException {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.screenLayout, GalleryFragment.newInstance(screen));
        for (TabItem tab : HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId())) {
            // Only the exact type "image" gets a gallery. Every other type, such as audio, video,
            // html or url, becomes a button fragment. The type must be non-null.
            if (tab.getType().equals("image")) {
                transaction.add(R.id.screenLayout, GalleryFragment.newInstance(tab));
            } else {
                transaction.add(R.id.screenLayout, ButtonFragment.newInstance(tab));
            }
        }
        // commit() only schedules the transaction on the main thread, so the fragments' views
        // exist only after the main looper has run.
        transaction.commit();
    }
}
