/*
 * Main screen that hosts the tab fragments under one of two bottom navigation bars. onCreate wires
 * both bars to showFragment and opens the login screen on top. onResume publishes this activity
 * through commDefine statics, refreshes telephony data when READ_PHONE_STATE is granted, and swaps
 * bars only when the edition has changed. showFragment keeps one fragment per tab, tagged with its
 * item id, and permission results are routed to the fragment that is showing.
 */
package com.hw.telphonecall.mainfragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hw.hwarchitelib.utils.utilsPhone;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.databinding.ActivityMainBinding;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.aboutme.AboutMeFragment;
import com.hw.telphonecall.mainfragment.develop.DevelopFragment;
import com.hw.telphonecall.mainfragment.person.PersonFragment;
import com.hw.telphonecall.utils.utilsPhoneManager;

/**
 * Launcher. FREE and PERSON use nav_view_person (leads, about me), ENTERPRISE nav_view_enterprise
 * (develop, about me); the edition changes after login and payment, so it is chosen in onResume.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    /**
     * Null until the first onResume, so that first call always shows a tab.
     */
    private BottomNavigationView currNavView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.navViewPerson.setOnNavigationItemSelectedListener(item -> showFragment(item.getItemId()));
        binding.navViewEnterprise.setOnNavigationItemSelectedListener(item -> showFragment(item.getItemId()));

        // 登录页盖在主界面之上，登录完成后 finish() 回到这里
        if (savedInstanceState == null) {
            // Runs only on a fresh start; when the activity is recreated from saved state, login
            // is not opened again.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other code, such as utilsPhone.getLine1Phone, reads these statics, so they point to this
        // activity whenever it is in front.
        commDefine.CURR_CONTEXT_INST = this;
        commDefine.CURR_ACTIVITY_INST = this;
        // Without the permission, the telecom setup and the card count are skipped, leaving
        // commDefine.telPhoneCount as it was.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            utilsPhoneManager.initTelecomManager(this);
            commDefine.telPhoneCount = utilsPhone.getTelPhoneNum(this);
        }

        boolean enterprise = commDefine.BASE_PRODUCT_USER_CURRVER.equals(commDefine.BASE_PRODUCT_USER_ENTERPRISE);
        BottomNavigationView navView = enterprise ? binding.navViewEnterprise : binding.navViewPerson;
        binding.navViewPerson.setVisibility(enterprise ? View.GONE : View.VISIBLE);
        binding.navViewEnterprise.setVisibility(enterprise ? View.VISIBLE : View.GONE);
        // Resuming with the same edition keeps the selected tab; a change of edition shows the
        // selected tab of the other bar.
        if (navView != currNavView) {
            currNavView = navView;
            showFragment(navView.getSelectedItemId());
        }
    }

    // 每个标签页的碎片只创建一次并保持附着（其广播接收器依赖活动），切换时显示/隐藏
    private boolean showFragment(int itemId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            // Every added fragment is hidden first, so exactly one ends up shown.
            transaction.hide(added);
        }
        // The tag is the item id as text, so each tab's fragment is found again instead of being
        // recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(itemId));
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            if (itemId == R.id.navigation_person) {
                fragment = new PersonFragment();
            } else if (itemId == R.id.navigation_develop) {
                fragment = new DevelopFragment();
            } else {
                // Any other item id, including the about-me item, gets AboutMeFragment.
                fragment = new AboutMeFragment();
            }
            transaction.add(R.id.container, fragment, String.valueOf(itemId));
        }
        transaction.commit();
        // Returning true marks the item as selected in the bar.
        return true;
    }

    // 碎片经 ActivityCompat.requestPermissions(活动) 申请权限，结果转交当前显示的碎片
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only the visible fragment gets the result; hidden tabs are skipped.
            if (!fragment.isHidden()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
