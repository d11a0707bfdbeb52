/*
 * Checks two lookups. DDHtmlMappingController turns HTML tag names into native views.
 * DDComponentHelper picks a detail Fragment from intent extras. NewsDetail is registered with
 * DDComponentController under "detail_news", so content of the news model resolves to it. The
 * tests then read the fragment's "detail", "params" and "model" arguments to see what the helper
 * passed along. An unregistered model yields a bare Fragment with no arguments.
 */
package com.alsavo.commons.v2.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.html.control.DDHtmlMappingController;
import com.alsavo.commons.html.view.DDHtmlImageView;
import com.alsavo.commons.html.view.DDHtmlTextView;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v2.bean.DDParams;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.validator.DDComponentValidator;

import android.support.v4.app.FragmentActivity;

import com.alsavo.baseui.activity.DDPrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DDComponentHelperTest {

    /** config.json 中 news 模型的详情容器 */
    @DDComponentValidator(name = "detail_news")
    public static class NewsDetail extends Fragment {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void htmlTagsMapToTheirNativeViews() {
        DDModule module = new DDModule();
        // The tag's config is looked up first and then turned into a view. A tag without config
        // ("marquee") or a null config gives null, even for "h1".
        Object h1 = DDHtmlMappingController.getCmpViewByHtmlMappingName(context, module,
                DDHtmlMappingController.getDDContentCmpConfigByTagName("h1"), "h1");
        Object img = DDHtmlMappingController.getCmpViewByHtmlMappingName(context, module,
                DDHtmlMappingController.getDDContentCmpConfigByTagName("img"), "img");
        assertTrue(h1 instanceof DDHtmlTextView);
        assertTrue(img instanceof DDHtmlImageView);
        assertNull(DDHtmlMappingController.getCmpViewByHtmlMappingName(context, module,
                DDHtmlMappingController.getDDContentCmpConfigByTagName("marquee"), "marquee"));
        assertNull(DDHtmlMappingController.getCmpViewByHtmlMappingName(context, module, null, "h1"));
    }

    @Test
    public void aListItemOpensTheDetailContainerItsComponentTargets() {
        // Each test registers NewsDetail itself, so neither depends on the other having run first.
        DDComponentController.register(NewsDetail.class);
        DDComponentConfig item = new DDComponentConfig();
        // target_id reappears as the id of the config in the fragment's "detail" bean.
        item.target_id = "110";
        DDComponentBean bean = new DDComponentBean(item);
        bean.item = new DDContentBean();
        bean.item.setValue("id", "1003");
        bean.item.setValue("model", "news");
        DDComponentHelper helper = new DDComponentHelper();
        // handleParams must run before getDetailFragment, which builds from what it read.
        helper.handleParams(new Intent().putExtra("detail", bean));

        Fragment detail = (Fragment) helper.getDetailFragment(context);
        assertTrue(detail instanceof NewsDetail);
        DDComponentBean target = (DDComponentBean) detail.getArguments().getSerializable("detail");
        assertEquals("110", target.config.id);
        // The content id lands in the params map, and the model "news" selects a model config
        // whose template is "news.html".
        assertEquals("1003", ((DDParams) detail.getArguments().getSerializable("params")).params.get("id"));
        assertEquals("news.html", ((DDModelConfig) detail.getArguments().getSerializable("model")).content_tpl);
    }

    @Test
    public void aContentIdFallsBackToTheDefaultDetailContainerAndAnUnknownModelToAnEmptyPage() {
        DDComponentController.register(NewsDetail.class);
        // the detail page as DDUri opens it (DDController.goToPrivateActivity, type "component")
        Intent intent = new Intent().putExtra(DDPrivateActivity.EXTRA_TYPE, "component")
                .putExtra("content_id", "1001").putExtra("module_id", "11").putExtra("model", "news");
        FragmentActivity page = Robolectric.buildActivity(DDPrivateActivity.class, intent).setup().get();
        Fragment detail = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(detail instanceof NewsDetail);
        DDComponentBean target = (DDComponentBean) detail.getArguments().getSerializable("detail");
        // assertSame: the fragment gets DDConfig's default detail container config object itself.
        assertSame(DDConfig.getDetailContainerComponentConfig(), target.config);
        assertEquals("detail", target.config.component_type);

        DDComponentHelper unknown = new DDComponentHelper();
        // A model with no configuration leads to a plain Fragment with no arguments.
        unknown.handleParams(new Intent().putExtra("content_id", "1").putExtra("model", "nosuchmodel"));
        Fragment empty = (Fragment) unknown.getDetailFragment(context);
        assertEquals(Fragment.class, empty.getClass());
        assertNull(empty.getArguments());
    }
}
