/*
 * Menu screen whose rows each open a section of the app. Two rows open BookGuideActivity with
 * different type extras, one opens MagicMainActivity and one opens NPCMainActivity. getInstance
 * hands out a single lazily created shared instance. onCreateView inflates the layout and makes
 * this fragment the click listener of all six rows, and onClick dispatches on the clicked view's
 * id.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvatro.wain.LEGA.BookGuideActivity;
import com.belvatro.wain.LEGA.MagicMainActivity;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.utility.BuilderIntent;

import java.lang.reflect.Field;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
	
	private static GuideFragment instance;
	
	private RelativeLayout guideLayout;
	private RelativeLayout systemMethodLayout;
	private RelativeLayout weaponClothLayout;
	private RelativeLayout monsterLayout;
	private RelativeLayout bigWorldLayout;
	private RelativeLayout videoLayout;
	
	/**
	 * Reuses the static instance once it exists, so every caller gets the same fragment object.
	 */
	public static GuideFragment getInstance() {
		if (instance == null) {
			instance = new GuideFragment();
		}
		
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.book_layout, container, false);
		guideLayout = (RelativeLayout)view.findViewById(R.id.guide);
		systemMethodLayout = (RelativeLayout)view.findViewById(R.id.system_method);
		weaponClothLayout = (RelativeLayout)view.findViewById(R.id.weapon_cloth);
		monsterLayout = (RelativeLayout)view.findViewById(R.id.monster);
		bigWorldLayout = (RelativeLayout)view.findViewById(R.id.big_world);
		videoLayout = (RelativeLayout)view.findViewById(R.id.vedio);
		
		weaponClothLayout.setOnClickListener(this);
		monsterLayout.setOnClickListener(this);
		bigWorldLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		systemMethodLayout.setOnClickListener(this);
		return view;
	}

	/**
	 * Clears the support Fragment's private child FragmentManager by reflection, so on a later
	 * attach getChildFragmentManager builds a new one instead of keeping the one tied to the
	 * earlier host. If the field is missing or inaccessible, detaching fails with a
	 * RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView()==null) {
			return;
		}
		getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide:
			// The two guide rows open the same activity and differ only in the value of the "type"
			// extra.
			new BuilderIntent(activity, BookGuideActivity.class)
			.putExtra("type", 111)
			.start();
			break;
		case R.id.system_method:
			new BuilderIntent(activity, BookGuideActivity.class)
			.putExtra("type", 222)
			.start();
			break;
		case R.id.weapon_cloth:
			new BuilderIntent(activity, MagicMainActivity.class).start();
			break;
		case R.id.monster:
			startActivity(new Intent(activity, NPCMainActivity.class));
			break;
		case R.id.big_world:
			break;
		case R.id.vedio:
			break;
		}
	}

	
}
