/*
 * Generic host activity that picks one fragment from the intent's private_type extra and shows it
 * full screen. "module" builds the module's fragment, "component" asks DDComponentHelper for a
 * detail fragment, and any other value is looked up as a container name.
 */
package com.alsavo.baseui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.config.DDComponentHelper;

/**
 * 通用页面：显示 DDController.goToPrivateActivity 指定名称的容器
 */
public class DDPrivateActivity extends FragmentActivity {
    public static final String EXTRA_TYPE = "private_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        Fragment fragment;
        if ("module".equals(type)) {
            DDModule module = (DDModule) getIntent().getSerializableExtra("module");
            fragment = DDController.getModuleFragment(this, module, DDConfig.getComponentConfig(module.id));
        } else if ("component".equals(type)) {
            // 详情：按内容的模型和组件找到详情容器
            DDComponentHelper helper = new DDComponentHelper();
            helper.handleParams(getIntent());
            fragment = (Fragment) helper.getDetailFragment(this);
        } else {
            fragment = DDController.getContainer(this, type);
            if (fragment != null && getIntent().getExtras() != null) {
                // The container gets a copy of all intent extras as its arguments.
                fragment.setArguments(new Bundle(getIntent().getExtras()));
            }
        }
        if (fragment == null) {
            // An empty fragment keeps the replace call valid when nothing matched, which leaves a
            // blank page.
            fragment = new Fragment();
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
