/*
 * Lets the user take a photo or pick one from the gallery, optionally crops it, and turns the
 * activity result into a bitmap or a file path. showPopup or showChooser offers the choice, and
 * its listeners call startCamera or pickFromGallery. The caller's onActivityResult must pass the
 * request code and intent to getBitmapResult or getPathResult with the same crop flag each time.
 * With crop on, a camera or gallery result launches the crop activity and yields null, and the
 * image arrives with the later REQUEST_CROP result.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quararex.dna.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickHelper {

	/**
	 * The result methods switch on these codes, so the caller must forward the request code
	 * unchanged.
	 */
	public static final int	REQUEST_CAMERA	= 1;
	public static final int	REQUEST_PICK	= 2;
	public static final int	REQUEST_CROP	= 3;

	/**
	 * Output path given to the camera, read back when REQUEST_CAMERA returns; it lives only in
	 * this static field.
	 */
	private static String	imagePath	= null;
	/**
	 * Popup from the latest showPopup call; each call replaces it, and the click listeners in this
	 * package dismiss it.
	 */
	static PopupWindow popupWindow;

	/**
	 * @param layoutResId
	 *            用来显示弹出层的XML文件，需要包含3个特定ID的按钮
	 *            <ul>
	 *            <li>{@link R.id.take_camera} 拍照按钮
	 *            <li>{@link R.id.select_photos} 从相册选择
	 *            <li>{@link R.id.cancel} 取消
	 *            </ul>
	 */
	public static void showPopup(Context context, View parent, int layoutResId, boolean isDialog) {
		LinearLayout popupView;

		// A layoutResId of 0 selects the default take_picture_popup layout.
		if (layoutResId == 0) {
			popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.take_picture_popup, null);
		} else {
			popupView = (LinearLayout) LayoutInflater.from(context).inflate(layoutResId, null);
		}

		// The popup is focusable and full width; the transparent background set below is what lets
		// touches outside dismiss it on older platforms.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));

		// The 0.6 dimming is undone by the DismissRestoreListener registered below with the same
		// flag.
		if (isDialog && context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = 0.6f;
			((Activity) context).getWindow().setAttributes(lp);
		}

		bindPopupActions(popupView);

		popupWindow.setOnDismissListener(new DismissRestoreListener(isDialog, context));

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Acts only for an Activity context; the item order, camera then gallery, must match the
	 * positions ChooserCallback checks.
	 */
	public static void showChooser(Context context, boolean isBottom, boolean showAnim) {
		if (context instanceof Activity) {
			List<String> items = new ArrayList<String>();
			items.add(context.getResources().getString(R.string.take_camera));
			items.add(context.getResources().getString(R.string.select_from_photos));

			PopupHelper.show(context, items, isBottom, showAnim, new ChooserCallback(context));
		}
	}

	/**
	 * Wires the buttons only when the inflated view's context is an Activity. Each of the three
	 * ids must exist in the layout, or setOnClickListener is called on null.
	 */
	private static void bindPopupActions(View popupView) {
		Context context = popupView.getContext();

		if (context instanceof Activity) {

			final Activity activity = (Activity) context;

			popupView.findViewById(R.id.take_camera).setOnClickListener(new CameraClickListener(activity));

			popupView.findViewById(R.id.select_photos).setOnClickListener(new GalleryClickListener(activity));

			popupView.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener());

		}
	}

	/**
	 * Camera and gallery results without crop are decoded with 1024 * 1024 passed to
	 * decodeSampledBitmap. With crop, startCrop is launched and null is returned, and the decode
	 * with 400 * 1024 runs only if the crop cannot start. A REQUEST_CROP result is decoded from
	 * the returned URI's path. Each decoded bitmap is rotated by its EXIF angle.
	 */
	public static Bitmap getBitmapResult(Activity activity, boolean crop, int requestCode, Intent data) {
		Uri uri = null;
		Bitmap bitmap = null;
		String filePath = null;
		switch (requestCode) {
		case REQUEST_CAMERA:
			filePath = imagePath;
			uri = Uri.fromFile(new File(imagePath));
			if (crop) {
				boolean next = startCrop(activity, uri);
				if (!next) {
					bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 400 * 1024);
				}
			} else {
				bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 1024 * 1024);
			}
			break;

		case REQUEST_PICK:
			uri = data.getData();
			filePath = ImageUtils.getFilePathFromUri(activity, uri);
			if (crop) {
				boolean next = startCrop(activity, uri);
				if (!next) {
					bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 400 * 1024);
				}
			} else {
				bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 1024 * 1024);
			}
			break;
		case REQUEST_CROP:
			uri = data.getData();
			if (uri != null) {
				bitmap = ImageUtils.decodeSampledBitmap(activity, uri.getPath(), 400 * 1024);
				int rotation = ImageUtils.getExifRotation(uri.getPath());
				if (rotation != 0)
					return ImageUtils.rotateBitmap(rotation, bitmap);

				return bitmap;
			}
			break;
		}

		// once the crop has started the result arrives later with REQUEST_CROP
		if (crop && bitmap == null) {
			bitmap = null;
		} else {
			// Here filePath is the camera file or the gallery path resolved from the content URI.
			int rotation = ImageUtils.getExifRotation(filePath);
			if (rotation != 0)
				bitmap = ImageUtils.rotateBitmap(rotation, bitmap);
		}

		return bitmap;
	}

	/**
	 * Follows the same flow as getBitmapResult but returns a path: the crop output URI's path for
	 * REQUEST_CROP, otherwise the camera or gallery file path. It returns null while a crop is
	 * pending.
	 */
	public static String getPathResult(Activity activity, boolean crop, int requestCode, Intent data) {
		Uri uri = null;
		Bitmap bitmap = null;
		String filePath = null;
		String resultFilePath = null;
		switch (requestCode) {
		case REQUEST_CAMERA:
			filePath = imagePath;
			uri = Uri.fromFile(new File(imagePath));
			if (crop) {
				boolean next = startCrop(activity, uri);
				if (!next) {
					bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 400 * 1024);
				}
			} else {
				bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 1024 * 1024);
			}
			break;

		case REQUEST_PICK:
			uri = data.getData();
			filePath = ImageUtils.getFilePathFromUri(activity, uri);
			if (crop) {
				boolean next = startCrop(activity, uri);
				if (!next) {
					bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 400 * 1024);
				}
			} else {
				bitmap = ImageUtils.decodeSampledBitmap(activity, filePath, 1024 * 1024);
			}
			break;
		case REQUEST_CROP:
			uri = data.getData();
			if (uri != null) {
				resultFilePath = uri.getPath();
				bitmap = ImageUtils.decodeSampledBitmap(activity, uri.getPath(), 400 * 1024);
				int rotation = ImageUtils.getExifRotation(uri.getPath());
				if (rotation != 0)
					bitmap = ImageUtils.rotateBitmap(rotation, bitmap);

				return resultFilePath;
			}
			break;
		}

		// With crop set and no bitmap, the crop result is still to come, so resultFilePath stays
		// null.
		if (!crop || bitmap != null) {
			int rotation = ImageUtils.getExifRotation(filePath);
			if (rotation != 0)
				bitmap = ImageUtils.rotateBitmap(rotation, bitmap);

			resultFilePath = filePath;
		}

		return resultFilePath;
	}

	/**
	 * Decodes the full image behind a content URI through a read-only file descriptor, with no
	 * sampling; returns null if the URI can't be opened.
	 */
	public static Bitmap decodeUri(Context context, Uri uri) {
		Bitmap bitmap = null;
		ParcelFileDescriptor fd = null;
		try {
			fd = context.getContentResolver().openFileDescriptor(uri, "r");
			FileDescriptor fileDescriptor = fd.getFileDescriptor();
			bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * The path is stored in imagePath before the launch so REQUEST_CAMERA can find it. Both
	 * getCameraOutputFile calls must name the same file. Returns false if anything throws, such as
	 * when no app handles the capture intent.
	 */
	public static boolean startCamera(Activity activity) {
		try {
			imagePath = FileHelper.getCameraOutputFile().getAbsolutePath();
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileHelper.getCameraOutputFile()));
			activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Works like startCamera but writes to the caller's path; handle the result as a
	 * REQUEST_CAMERA result.
	 */
	public static boolean startCameraTo(Activity activity,String path) {
		try {
			imagePath = path;
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns false if the launch throws, for example when no activity handles ACTION_PICK.
	 */
	public static boolean pickFromGallery(Activity activity) {
		try {
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(galleryIntent, REQUEST_PICK);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Requests a 1:1 unscaled crop of the URI. The added category limits the match to activities
	 * that declare it. Returns false if none starts, and the result methods then decode the
	 * uncropped image instead.
	 */
	public static boolean startCrop(Activity activity, Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("scale", false);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("return-data", true);
			intent.putExtra("type", "avatar");
			intent.addCategory("com.quararex.common.crop.CropImage");
			activity.startActivityForResult(intent, REQUEST_CROP);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
