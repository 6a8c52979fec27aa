/*
 * Shows one equipment item's details as an overlay. onCreate tints the translucent bars with a
 * half-translucent colour, inflates the layout, and binds the views and the close button. Each
 * time the window gains focus, the serializable "details" extra is read and applied. That step
 * sizes the frame and image from the screen width, loads the icon or the full image, toggles the
 * badge, fills in the name and description, and rebuilds the attribute grid. The screen closes
 * through the close button or through a touch-down that no child view consumed.
 */
package com.belvatro.wain.LEGA;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.adapter.WeaponsDetailsAdapter;
import com.belvatro.wain.LEGA.model.WeaponsDetailsGridViewModel;
import com.belvatro.wain.LEGA.model.WeaponsModel;
import com.belvatro.wain.LEGA.utils.DensityUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.utils.ScreenUtils;

import java.util.ArrayList;

public class WeaponsDetailsActivity extends BaseSherlockActivity implements
		View.OnClickListener {
	private ImageView equipImage;
	private ImageView vipBadge;
	private Button nameButton;
	private TextView descView;
	private GridView detailsGrid;
	private ImageButton closeButton;

	/**
	 * Static, so one loader and one set of options serve every instance; the options are built
	 * once when the class loads.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private static DisplayImageOptions displayOptions = DisplayOptionsFactory
			.getDetailOptions();

	private WeaponsDetailsAdapter detailsAdapter;
	private WeaponsModel.Data equipData;
	/**
	 * Kept across focus changes; buildDetailItems clears it before adding rows, so regaining focus
	 * does not duplicate them.
	 */
	private ArrayList<WeaponsDetailsGridViewModel> detailItems = new ArrayList<WeaponsDetailsGridViewModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			StatusBarTinter tintManager = new StatusBarTinter(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.translucent_half));
		}

		setContentView(R.layout.weapons_details_layout);
		bindViews();
		bindClickListeners();
	}

	/**
	 * Row labels shown verbatim as the left-hand text of each grid cell.
	 */
	public static final String REQUIRE_LEVEL_LABEL = "需要等级";
	public static final String REQUIRE_PHY_ATK_LABEL = "需要攻击力";
	public static final String REQUIRE_MAG_ATK_LABEL = "需要魔法值";
	public static final String REQUIRE_TAO_ATK_LABEL = "需求精神力";

	public static final String PHY_ATK_LABEL = "攻   击";
	public static final String MAG_ATK_LABEL = "魔   法";
	public static final String TAO_ATK_LABEL = "道   术";
	public static final String PHY_DEF_LABEL = "防   御";
	public static final String MAG_DEF_LABEL = "魔   防";
	public static final String MAX_HP_LABEL = "最大体力值";
	public static final String MAX_MP_LABEL = "最大魔法值";
	public static final String ACCURACY_LABEL = "准   确";
	public static final String AGILITY_LABEL = "敏   捷";
	public static final String ATK_SPEED_LABEL = "攻击速度";
	public static final String MAG_DODGE_LABEL = "魔法躲避";
	public static final String WEIGHT_LABEL = "重   量";

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus gain, not only the first one, so the layout work is redone and a new
		// adapter is created each time.
		if (hasFocus) {
			applyEquipData();
		}
	}

	private void applyEquipData() {
		// Without the extra, equipData keeps its earlier value, which is null on the first pass,
		// and nothing is drawn.
		if (getIntent().hasExtra("details")) {
			equipData = (WeaponsModel.Data) getIntent().getSerializableExtra(
					"details");
		}

		if (equipData != null) {
			// Worked example: on a 1080 px screen at density 3, padding is 300 px, so the frame is
			// match-parent wide with 300 px side margins and (1080 - 600) / 1.3 = 369.2, truncated
			// to 369 px tall.
			int padding = DensityUtils.dpToPx(activity, 100);
			int screenWidth = ScreenUtils.getScreenWidth(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,
					(int) ((screenWidth - 2 * padding) / 1.3));
			lp.setMargins(padding, 0, padding, 0);
			findViewById(R.id.fra).setLayoutParams(lp);

			// Items whose EquipType is not 1 get a square icon. Its side is a quarter of the
			// screen width less 36 dp, minus 20 dp; on the same screen that is (1080 - 108) / 4 =
			// 243, minus 60 = 183 px. Type 1 loads EquipImage without resizing the view.
			if (equipData.EquipType != 1) {
				FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) equipImage
						.getLayoutParams();
				int st = (screenWidth - DensityUtils.dpToPx(activity, 36)) / 4;
				imgLp.width = st - DensityUtils.dpToPx(activity, 20);
				imgLp.height = st - DensityUtils.dpToPx(activity, 20);
				equipImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(equipData.EquipIcon, equipImage, displayOptions);
			}

			else
				imageLoader.displayImage(equipData.EquipImage, equipImage,
						displayOptions);
			
			// The badge appears only for the combination NormalEquip 0 with ArtifactEquip 1.
			if (equipData.NormalEquip == 0 && equipData.ArtifactEquip == 1) {
				vipBadge.setVisibility(View.VISIBLE);
			} else {
				vipBadge.setVisibility(View.GONE);
			}
			
			nameButton.setText(equipData.EquipName);
			descView.setText(equipData.EquipDesc);
			
			buildDetailItems();
			detailsAdapter = new WeaponsDetailsAdapter(detailItems, activity);
			detailsGrid.setAdapter(detailsAdapter);
		}
	}

	/**
	 * Adds one row for each field that is neither null nor empty, in a fixed order: requirements,
	 * then ranged attack and defence stats, then single values. Ranged rows join the minimum and
	 * maximum with a dash, so PhyAtk "10" with MaxPhyAtk "20" shows as "10-20"; only the minimum
	 * is tested for presence.
	 */
	private void buildDetailItems() {
		detailItems.clear();

		if (equipData.RequireLevel != null && !equipData.RequireLevel.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(REQUIRE_LEVEL_LABEL,
					equipData.RequireLevel));
		}

		if (equipData.RequireMaxPhyAtk != null
				&& !equipData.RequireMaxPhyAtk.equals("")) {
			detailItems
					.add(new WeaponsDetailsGridViewModel(REQUIRE_PHY_ATK_LABEL,
							equipData.RequireMaxPhyAtk));
		}

		if (equipData.RequireMaxMagAtk != null
				&& !equipData.RequireMaxMagAtk.equals("")) {
			detailItems
					.add(new WeaponsDetailsGridViewModel(REQUIRE_MAG_ATK_LABEL,
							equipData.RequireMaxMagAtk));
		}

		if (equipData.RequireMaxTaoAtk != null
				&& !equipData.RequireMaxTaoAtk.equals("")) {
			detailItems
					.add(new WeaponsDetailsGridViewModel(REQUIRE_TAO_ATK_LABEL,
							equipData.RequireMaxTaoAtk));
		}

		if (equipData.PhyAtk != null && !equipData.PhyAtk.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(PHY_ATK_LABEL,
					equipData.PhyAtk + "-" + equipData.MaxPhyAtk));
		}

		if (equipData.MagAtk != null && !equipData.MagAtk.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(MAG_ATK_LABEL,
					equipData.MagAtk + "-" + equipData.MaxMagAtk));
		}

		if (equipData.TaoAtk != null && !equipData.TaoAtk.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(TAO_ATK_LABEL,
					equipData.TaoAtk + "-" + equipData.MaxTaoAtk));
		}

		if (equipData.PhyDef != null && !equipData.PhyDef.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(PHY_DEF_LABEL,
					equipData.PhyDef + "-" + equipData.MaxPhyDef));
		}

		if (equipData.MagDef != null && !equipData.MagDef.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(MAG_DEF_LABEL,
					equipData.MagDef + "-" + equipData.MaxMagDef));
		}

		// From here each row shows a single value instead of a range.
		if (equipData.MaxHp != null && !equipData.MaxHp.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(MAX_HP_LABEL,
					equipData.MaxHp));
		}

		if (equipData.MaxMp != null && !equipData.MaxMp.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(MAX_MP_LABEL,
					equipData.MaxMp));
		}

		if (equipData.Accurate != null && !equipData.Accurate.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(ACCURACY_LABEL,
					equipData.Accurate));
		}

		if (equipData.Agility != null && !equipData.Agility.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(AGILITY_LABEL,
					equipData.Agility));
		}

		if (equipData.AtkSpeed != null && !equipData.AtkSpeed.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(ATK_SPEED_LABEL,
					equipData.AtkSpeed));
		}

		if (equipData.MagDodge != null && !equipData.MagDodge.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(MAG_DODGE_LABEL,
					equipData.MagDodge));
		}

		if (equipData.Weight != null && !equipData.Weight.equals("")) {
			detailItems.add(new WeaponsDetailsGridViewModel(WEIGHT_LABEL,
					equipData.Weight));
		}
	}

	/**
	 * Must run after bindViews, because closeButton is null until then.
	 */
	private void bindClickListeners() {
		closeButton.setOnClickListener(this);
	}

	/**
	 * Must run after setContentView, since the views are looked up in the inflated layout.
	 */
	private void bindViews() {
		equipImage = (ImageView) findViewById(R.id.img);
		vipBadge = (ImageView) findViewById(R.id.img_vip);
		nameButton = (Button) findViewById(R.id.btn_name);
		descView = (TextView) findViewById(R.id.txt_details);
		detailsGrid = (GridView) findViewById(R.id.gd_details);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the close button's id is handled; a click from any other view does nothing.
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishes on the first touch-down that reaches the activity, which means no child view
		// consumed it; the event is still passed on to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			finish();
		return super.onTouchEvent(event);
	}
}
