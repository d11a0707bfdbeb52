/*
 * Lays extend fields onto a list item with DDExtendUtils.initExtendViews and fills them with
 * setExtendLayoutData; it also checks the v3 DDExtendField style and the v3 tile widget. setUp
 * builds an activity, a parent 320 wide holding a 100 by 100 tile, and a floating FrameLayout. lay
 * passes these with width 320 and collects the created field views into views in creation order.
 * Tests then reach the same views both through that list and by walking the view tree with field.
 */
package com.alsavo.baseui.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.baseui.extend.shopbutton.customeview.ShopButtonView;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.extend.DDExtendField;
import com.alsavo.ui.component.DDComponentWidget;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** A12: extend fields laid on a list item from its style, filled from the content's values. */
@RunWith(RobolectricTestRunner.class)
public class DDExtendUtilsTest {
    private Activity activity;
    private LinearLayout extendParent;
    private RelativeLayout tile;
    private FrameLayout floatLayout;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final ArrayList<DDIFieldView> views = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        extendParent = new LinearLayout(activity);
        extendParent.setLayoutParams(new LinearLayout.LayoutParams(320, 100));
        tile = new RelativeLayout(activity);
        extendParent.addView(tile, new LinearLayout.LayoutParams(100, 100));
        floatLayout = new FrameLayout(activity);
    }

    private void lay(DDListConfig config) {
        // The third FrameLayout is a fresh one that the test never reads back.
        DDExtendUtils.initExtendViews(activity, 320, View.VISIBLE, extendParent, floatLayout, new FrameLayout(activity), tile,
                config, views);
    }

    /**
     * Both values go in through setValue; passing an empty price is how the hiding case is built.
     */
    private static DDContentBean content(String price) {
        DDContentBean content = new DDContentBean();
        content.setValue("price", price);
        content.setValue("tag", "新品");
        return content;
    }

    /**
     * Takes the first child at each level of root, then container, then line, then group, then
     * field. A different nesting makes one of the casts fail.
     */
    private static TextView field(ViewGroup root) {
        ViewGroup line = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        return (TextView) ((ViewGroup) line.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void styleExtendLayoutIsLaidOnTheItemAndFilledFromContent() {
        // One child whose style names the tile widget. Its up side holds line1, with the price
        // field on the left and the shop button on the right.
        DDComponentConfig entry = new Gson().fromJson("{'id':'950','container_type':'list_container','children':[{'id':'7',"
                + "'component_ui':'component_item7','style':{'tile_widget':'tile'}}],"
                + "'widgets':{'tile':{'up':['line1'],'showType':1},"
                + "'line1':{'lineNum':1,'left':['price'],'right':['shop']},"
                + "'price':{'view':'extend_field_price','key':'price','label_is_show':true,'text':'价格','value_is_show':true},"
                + "'shop':{'view':'widget_shop_button','btn_width':20}}}", DDComponentConfig.class);
        entry.module_id = "951";
        // Installs a copy of the static component list that also holds this entry, whose module_id
        // matches the module built below.
        DDConfig.componentList = new ArrayList<>(DDConfig.componentList);
        DDConfig.componentList.add(entry);
        DDModule module = new DDModule();
        module.id = "951";
        DDComponentConfig config = DDComponentController.getComponentConfig(activity, module);
        DDListConfig listConfig = new DDListConfig();
        // Only the extend layouts of the first child's style are used for laying out.
        listConfig.extendLayouts = ((DDComponentCfg) config.children.get(0).style).extendLayouts;

        lay(listConfig);
        // One view per widget in line1: the price field first, then the shop button.
        assertEquals(2, views.size());
        assertTrue(views.get(0) instanceof DDExtendFieldPrice);
        assertTrue(views.get(1) instanceof ShopButtonView);
        TextView price = field(tile);
        // The tree walk must reach the very object that lay put first into views.
        assertEquals(views.get(0), price);

        DDExtendUtils.setExtendLayoutData(views, listConfig, content("99"), false);
        // label_is_show puts the label text directly in front of the value, so the label followed
        // by 99 is expected.
        assertEquals("价格99", price.getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        // no value in the content: the field is hidden
        DDExtendUtils.setExtendLayoutData(views, listConfig, content(""), false);
        assertEquals(View.GONE, price.getVisibility());
    }

    @Test
    public void v3ExtendFieldStyleKeepsItsLabelAndMayLackAnIcon() {
        DDExtendField style = new Gson().fromJson("{'view':'extend_field_text','key':'tag','text':'标签','label_is_show':true,"
                + "'indexContent':':','textDirection':2,'icon_is_show':true}", DDExtendField.class);
        // textDirection 2 puts each character of the label, plus indexContent, on its own line.
        // Calling it twice checks that a second call gives the same text.
        assertEquals("标\n签\n:", style.getTextStr());
        assertEquals("标\n签\n:", style.getTextStr());
        DDExtendFeild field = style.getExtendFeild();
        assertEquals("标签", field.text);
        // icon_is_show is set but no icon is given, and the field's icon comes out empty.
        assertEquals("", field.icon);
    }

    @Test
    public void v3TileWidgetFromItsStyleFileIsLaidAndFilledFromContent() {
        com.alsavo.utils.v3.DDExtendUtils extend = new com.alsavo.utils.v3.DDExtendUtils(activity);
        extend.initTileWidget(tile, "style/tile_price.json");
        // The widget sits in a private field, so reflection is used to reach it.
        DDComponentWidget widget = ReflectionHelpers.getField(extend, "tileComponentWidget");
        assertEquals(widget.getView(), tile.getChildAt(0));
        DDComponentBean bean = new DDComponentBean(null);
        bean.item = content("99");
        extend.setData(bean);
        // The content's price value ends up in the widget's edit text, which shows the style file
        // binds price.
        assertEquals("99", ((EditText) ReflectionHelpers.getField(widget, "et_widget_edit_text")).getText().toString());
    }

    @Test
    public void floatingFieldsShowOnlyForNativeContentOrWhenAlwaysShown() {
        // onFather 3 places the line in the floating layout. The price field is type 2, with a
        // prefix and a unit; the tag is type 1 with isShowAlways.
        DDListConfig listConfig = new Gson().fromJson("{'extendLayouts':[{'onFather':'3','down':[{'lineNum':'1',"
                + "'left':[{'type':'2','key':'price','text':'¥','appendValue':'price','priceUnit':'元'}],"
                + "'right':[{'type':'1','key':'tag','text':'标签','isShowAlways':true}]}]}]}", DDListConfig.class);
        lay(listConfig);
        assertEquals(2, views.size());
        // The price field is found inside floatLayout, while the tag is taken from views.
        TextView price = field(floatLayout);
        TextView tag = (TextView) views.get(1);

        DDExtendUtils.setExtendLayoutData(views, listConfig, content("12"), false);
        // With false as the last argument the price stays hidden, and the tag still shows because
        // it is always shown.
        assertEquals(View.GONE, price.getVisibility());
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("标签", tag.getText().toString());

        DDExtendUtils.setExtendLayoutData(views, listConfig, content("12"), true);
        assertEquals(View.VISIBLE, price.getVisibility());
        // The text is the prefix, then the value 12, then the unit.
        assertEquals("¥12元", price.getText().toString());
    }
}
