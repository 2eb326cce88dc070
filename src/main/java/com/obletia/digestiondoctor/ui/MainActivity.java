/*
 * Hosts five top-level fragments behind a bottom navigation bar and swaps them into
 * R.id.fl_main_content as tabs are picked. initData makes every tab show its title, installs the
 * selection listener and opens the home tab. show maps a menu id to a slot in the fragments cache
 * and creates that slot's fragment through newFragment the first time it is needed.
 */
package com.obletia.digestiondoctor.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.fragment.DepartmentFragment;
import com.obletia.digestiondoctor.ui.fragment.KnowledgeFragment;
import com.obletia.digestiondoctor.ui.fragment.MainFragment;
import com.obletia.digestiondoctor.ui.fragment.MineFragment;
import com.obletia.digestiondoctor.ui.fragment.PatientFragment;

import java.lang.reflect.Field;

/** The main screen: the top-level fragments in a bottom navigation. */
public class MainActivity extends BaseActivity {
    public BottomNavigationView mBottomNavigation;
    /**
     * Holds one fragment per tab, indexed 0 to 4 in the order used by show and newFragment; a slot
     * stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarVisibility(false);
        mBottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // with five tabs the support library shifts them and shows only the selected one's title: show every title
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigation.getChildAt(0);
        try {
            // mShiftingMode is a private field of the support library's menu view, so it is
            // reached by reflection; if that fails, the stack trace is printed and the per-item
            // settings below still run.
            Field shiftingMode = BottomNavigationMenuView.class.getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            item.setShiftingMode(false);
            // Re-applies each item's checked state after the mode change so the item's look
            // matches it.
            item.setChecked(item.getItemData().isChecked());
        }
        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                show(item.getItemId());
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
        // Opens the home tab directly, without going through the listener.
        show(R.id.action_home);
    }

    private void show(int itemId) {
        int index;
        // Any id not listed, including R.id.action_home, falls to index 0, the home tab; for
        // example action_patient gives 2, which newFragment turns into PatientFragment.
        switch (itemId) {
            case R.id.action_information:
                index = 1;
                break;
            case R.id.action_patient:
                index = 2;
                break;
            case R.id.action_department:
                index = 3;
                break;
            case R.id.action_mine:
                index = 4;
                break;
            default:
                index = 0;
                break;
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
        }
        if (fragments[index] != null) {
            // Each call replaces whatever is in the container, even when the same tab is picked
            // again; commitAllowingStateLoss lets the switch go through after the activity's state
            // is saved, though that change is then not kept in the saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, fragments[index]).commitAllowingStateLoss();
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return MainFragment.getInstance();
            case 1:
                return KnowledgeFragment.getInstance();
            case 2:
                return PatientFragment.getInstance();
            case 3:
                return DepartmentFragment.getInstance();
            case 4:
                return MineFragment.getInstance();
            default:
                return null;
        }
    }

    @Override
    protected void initListeners() {
    }
}
