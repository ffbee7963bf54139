/*
 * Sets up the launcher screen: inflates its layout and gives the ViewPager a TabAdapter, backed by
 * the support fragment manager, for the one web type the app reads.
 */
package com.zalrimex.csdnblog.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.adapter.TabAdapter;
import com.zalrimex.csdnblog.manager.TypeManager;

/**
 * The launcher: one tab a channel of the CSDN blog site.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		tabAdapter.setWebType(TypeManager.WEB_TYPE_CSDN);
		((ViewPager) findViewById(R.id.pager)).setAdapter(tabAdapter);
	}
}
