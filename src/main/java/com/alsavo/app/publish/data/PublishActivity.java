/*
 * A publish screen where the user writes a title and rich-text body, inserts images from a picker,
 * chooses a target channel from a two-level wheel dialog, and submits. On start it fetches the
 * channel tree for `model`. The wheel selections set `mCurrentMainNodeIndex` and
 * `mCurrentChildNodeIndex`, which `getCurrentNode` turns into the target node. Submitting first
 * uploads any image files embedded in the content, then `create` builds the JSON body and posts
 * it. Progress and results reach the UI through `handler`, which shows toasts, drives the progress
 * bar, and on success returns the first image as a result extra and closes the screen.
 */
package com.alsavo.app.publish.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.utils.DDBitmapUtils;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.base.utils.DDStringUtils;
import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.activity.DDBaseActivity;
import com.alsavo.baseui.area.adapter.AbstractWheelTextAdapter;
import com.alsavo.baseui.area.widget.OnWheelChangedListener;
import com.alsavo.baseui.area.widget.WheelView;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.rest.DDUploadRest;
import com.alsavo.baseui.utils.DDThemeColorUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.baseui.widget.DDRichEditText;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDNodeBean;
import com.alsavo.publish.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends DDBaseActivity implements OnWheelChangedListener {
	/**
	 * Menu id for the action-bar "done" button, checked in onMenuClick. It shares the value 1000
	 * with UPLOAD_SUCCESS, but the two are compared in different places (menu ids vs. handler
	 * message codes), so they do not clash.
	 */
	private static final int TITLE_PUBLISH = 1000;
	/**
	 * Request code passed to the image picker and matched again in onActivityResult.
	 */
	private static final int INTENT_IMAGE_PICKER = 11;

	/**
	 * Message codes dispatched by `handler`. UPLOAD_UPDATE_PRESS carries the percentage in arg1.
	 */
	private static final int UPLOAD_SUCCESS = 1000;
	private static final int UPLOAD_FAIL = 1001;
	private static final int UPLOAD_UPDATE_PRESS = 1002;
	private static final int UPLOAD_ERROR = 1003;
	/** 图片选择限制最多数量 */
	private static final int IMAGE_SELECTED_MAX = 10;

	// 选中图片数量
	private int picSelectedCount = 0;

	/**
	 * Data model name sent both to the channel lookup and to the create call.
	 */
	String model = "news";// 数据模型

	/**
	 * These views are resolved by field name when Injection.init runs in onCreate, so none of them
	 * can be touched before that call.
	 */
	@InjectByName
	private DDRichEditText publish_title;
	@InjectByName
	private DDRichEditText publish_content;
	@InjectByName
	private LinearLayout send_progress_layout;
	@InjectByName
	private ProgressBar send_upload_bar;
	@InjectByName
	private TextView send_progress_txt;
	@InjectByName
	private LinearLayout ll_input_menu_publish;

	@InjectByName
	private TextView input_menu_publish_info;

	@InjectByName
	private TextView input_btn_pic;
	@InjectByName
	private TextView input_btn_video;
	@InjectByName
	private TextView input_btn_voice;

	@InjectByName
	private LinearLayout publish_input_menu_layout;

	/**
	 * Created lazily by initSectionDialog the first time showSectionDialog runs, then reused for
	 * every later opening.
	 */
	private Dialog sectionDialog;
	private View sectionView;
	private View sectionMine;
	private WheelView mainSection;
	private WheelView childSection;

	/**
	 * -1 means no selection. With either index out of range, getCurrentNode falls back to the main
	 * node or null, and a null node blocks submission in onMenuClick.
	 */
	private int mCurrentMainNodeIndex = -1;
	private int mCurrentChildNodeIndex = -1;

	/**
	 * Stays null until the channel request returns a non-empty array. Until then showSectionDialog
	 * does nothing.
	 */
	List<DDNodeBean> nodes;// 频道集合
	/**
	 * Server message from the create call, shown by UPLOAD_FAIL in place of the generic text.
	 */
	private String publishFailCode;// 投稿失败code

	private TextView titlePublish;// 完成
	private boolean isUploading = false;// 是否在线上传稿件

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		// Must run before the setText below, because publish_title, publish_content and the other
		// injected views are null until then.
		Injection.init(this);

		input_menu_publish_info.setText("发布到");

		initView();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// 返回功能
		actionBar.setActionView(getActionView(R.drawable.navbar_back_selector));
		actionBar.setTitle("发表投稿");
		titlePublish = new TextView(mContext);
		titlePublish.setTextColor(Color.WHITE);
		titlePublish.setTextSize(14.0f);
		titlePublish.setIncludeFontPadding(false);
		titlePublish.setText("完 成");
		titlePublish.setPadding(15, 15, 25, 15);
		actionBar.addCustomerMenu(TITLE_PUBLISH, titlePublish);
		DDThemeColorUtils.setNavbarBg(mContext, actionBar);
	}

	private void initView() {
		// Channels are fetched only when a connection exists. Offline, nodes remains null and the
		// channel dialog never opens.
		if (DDUtil.isConnected()) {
			DDContentsRest.getNodes(model, new ObjectRCB<JSONArray>() {
				public void onSuccess(JSONArray t) {
					// Callbacks can arrive after the activity is gone, so UI work is skipped in
					// that case.
					if (!activityIsNULL() && t != null) {
						if (t.length() == 0) {
							DDToast.showToast(mContext, getResources().getString(R.string.publish_no_more_data));
						} else {
							nodes = DDNodeBean.parse(t);
						}
					}
				}

				public void onError(NetCode netCode) {
					if (!activityIsNULL()) {
						DDToast.showToast(mContext, netCode.msg);
					}
				}
			});
		}
		input_menu_publish_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSectionDialog();
			}
		});
		input_btn_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is told the remaining quota. For example, with 7 images already
				// inserted it may return at most 10 − 7 = 3.
				if (picSelectedCount >= IMAGE_SELECTED_MAX)
					DDToast.showToast(mContext, "最多插入" + IMAGE_SELECTED_MAX + "张图片");
				else
					DDController.goToImagePicker(mActivity, INTENT_IMAGE_PICKER, IMAGE_SELECTED_MAX - picSelectedCount);
			}
		});
		input_btn_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DDToast.showToast(mContext, "该功能暂未开放");
			}
		});
		input_btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DDToast.showToast(mContext, "该功能暂未开放");
			}
		});
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		// Checks run in order (title, content, target channel) and stop at the first failure with
		// its own toast.
		if (mid == TITLE_PUBLISH) {
			String title = publish_title.getTextString();
			if (TextUtils.isEmpty(title)) {
				DDToast.showToast(mContext, "请输入标题");
				return;
			}
			String editText = publish_content.getTextString();
			if (TextUtils.isEmpty(editText)) {
				DDToast.showToast(mContext, getResources().getString(R.string.tip_no_content));
				return;
			}
			DDNodeBean node = getCurrentNode();
			if(node == null){
				DDToast.showToast(mContext, "请选择要发布到的栏目");
				return;
			}
			onSubmitAction();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only a successful return from our own picker request is handled. A null intent is
			// ignored entirely.
			if (requestCode == INTENT_IMAGE_PICKER && resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> imgFilePaths = data.getStringArrayListExtra("pics");
				if (imgFilePaths == null || imgFilePaths.size() == 0) {
					return;
				}
				
				int imgFilePathSize = imgFilePaths.size();
				// Counts every image inserted across picker rounds so the limit check in the
				// picture button spans all of them.
				picSelectedCount += imgFilePathSize;
				
				for(int i = 0; i < imgFilePathSize; i++) {
					String path = imgFilePaths.get(i);
					// Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the
					// whole path is used. "a/b.GIF" yields "GIF", which matches case-insensitively
					// below.
					String type = path.substring(path.lastIndexOf(".") + 1);
					if ("gif".equalsIgnoreCase(type)) {
						// GIFs are re-encoded as a downscaled JPEG temp file before insertion.
						// Other formats are inserted from their original path.
						path = getTempBitmap(path);
					} 
					publish_content.insertImg(Uri.fromFile(new File(path)));
				}
			}
		}
	}
	/** 将图片转换成临时文件，不能转换时返回原图路径 */
	private String getTempBitmap(String filePath) {
		// 不加载bitmap到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass reads only the image dimensions, so calculateInSampleSize can pick
        // a scale without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Target bounds are 480×800. The real decode below uses this sample size and the 16-bit
        // RGB_565 format to limit memory.
        options.inSampleSize = DDBitmapUtils.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        // If the file cannot be decoded, the original path is returned unchanged.
        if (bm == null) return filePath;
        int degree = DDBitmapUtils.readPictureDegree(filePath);
        // The bitmap is rotated by the degree readPictureDegree reports for the file, before being
        // written out.
        bm = DDBitmapUtils.rotateBitmap(bm, degree);
        // The temp file sits beside the source with ".temp" appended, e.g. "x.gif" becomes
        // "x.gif.temp".
        String tempFilePath = filePath + ".temp";
        FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(new File(tempFilePath));
			// Written as JPEG at quality 80 whatever the source format was.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, fo);
        } catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the temp file cannot be opened, the original path is returned. The stream is
			// still closed in finally when it was opened.
			return filePath;
        } finally {
        	if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
		return tempFilePath;
	}

	/** 投稿按钮监听 */
	private void onSubmitAction() {
		// The button is disabled before any check. Only the offline branch here re-enables it; the
		// other paths rely on the handler messages.
		titlePublish.setEnabled(false);
		if (isUploading) {
			DDToast.showToast(mContext, "正在发布,请稍后...");
			return;
		}
		// 检查网络连接是否正常
		if (!DDUtil.isConnected()) {
			DDToast.showToast(mContext, getResources().getString(R.string.tip_no_connection));
			titlePublish.setEnabled(true);
			return;
		}
		// Local image files embedded in the rich text are uploaded first, and their server
		// descriptions are passed to create. With none, create runs directly with null.
		ArrayList<String> pathList = publish_content.getFilesInText();
		if (pathList != null && pathList.size() > 0) {
			DDUploadRest.get().uploadContributeImages(pathList, new ObjectRCB<JSONArray>() {
				public void onSuccess(final JSONArray images) {
					if (!activityIsNULL()) {
						create(images);
					}
				}

				public void onError(NetCode netCode) {
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}

				@Override
				public void onProgress(int total, int progress) {
					Message msg = new Message();
					msg.what = UPLOAD_UPDATE_PRESS;
					// Converts to a whole percentage, e.g. progress 3 of total 4 gives (3/4)*100 =
					// 75.
					msg.arg1 = (int) (((float) progress / total) * 100);
					handler.sendMessage(msg);
				}
			});
		} else  {
			create(null);
		}
	}

	private int progressNum = 0;
	/**
	 * Built with the no-arg constructor during activity construction, so messages from the REST
	 * callbacks are handled on the thread that created the activity, where view updates are
	 * allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPLOAD_SUCCESS:
					progressNum = 0;
					send_progress_layout.setVisibility(View.GONE);
					DDToast.showToast(mContext, "投稿成功");
					isUploading = true;
					titlePublish.setEnabled(true);
					
					Intent intent = new Intent();
					// Holds null when the post carried no uploaded images.
					intent.putExtra("firstImage", publishFirstImgUrl);
					setResult(RESULT_OK, intent);
					finish();
					break;
				case UPLOAD_FAIL:
					progressNum = 0;
					send_progress_layout.setVisibility(View.GONE);
					if (!DDStringUtils.isEmpty(publishFailCode)) {
						DDToast.showToast(mContext, publishFailCode);
					} else {
						DDToast.showToast(mContext, "投稿失败");
					}
					isUploading = false;
					titlePublish.setEnabled(true);
					break;
				case UPLOAD_UPDATE_PRESS:
					progressNum = msg.arg1;
					send_progress_layout.setVisibility(View.VISIBLE);
					send_upload_bar.setProgress(progressNum);
					send_progress_txt.setText(progressNum + "%");
					break;
				case UPLOAD_ERROR:
					progressNum = 0;
					send_progress_layout.setVisibility(View.GONE);
					// Expects msg.obj to be the String to show. The screen is closed afterwards.
					DDToast.showToast(mContext, (String) msg.obj);
					isUploading = false;
					titlePublish.setEnabled(true);
					PublishActivity.this.finish();
					break;
			}
		}
	};

	private String publishFirstImgUrl;// 第一个图片地址

	public void create(JSONArray images) {
		JSONObject data = new JSONObject();
		try {
			// Each uploaded image goes under key "pic_i" (pic_0, pic_1, …) inside a "content"
			// object, which is placed under "__attachments__".
			if (images!=null && images.length() > 0) {
				JSONObject attachments = new JSONObject();
				JSONObject attachment = new JSONObject();
				for (int i = 0; i < images.length(); i++) {
					attachment.put("pic_" + i, images.get(i));
				}
				attachments.put("content", attachment);
				data.put("__attachments__", attachments);
				
				// A copy of the first uploaded image becomes the index picture. Its width and
				// height, if present, are converted from text to integers, e.g. "540" becomes 540.
				JSONObject firstImage = new JSONObject(images.get(0).toString());
				String width = DDJsonUtils.parseJsonBykey(firstImage, "width");
				String height = DDJsonUtils.parseJsonBykey(firstImage, "height");
				if (!TextUtils.isEmpty(width)) {
					firstImage.put("width", Integer.parseInt(DDJsonUtils.parseJsonBykey(firstImage, "width")));
				}
				if (!TextUtils.isEmpty(height)) {
					firstImage.put("height", Integer.parseInt(DDJsonUtils.parseJsonBykey(firstImage, "height")));
				}
				data.put("indexpic", firstImage);
				// Kept so the success message can return it to the caller as the "firstImage"
				// extra.
				publishFirstImgUrl = DDJsonUtils.parseBean(firstImage.toString(), DDImage.class).toString();
			} else {
				// Without uploaded images, a fixed default index picture is sent instead.
				String json = "{\"source\": \"qiniu\",\"filepath\": \"2016/04/\",\"filename\": \"201604070854495114IDI.jpg\",\"width\": 540,\"host\": \"http://images.example/\",\"height\": 280,\"dir\": \"clientapi/contribute/img/\"}";
				JSONObject defaultImage = new JSONObject(json);
				data.put("indexpic", defaultImage);
			}
			data.put("title", publish_title.getTextString());
			data.put("content", publish_content.getTextString());
		} catch (JSONException e) {
			// On a JSON error the fields added so far are kept and the request is still sent.
			e.printStackTrace();
		}

		// Same resolution used by onMenuClick's null check, so the node's id is the child channel
		// when one is validly selected, otherwise the main channel.
		DDNodeBean node = getCurrentNode();
		
		DDContentsRest.create(model, node.id, data, new ObjectRCB<JSONObject>() {
			public void onSuccess(JSONObject t) {
				handler.sendEmptyMessage(UPLOAD_SUCCESS);
			}

			@Override
			public void onError(NetCode code) {
				publishFailCode = code.msg;
				handler.sendEmptyMessage(UPLOAD_FAIL);
			}
		});
	}

	private void initSectionDialog() {
		sectionDialog = new Dialog(mContext);
		sectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated once and its wheels are kept in fields for later openings.
		sectionView = DDApplication.getView(mContext, R.layout.section_dialog);
		mainSection = (WheelView) sectionView.findViewById(R.id.section_main);
		childSection = (WheelView) sectionView.findViewById(R.id.section_child);
		sectionMine = sectionView.findViewById(R.id.section_mine);
	}

	private void showSectionDialog() {
		if(sectionDialog == null){
			initSectionDialog();
		}
		if(nodes != null){
			mainSection.setViewAdapter(new NodesAdapter(mContext, nodes));
			mainSection.addChangingListener(this);
			childSection.addChangingListener(this);
			mainSection.setVisibleItems(7);
			childSection.setVisibleItems(7);
			sectionMine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sectionDialog.dismiss();
				}
			});
			sectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing the dialog by any means refreshes the "publish to" label from the
					// current indexes.
					setMySection();
				}
			});
			// Rebuilds the child wheel for the main wheel's current item before the dialog is
			// shown.
			updateChild();
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sectionDialog.setContentView(sectionView, lp);
			sectionDialog.show();
		}
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A main-wheel change rebuilds the child list (resetting it to 0) and then records the new
		// main index.
		if (wheel == mainSection) {
			updateChild();
			mCurrentMainNodeIndex = newValue;
		} else if (wheel == childSection) {
			mCurrentChildNodeIndex = newValue;
		}
		setMySection();
	}

	private void setMySection(){
		StringBuffer sb = new StringBuffer();
		// The label becomes "main-child" when both indexes are in range, just "main" when only the
		// main index is, and empty otherwise.
		if (nodes != null && nodes.size() > mCurrentMainNodeIndex && mCurrentMainNodeIndex >= 0) {
			DDNodeBean node = nodes.get(mCurrentMainNodeIndex);
			sb.append(node.name);
			if (node.childs != null && node.childs.size() > mCurrentChildNodeIndex && mCurrentChildNodeIndex >= 0) {
				sb.append("-");
				sb.append(node.childs.get(mCurrentChildNodeIndex).name);
			}
		}
		input_menu_publish_info.setText(sb.toString());
		input_menu_publish_info.setTextColor(getResources().getColor(R.color.publish_info_text_choose));
	}
	
	private void updateChild() {
		// The main index is re-read from the wheel itself, not taken from the listener arguments.
		mCurrentMainNodeIndex = mainSection.getCurrentItem();
		DDNodeBean node = null;
		if (nodes.size() > mCurrentMainNodeIndex) {
			node = nodes.get(mCurrentMainNodeIndex);
		}
		// A missing child list is replaced with an empty one, so the adapter always gets a list.
		if (node.childs == null) {
			node.childs = new ArrayList<DDNodeBean>();
		}
		childSection.setViewAdapter(new NodesAdapter(mContext, node.childs));
		// This reads the child wheel's item before the reset to 0 that follows.
		mCurrentChildNodeIndex = childSection.getCurrentItem();
		//重置当前二级栏目为0
		childSection.setCurrentItem(0);
	}

	private DDNodeBean getCurrentNode(){
		DDNodeBean node = null;
		if (nodes != null && nodes.size() > mCurrentMainNodeIndex && mCurrentMainNodeIndex >= 0) {
			node = nodes.get(mCurrentMainNodeIndex);
			// Falls back to the main node when the child index is invalid, e.g. main 2 with child
			// -1 returns nodes[2].
			if(node.childs != null && node.childs.size() > mCurrentChildNodeIndex && mCurrentChildNodeIndex >= 0){
				node = node.childs.get(mCurrentChildNodeIndex);
			}
		}
		return node;
	}

	/** 栏目适配器 */
	class NodesAdapter extends AbstractWheelTextAdapter {

		List<DDNodeBean> nodes;

		protected NodesAdapter(Context context, List<DDNodeBean> nodes) {
			super(context);
			this.nodes = nodes;
		}

		@Override
		public CharSequence getItemText(int index) {
			String name = "";
			// Out-of-range indexes render as an empty string instead of throwing.
			if (index >= 0 && index < nodes.size()) {
				DDNodeBean node = nodes.get(index);
				name = node.name;
			}
			return name;
		}

		@Override
		public int getItemsCount() {
			// Reports at least one item, so an empty channel list shows one blank row (filled by
			// getItemText's empty string).
			return nodes.size() >= 1 ? nodes.size() : 1;
		}
	}
}
