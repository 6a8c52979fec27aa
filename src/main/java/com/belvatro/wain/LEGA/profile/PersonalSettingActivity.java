/*
 * Edits the user's profile: avatar, nickname, gender, birthday, province and city. onCreate builds
 * the views, shows the locally stored user info, requests fresh info from /api/User/GetUserInfo
 * and starts loading provinces on a background thread. Tapping a field opens a wheel or date
 * picker in a bottom popup, and each picker's listeners receive this activity and the text view to
 * update. The save button posts the text fields as one form. A new avatar is uploaded on its own
 * as soon as a picture comes back.
 */
package com.belvatro.wain.LEGA.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseActivityBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.belvatro.wain.LEGA.utils.KeyboardUtils;
import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.belvatro.wain.LEGA.widgets.BirthdayPicker;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.belvatro.wain.LEGA.widgets.WheelPickerView;
import com.quararex.dna.model.CityModel;
import com.quararex.dna.model.ProvinceModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.ImagePickHelper;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑个人资料: 头像, 昵称, 性别, 生日, 省份, 城市<br>
 * default_edit (1 头像 ... 6 性别) 打开时直接进入对应的编辑
 */
public class PersonalSettingActivity extends BaseActivityBl implements View.OnClickListener {

	static final String TAG = PersonalSettingActivity.class.getSimpleName();

	/**
	 * Passed to MaxLengthTextWatcher, which reports through ToastMessageCallback.
	 */
	private static final int MAX_NAME_LENGTH = 12;

	ImageView avatarView;
	EditText nickNameEdit;
	TextView sexText;
	TextView birthdayText;
	TextView provinceText;
	TextView cityText;

	ImageLoader imageLoader2 = ImageLoader.getInstance();
	DisplayImageOptions imageOptions = DisplayOptionsFactory.getAvatarOptions();

	/**
	 * Starts as the locally stored info and may be null, in which case fillUserInfo does nothing.
	 */
	User.UserInfo userInfo;
	String headImageUrl;
	/**
	 * Read from the default_edit extra. 0, which is also the value when the extra is absent, means
	 * nothing opens automatically.
	 */
	int defaultEditMode;

	/**
	 * Indexed by the gender code, so code 2 shows the third name.
	 */
	private String[] genderNames = new String[] { "保密", "男", "女" };
	int gender;
	/**
	 * Sent as GenderCode on save, and used as the gender picker's start index.
	 */
	int genderCode;
	String genderText;
	String birthday;

	List<ProvinceModel.BaseProvince> provinces;
	String[] provinceNames;
	/**
	 * Index into provinces; the city tap uses it to choose which ProID's cities are loaded.
	 */
	int provinceIndex;
	String province;

	List<CityModel.BaseCity> cities;
	String[] cityNames;
	int cityIndex;
	String city;

	// the province wheel is kept in cityPicker/cityPopup and the city wheel in
	// provincePicker/provincePopup: the Province* and City* listeners read them so
	WheelPickerView cityPicker;
	PopupWindow cityPopup;
	WheelPickerView provincePicker;
	PopupWindow provincePopup;
	WheelPickerView genderPicker;
	PopupWindow genderPopup;
	BirthdayPicker datePicker;
	PopupWindow datePopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prof_personal_setting_layout);
		defaultEditMode = getIntent().getIntExtra("default_edit", 0);
		initViews();
		loadUserInfo();
		// The flag is false here; the province tap passes true after showing the loading dialog.
		new Thread(new ProvinceLoadRunnable(this, false)).start();
		if (defaultEditMode != 0) {
			// Posted with a 300 ms delay, so it runs on the UI thread after onCreate has returned.
			avatarView.postDelayed(new AutoClickRunnable(this), 300);
		}
	}

	private void initViews() {
		initActionBar();
		if (actionBarTitle != null) {
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText(getString(R.string.prof_edit_profile_label));
		}
		if (actionBarLeftIcon != null) {
			actionBarLeftIcon.setOnClickListener(new ExitButtonClickListener(this));
		}
		if (actionBarRightText != null) {
			actionBarRightText.setVisibility(View.VISIBLE);
			actionBarRightText.setText(getString(R.string.prof_save_label));
			actionBarRightText.setOnClickListener(new SaveButtonClickListener(this));
		}

		avatarView = (ImageView) findViewById(R.id.avatar);
		nickNameEdit = (EditText) findViewById(R.id.nickname_et);
		sexText = (TextView) findViewById(R.id.sex_tv);
		birthdayText = (TextView) findViewById(R.id.birthday_tv);
		provinceText = (TextView) findViewById(R.id.province_tv);
		cityText = (TextView) findViewById(R.id.city_tv);

		nickNameEdit.addTextChangedListener(new MaxLengthTextWatcher(MAX_NAME_LENGTH, nickNameEdit,
				new ToastMessageCallback(this)));
		avatarView.setOnClickListener(this);
		nickNameEdit.setOnClickListener(this);
		sexText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	private void loadUserInfo() {
		// The cached info shows at once; UserInfoResponseListener receives the server copy.
		userInfo = User.getUserInfo(activity);
		fillUserInfo();
		String url = UrlBuilder.identityUrl(activity, "/api/User/GetUserInfo");
		RequestHelper.getRequest(activity, url, null, new UserInfoResponseListener(this), null,
				User.class, loadingDialog);
	}

	final void fillUserInfo() {
		if (userInfo == null) {
			return;
		}
		nickNameEdit.setText(userInfo.UserName);
		headImageUrl = userInfo.HeadImage;
		imageLoader2.displayImage(FileNameUtils.addIndexSuffix(headImageUrl, 2), avatarView, imageOptions);
		// A code past the end of genderNames falls back to 0, so a code of 5 shows the first name.
		genderCode = userInfo.GenderCode < genderNames.length ? userInfo.GenderCode : 0;
		genderText = genderNames[genderCode];
		sexText.setText(genderText);
		birthday = DateUtils.formatIsoToDisplay(userInfo.Birthday, false);
		birthdayText.setText(birthday);
		// A null province or city becomes an empty string, which the city tap treats as no
		// province chosen.
		province = userInfo.Province == null ? "" : userInfo.Province;
		provinceText.setText(province);
		city = userInfo.City == null ? "" : userInfo.City;
		cityText.setText(city);
	}

	/**
	 * Runs from the save button. An empty or blank nickname stops here with a toast and no
	 * request.
	 */
	final void saveUserInfo() {
		String userName = nickNameEdit.getText().toString().trim();
		if ("".equals(userName)) {
			ToastUtils.showShort(activity, getString(R.string.prof_nickname_empty_label));
			return;
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserName", userName);
		params.put("GenderCode", String.valueOf(genderCode));
		// Null fields are sent as empty strings; the avatar is not part of this form.
		params.put("Birthday", birthday == null ? "" : birthday);
		params.put("Province", province == null ? "" : province);
		params.put("City", city == null ? "" : city);
		String url = UrlBuilder.identityUrl(activity, IntentKeys.updateUserInfoPath);
		RequestHelper.postRequest(activity, url, params, new UserUpdateListener(this), null,
				User.class, loadingDialog);
	}

	private void uploadAvatar(Bitmap bitmap) {
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		// The name joins the stored login user id, the text head_img_ and the time in whole
		// seconds. For example, id 42 at 1700000123456 ms gives 42head_img_1700000123.jpg.
		params.put("fileName", appConfig.getInt("login_user_id") + "head_img_"
				+ (System.currentTimeMillis() / 1000) + ".jpg");
		// The image is sent as Base64 text inside the form.
		params.put("file", ImageUtils.bitmapToBase64(bitmap));
		String url = UrlBuilder.identityUrl(activity, IntentKeys.updateHeadImagePath);
		RequestHelper.postRequest(activity, url, params, new AvatarUploadListener(this), null,
				ReturnModel.class, loadingDialog);
	}

	final void logout() {
		// No callback is passed, so nothing here runs after the logout.
		LoginUtils.ptLogout(activity, (LoginUtils.LoginCallback) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop step leaves the avatar unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == ImagePickHelper.REQUEST_CAMERA || requestCode == ImagePickHelper.REQUEST_PICK
				|| requestCode == ImagePickHelper.REQUEST_CROP) {
			// the picture is cropped first: the bitmap comes with REQUEST_CROP
			Bitmap bitmap = ImagePickHelper.getBitmapResult(activity, true, requestCode, data);
			// A null bitmap uploads nothing.
			if (bitmap != null) {
				uploadAvatar(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			ImagePickHelper.showChooser(activity, true, true);
			break;
		case R.id.nickname_et:
			// Focuses the field and moves the cursor past the last character before opening the
			// keyboard.
			nickNameEdit.requestFocus();
			nickNameEdit.setSelection(nickNameEdit.getText().length());
			KeyboardUtils.showKeyboard(activity, nickNameEdit);
			break;
		case R.id.sex_tv:
			showGenderPicker(sexText);
			break;
		case R.id.birthday_tv:
			showDatePicker(birthdayText);
			break;
		case R.id.province_tv:
			// The dialog is shown here, before the loading thread starts.
			loadingDialog.show();
			new Thread(new ProvinceLoadRunnable(this, true)).start();
			break;
		case R.id.city_tv:
			// Cities need the loaded province list and a chosen province; otherwise a toast asks
			// for a province.
			if (provinces == null || provinces.isEmpty() || province == null || "".equals(province)) {
				ToastUtils.showShort(activity, getString(R.string.prof_select_province_label));
			} else {
				loadingDialog.show();
				new Thread(new CityLoadRunnable(this, provinces.get(provinceIndex).ProID)).start();
			}
			break;
		}
	}

	final void showProvincePicker(TextView textView, String[] names, int index) {
		// Builds the wheel from the given names at the given start index. The select, dismiss and
		// confirm listeners get the text view to update.
		cityPicker = new WheelPickerView(activity, names, index);
		cityPicker.setPickNumChangeListener(new ProvincePickerSelectListener(this, textView));
		cityPicker.setHideBottomListener(new ProvincePickerDismissListener(this));
		cityPicker.setFinishBottomListener(new ProvincePickerConfirmListener(this, textView));
		cityPopup = showPickerPopup(cityPicker);
	}

	final void showCityPicker(TextView textView, String[] names, int index) {
		// Same setup as the province wheel, for the city names of the chosen province.
		provincePicker = new WheelPickerView(activity, names, index);
		provincePicker.setPickNumChangeListener(new CityPickerSelectListener(this, textView));
		provincePicker.setHideBottomListener(new CityPickerDismissListener(this));
		provincePicker.setFinishBottomListener(new CityPickerConfirmListener(this, textView));
		provincePopup = showPickerPopup(provincePicker);
	}

	private void showGenderPicker(TextView textView) {
		// Starts on the current genderCode.
		genderPicker = new WheelPickerView(activity, genderNames, genderCode);
		genderPicker.setPickNumChangeListener(new OptionPickerSelectListener(this, textView));
		genderPicker.setHideBottomListener(new OptionPickerDismissListener(this));
		genderPicker.setFinishBottomListener(new OptionPickerConfirmListener(this, textView));
		genderPopup = showPickerPopup(genderPicker);
	}

	private void showDatePicker(TextView textView) {
		// If the birthday is null or fails to parse, the picker starts on today's date.
		Date date = DateUtils.parseYmdDate(birthday);
		datePicker = new BirthdayPicker(activity, date == null ? new Date() : date);
		datePicker.setPickNumChangeListener(new DatePickerChangeListener(this, textView));
		datePicker.setHideBottomListener(new DatePickerDismissListener(this));
		datePicker.setFinishBottomListener(new DatePickerConfirmListener(this, textView));
		datePopup = showPickerPopup(datePicker);
	}

	private PopupWindow showPickerPopup(View picker) {
		// The keyboard is hidden first so it does not cover the popup.
		KeyboardUtils.hideKeyboardInActivity(activity);
		PopupWindow popup = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable, together with outside touches, lets a tap outside
		// close the popup.
		popup.setBackgroundDrawable(new ColorDrawable(0x0));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.BottomPopupAnimation);
		// Anchored to the window's decor view at the bottom edge, with no offset.
		popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return popup;
	}
}
