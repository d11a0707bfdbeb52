/*
 * Reads the parameters of a detail-page Intent and turns them into a detail Fragment with its
 * arguments. handleParams must run first: it fills the shared fields (model, node id, current and
 * target component configs, load parameters, module and extra map), either from a serialized
 * component bean or from a content id. findModelUI then maps the model name to a UI container
 * name, building a model config from the node, the model or a default when no prefix matches.
 * getDetailFragment reads those fields to pick a container through DDComponentController and packs
 * them into a Bundle.
 */
package com.alsavo.commons.v2.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.bean.DDParams;
import com.alsavo.commons.v2.bean.DDPhotoBean;
import com.alsavo.commons.v3.controller.DDComponentController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DDComponentHelper {

	private String mModel;
	private String mNodeId;
	private List<String> nodes;
	/**
	 * Set only by buildDDModelConfigFromNode, so it stays null when findModelUI matched a known
	 * prefix or never ran.
	 */
	private DDModelConfig mDDModelConfig;
	private String model_ui;
	
	private DDComponentConfig cur_component_config;
	private DDComponentConfig target_component_config;
	private DDParams loadParams = new DDParams();
	private String container_id;
	private DDComponentBean cur_componentBean;
	private DDModule ori_module;
	/**
	 * On the bean path this is replaced by the Intent's serialized map, which may leave it null.
	 */
	private HashMap<String, Object> extra = new HashMap<String, Object>();

	
	public void handleParams(Intent intent) {
		String module_id = intent.getStringExtra("module_id");
		String content_id = intent.getStringExtra("content_id");
		mNodeId = intent.getStringExtra("node_id");
		mModel = intent.getStringExtra("model");
		model_ui = intent.getStringExtra("model_ui");
		container_id = intent.getStringExtra("container_id");
		String component_id = intent.getStringExtra("component_id");
		// No content id means the caller passed a whole component bean; otherwise the detail is
		// looked up by id.
		if (TextUtils.isEmpty(content_id)) {
			extra = (HashMap<String, Object>) intent.getSerializableExtra("extra");
			ori_module = (DDModule) intent.getSerializableExtra("module");
			cur_componentBean = (DDComponentBean) intent.getSerializableExtra("detail");
			// Each early return leaves the target config unset, so getDetailFragment yields an
			// empty Fragment, and skips findModelUI, so model_ui keeps the Intent's value.
			if (cur_componentBean == null) {
				return;
			}
			DDContentBean contentBean = cur_componentBean.getItem();
			if (contentBean == null) {
				return;
			}

			cur_component_config = cur_componentBean.config;
			if (DDConfig.componentList == null) {
				return;
			}
			String cid = cur_component_config.getTargetId();
			target_component_config = DDConfig.getComponentConfigById(cid);
			if (extra == null || extra.isEmpty()) {
				mModel = contentBean.getModel();
				nodes =  contentBean.getNodes();
			} else {
				// A non-empty extra switches to the picture browser: the content bean carried in
				// extra replaces the item, its index picture is merged in, and the resulting
				// photos are stored back in extra.
				mModel = "picbrowser";
				contentBean = (DDContentBean) extra.get("contentBean");
				contentBean.combineIndex2Pics(extra.get("indexpic").toString());
				List<DDPhotoBean> photos = contentBean.getPhotosByKey(cur_componentBean);
				extra.put("photos", photos);
				// The content bean is removed so that it is not passed on inside the Fragment's
				// arguments.
				if (extra.containsKey("contentBean")) {
					extra.remove("contentBean");
				}
			}
			mNodeId = contentBean.getNode();
			// Load parameters come from the current config's target params, filled from the
			// content bean's maps.
			loadParams.setParams(cur_component_config.getTargetParams(contentBean.maps));
		}else{
			ori_module = TextUtils.isEmpty(module_id) ? null : DDConfig.getModule(module_id);
			DDComponentConfig ori_module_component_config = TextUtils.isEmpty(module_id) ? null : DDConfig.getComponentConfig(module_id);
			cur_component_config = ori_module_component_config == null ? null : ori_module_component_config.getComponentConfigById(component_id);
			target_component_config = cur_component_config != null ? DDConfig.getComponentConfigById(cur_component_config.getTargetId()) : null;
			// A container id takes precedence over any configured target and is treated as a
			// DETAIL component.
			if (!TextUtils.isEmpty(container_id)) {
				target_component_config = new DDComponentConfig();
				target_component_config.id = container_id;
				target_component_config.component_type = DDComponentConfig.COMPONENT_TYPE.DETAIL.getType();
			}
			// Falls back to the global detail container when neither the module nor a container id
			// gave a target.
			if (target_component_config == null) {
				target_component_config = DDConfig.getDetailContainerComponentConfig();
			}
			Map<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("id", content_id);
			loadParams.setParams(paramsMap);
			// This path's request carries only the content id, under the key id.
			cur_componentBean = new DDComponentBean(target_component_config);
		}
		// With no model, the model_ui taken from the Intent is kept.
		if (!TextUtils.isEmpty(mModel)) {
			model_ui = findModelUI();
		}
	}

	public Object getDetailFragment(Context context) {
		Fragment tFragment = null;
		// A model config whose content template ends in .json forces the nativeContent container,
		// whatever model_ui is.
		if (mDDModelConfig != null && isNativeContentTpl(mDDModelConfig.content_tpl)) {
			Log.i("FLJ", "getContainer: tpl_name->" + mDDModelConfig.content_tpl);
			tFragment = DDComponentController.getContainer(context, "nativeContent");
		} else {
			// Without a target config, the returned Fragment gets no arguments.
			if (target_component_config == null) {
				tFragment = new Fragment();
				return tFragment;
			}
			tFragment = DDComponentController.getContainer(context, model_ui);
		}
		if (tFragment != null) {
			Bundle bundle = new Bundle();
			// The bean passed on carries the target config, not the config it arrived with.
			cur_componentBean.config = target_component_config;
			bundle.putSerializable("params", loadParams);
			bundle.putSerializable("module", ori_module);
			bundle.putSerializable("detail", cur_componentBean);
			bundle.putSerializable("extra", extra);
			bundle.putSerializable("model", mDDModelConfig);
			tFragment.setArguments(bundle);
		} else {
			// When no container matches the name, an empty Fragment is returned instead of null.
			tFragment = new Fragment();
		}

		return tFragment;

	}

	private boolean isNativeContentTpl(String tpl_name) {
		if (!TextUtils.isEmpty(tpl_name)) {
			// E.g. page.json gives extPos 4 and ext json, so true; a bare json gives extPos -1, so
			// false even though ext equals json.
			int extPos = tpl_name.lastIndexOf('.');
			String ext = tpl_name.substring(extPos + 1);
			if (extPos >= 0 && ext.equals("json")) {
				return true;
			}
		}
		return false;
	}
	
	private String findModelUI() {
		String model_ui = null;
		// Matching is by prefix and in this order, so e.g. vod_live maps to livmedia.
		if (mModel.startsWith("tuji")) {
			model_ui = "tuji";
		} else if (mModel.startsWith("picbrowser")) {
			model_ui = "picbrowser";
		} else if (mModel.startsWith("livmedia") || mModel.startsWith("vod")) {
			model_ui = "livmedia";
		} else if (mModel.startsWith("channel")) {
			model_ui = "channel";
		} else if (mModel.startsWith("radio")) {
			model_ui = "radio";
		} else if (mModel.startsWith("audio")) {
			model_ui = "audio";
		} else if (mModel.startsWith("youzan_product")) {
			// A configured component_ui is used when present; youzan_product is the default when
			// none is set.
			DDModelConfig modelConfig  = DDConfig.getModelConfig("youzan_product");
			if(modelConfig!=null){
				model_ui = modelConfig.component_ui;
			}
			
			if (TextUtils.isEmpty(model_ui)) {
				model_ui = "youzan_product";
			}
			
		}else if (mModel.startsWith("dd_product")) {
			  model_ui = "dd_product";
		} else {
			// Unmatched models take their UI from a model config, which buildDDModelConfigFromNode
			// always leaves non-null.
			buildDDModelConfigFromNode();
			System.out.println("测试>误删，模板名称："+mDDModelConfig.content_tpl);
			model_ui = mDDModelConfig.component_ui;
		}
		return model_ui;
	}

	private void buildDDModelConfigFromNode() {
		if (!TextUtils.isEmpty(mNodeId)) {
			mDDModelConfig = DDConfig.getModelConfig(mNodeId);
		}
		if (mDDModelConfig == null) {
			mDDModelConfig = DDConfig.getModelConfig(mModel);
		}
		// A config for the first node overrides the node-id or model config found above; the
		// default is used only when all three lookups fail.
		if (nodes != null && nodes.size() > 0) {
			if (DDConfig.getModelConfig(nodes.get(0)) != null) {
				mDDModelConfig = DDConfig.getModelConfig(nodes.get(0));
			}

		}
		if (mDDModelConfig == null) {
			mDDModelConfig = DDModelConfig.createDefault();
		}
	}
	
	
}
