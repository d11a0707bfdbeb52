/*
 * Activity with no layout of its own that starts an image picker as soon as it is created, passes
 * the first returned path to ImageSelectorCallback under the tag from its intent, then clears that
 * tag and finishes. A second path, through init, builds photos, camera and cancel options in two
 * parallel lists and shows them as a list dialog, where the tapped index picks the option. A
 * shared dismiss listener works with that dialog: choosing a launching action sets a flag so that
 * closing the dialog leaves the activity open, while any other dismissal posts a finish to the
 * main thread.
 */
package com.alsavo.component.widget.input.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.alsavo.base.utils.DDStorageUtils;
import com.alsavo.baseui.dialog.DDAlert;
import com.alsavo.baseui.dialog.DDAlertMenuItem;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.commons.control.DDController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {

    /**
     * These are request codes for startActivityForResult; onActivityResult below acts only on
     * IMAGE_PICKER.
     */
    private final int IMAGE_PICKER = 1011;
    private final int IMAGE_CAPTURE_CODE = 1010;
    private final int IMAGE_CLIP_PIC = 1012;

    /**
     * These values of the int extra read in init decide which menu options appear, and any value
     * other than 1 or 2 gives all three options.
     */
    public static final int IMAGE_SELECTOR = 0;
    public static final int IMAGE_SELECTOR_PHOTOS = 1;
    public static final int IMAGE_SELECTOR_CAMERA = 2;

    private Context mContext;
    /**
     * The tag is passed with the callback and to clear, so the result reaches whatever is
     * registered under the same tag.
     */
    private String tag;

    private List<SelectorOption> options;
    private List<DDAlertMenuItem> menuItems;
    private int imageSelector;
    /**
     * This is set either from the picker result or, before the camera starts, to the file the
     * camera is told to write.
     */
    private String imagePath;
    /**
     * It is bound to the main looper so the deferred finish in the dismiss listener runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        tag = getIntent().getStringExtra("tag");
        // The picker starts at once, so the activity exists only to receive this result.
        DDController.goToImagePicker(mContext, IMAGE_PICKER, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK with the picker code, so a cancelled pick skips the
        // callback.
        if (Activity.RESULT_OK == resultCode && requestCode == IMAGE_PICKER) {
            ArrayList<String> imgFilePaths = data.getStringArrayListExtra("pics");
            if (imgFilePaths != null && !imgFilePaths.isEmpty()) {
                // Only the first path is delivered; for ["/a.jpg", "/b.jpg"] the callback gets
                // "/a.jpg".
                imagePath = imgFilePaths.get(0);
                ImageSelectorCallback.get().callback(tag, imagePath);
            }
        }
        // Clear runs for every result, cancelled or not, and then the activity closes, so each
        // launch gives its tag at most one callback.
        ImageSelectorCallback.get().clear(tag);
        finish();
    }

    @SuppressWarnings("unused")
    protected void init() {
        imageSelector = this.getIntent().getIntExtra("", 0);

        // options and menuItems are filled in the same order, because showOptionMenu uses the
        // dialog index to look up options.
        options = new ArrayList<SelectorOption>();
        menuItems = new ArrayList<DDAlertMenuItem>();

        SelectorOption optionPhotos = new SelectorOption(SelectorOption.TYPE_PHOTOS, "相册");
        SelectorOption optionCamera = new SelectorOption(SelectorOption.TYPE_CAMERA, "拍照");
        SelectorOption optionCancel = new SelectorOption(SelectorOption.TYPE_CANCEL, "取消");

        if (imageSelector == IMAGE_SELECTOR_PHOTOS) {
            options.add(optionPhotos);
            menuItems.add(new DDAlertMenuItem(optionPhotos.title));
            options.add(optionCancel);
            menuItems.add(new DDAlertMenuItem(optionCancel.title));
        } else if (imageSelector == IMAGE_SELECTOR_CAMERA) {
            options.add(optionCamera);
            menuItems.add(new DDAlertMenuItem(optionCamera.title));
            options.add(optionCancel);
            menuItems.add(new DDAlertMenuItem(optionCancel.title));
        } else {
            options.add(optionPhotos);
            menuItems.add(new DDAlertMenuItem(optionPhotos.title));

            options.add(optionCamera);
            menuItems.add(new DDAlertMenuItem(optionCamera.title));

            options.add(optionCancel);
            menuItems.add(new DDAlertMenuItem(optionCancel.title));
        }
        showOptionMenu();
    }

    private void showOptionMenu() {
        Dialog dialog = DDAlert.showListMenu(mContext, menuItems, new DDAlert.OnAlertMenuSelect() {
            @Override
            public void onClickMenu(Dialog dialog, int which, String clickText) {
                // which indexes options, and this is valid only because the two lists were built
                // in step.
                SelectorOption option = options.get(which);
                if (option.type == SelectorOption.TYPE_PHOTOS) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, IMAGE_PICKER);
                    // This marks the coming dismissal as a selection, so the listener keeps the
                    // activity alive while the picker is open.
                    mOnDismissListener.setSelectorAction(true);
                } else if (option.type == SelectorOption.TYPE_CAMERA) {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The name is built from the current second, so two captures within the
                        // same second get the same name.
                        String path = getCameraPicName();
                        File file = DDStorageUtils.getPicSaveFile(true, path);
                        // The path is stored before launch because the camera writes to the
                        // EXTRA_OUTPUT file rather than returning a path.
                        imagePath = file.getAbsolutePath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                        mOnDismissListener.setSelectorAction(true);
                    } catch (Exception e) {
                        // On failure the flag stays false, so the dismissal that follows also
                        // finishes the activity after the toast.
                        e.printStackTrace();
                        DDToast.showToast(mContext, "无法打开相机");
                    }
                } else {
                    ImageSelectorActivity.this.finish();
                }
                // The dialog is dismissed after the flag is set, because onDismiss reads the flag.
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Every dismissal, whether from a tap or from onCancel, passes through this listener.
        dialog.setOnDismissListener(mOnDismissListener);
    }

    class SelectorOption {
        static final int TYPE_PHOTOS = 0;
        static final int TYPE_CAMERA = 1;
        static final int TYPE_CANCEL = 2;
        int type;
        String title;

        public SelectorOption(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    private String getCameraPicName() {
        // The result has the form input_image_ plus a yyyyMMdd_HHmmss stamp plus .png, using the
        // format below.
        return "input_image_" + getCurDateTime() + ".png";
    }

    private String getCurDateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String time = format.format(date);
        return time;
    }

    OnActionDismissListener mOnDismissListener = new OnActionDismissListener();

    class OnActionDismissListener implements DialogInterface.OnDismissListener {

        /**
         * This is a one-shot flag: the next onDismiss reads it and then resets it.
         */
        boolean isSelectorAction = false;

        public void setSelectorAction(boolean isSelectorAction) {
            this.isSelectorAction = isSelectorAction;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!isSelectorAction) {
                // The finish is posted rather than run directly, and isFinishing skips it when the
                // cancel option has already called finish.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            ImageSelectorActivity.this.finish();
                        }
                    }
                });
            }
            // The reset means a later dismissal without a new selection finishes the activity.
            isSelectorAction = false;
        }
    }
}
