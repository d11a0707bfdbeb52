/*
 * Builds NSlideImagesWidget inside a Robolectric activity from a DDSlide with dot colours, a
 * two-second roll and a styled title. It then feeds SlideImageBean lists and reads back the cursor
 * TextView, the title TextSwitcher and the pager. Time is advanced on Robolectric's main looper,
 * so the roll and page-settle callbacks run without real waiting. Index text, current-dot colour,
 * titles and the single-image case are checked this way. The last test builds SlipItemView from a
 * DDContentBean, with and without a navigator module and a list config.
 */
package com.alsavo.baseui.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alsavo.baseui.R;
import com.alsavo.baseui.recycleviewpager.DDRecyclerViewPager;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDIndexPic;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDSlide;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v2.bean.DDContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** A11: the slide widget shows images and titles and follows the page; side-slip items from list/nav data. */
@RunWith(RobolectricTestRunner.class)
public class NSlideImagesWidgetTest {

    /**
     * Only aColor is set. Each colour is given as one string, with or without an alpha prefix.
     */
    private static DDColor color(String c) {
        DDColor color = new DDColor();
        color.aColor = c;
        return color;
    }

    /**
     * The slide and the 320x160 parent size are given before inflate(). The widget is then made
     * the activity's content, so later view lookups and looper idling work on an attached view.
     */
    private NSlideImagesWidget widget(Activity activity, String indexContent) {
        DDSlide slide = new DDSlide();
        slide.indexContent = indexContent;
        slide.indexNorBg = color("#888888");
        slide.indexCurBg = color("#FF0000");
        slide.isRoll = true;
        // Two seconds, matching the idleFor(2s) step that expects the roll to the next page.
        slide.rollTime = 2;
        slide.textSize = 14;
        slide.textColor = color("#FFFFFFFF");
        slide.title = new DDText();
        slide.title.isVisiable = true;
        slide.title.textBgColor = color("#80000000");
        slide.title.paddingLeft = "8";
        slide.title.marginBottom = "4";
        NSlideImagesWidget widget = new NSlideImagesWidget(activity);
        widget.setDDSlide(slide);
        widget.setParentWidth(320);
        widget.setParentHeight(160);
        widget.inflate();
        activity.setContentView(widget);
        return widget;
    }

    /** the text last put into the title switcher (on Robolectric its two children do not alternate reliably) */
    private static String title(NSlideImagesWidget widget) {
        TextSwitcher switcher = (TextSwitcher) widget.findViewById(R.id.title);
        return ((TextView) switcher.getChildAt(1)).getText().toString();
    }

    @Test
    public void showsImagesAndTitlesAndFollowsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NSlideImagesWidget widget = widget(activity, "●");
        // Three images, the last with an empty title, which later exercises the cleared title bar.
        widget.setImages(Arrays.asList(new SlideImageBean("file:///a.png", "第一张"),
                new SlideImageBean("file:///b.png", "第二张"), new SlideImageBean("file:///c.png", "")));
        // Lets the work posted by setImages run before the cursor and title are read.
        ShadowLooper.idleMainLooper();
        TextView cursor = (TextView) widget.findViewById(R.id.cursor_point);
        // With "●" as index content, each image adds the mark plus a space. Three images give "● ●
        // ● ", so the dots sit at offsets 0, 2 and 4.
        assertEquals("● ● ● ", cursor.getText().toString());
        // The current dot takes indexCurBg (#FF0000 becomes 0xFFFF0000); the others take
        // indexNorBg (#888888 becomes 0xFF888888).
        assertEquals(0xFFFF0000, currentDotColor(cursor, 0));
        assertEquals("第一张", title(widget));
        assertTrue(((ViewGroup) widget.findViewById(R.id.viewpager)).getChildCount() > 0);
        // the title bar takes the title's padding and margin
        View titleBar = widget.findViewById(R.id.slide_title_bg_layout);
        // Title padding and margin strings go through DDScreenUtils.to320, so the expected pixels
        // are computed the same way.
        assertEquals(DDScreenUtils.to320("8"), titleBar.getPaddingLeft());
        assertEquals(DDScreenUtils.to320("4"), ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).bottomMargin);

        // the roll moves to the next page after rollTime seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("第二张", title(widget));
        assertEquals(0xFFFF0000, currentDotColor(cursor, 2));
        assertEquals(0xFF888888, currentDotColor(cursor, 0));
        // a swipe that settles on the next page
        DDRecyclerViewPager pager = (DDRecyclerViewPager) widget.findViewById(R.id.viewpager);
        // The scroll alone does not update the index. The test then reports SCROLL_STATE_IDLE by
        // hand to stand for a swipe that has settled, which moves the red dot to the third dot at
        // offset 4.
        pager.scrollToPosition(pager.getCurrentItem() + 1);
        ShadowLooper.idleMainLooper();
        pager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0xFFFF0000, currentDotColor(cursor, 4));
        // the third image has no title: the title bar's background and text are cleared
        assertEquals(0, ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals("", title(widget));
    }

    private static int currentDotColor(TextView cursor, int offset) {
        ForegroundColorSpan[] spans = ((Spanned) cursor.getText()).getSpans(offset, offset + 1, ForegroundColorSpan.class);
        // Several colour spans can cover one dot, so the last span returned decides its colour.
        return spans[spans.length - 1].getForegroundColor();
    }

    @Test
    public void numberIndexAndSingleImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NSlideImagesWidget widget = widget(activity, "NUM");
        widget.setImages(Arrays.asList(new SlideImageBean("file:///a.png", "一"), new SlideImageBean("file:///b.png", "二")));
        TextView cursor = (TextView) widget.findViewById(R.id.cursor_point);
        // "NUM" switches the index to "current/total" text; two images give "1/2 ".
        assertEquals("1/2 ", cursor.getText().toString());
        // one image: no index, no roll
        widget.setImages(Collections.singletonList(new SlideImageBean("file:///a.png", "唯一")));
        assertEquals(View.GONE, cursor.getVisibility());
        assertEquals("唯一", title(widget));
    }

    @Test
    public void slipItemFromContentAndNavigatorData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DDListConfig config = new DDListConfig();
        config.style = "1";
        config.title = new DDText();
        config.title.isVisiable = true;
        config.title.lineNum = 1;
        config.brief = new DDText();
        config.brief.isVisiable = true;
        config.indexPic = new DDIndexPic();
        config.indexPic.width = 100;
        config.indexPic.height = 60;
        DDContentBean content = new DDContentBean();
        content.setValue("title", "内容标题");
        content.setValue("brief", "导航说明");
        // is_new "true" makes a navigator item show the NEW mark in its index picture area.
        content.setValue("is_new", "true");
        content.setValue("url", "alsavo://module?id=1");

        // A plain DDModule shows the title but hides the summary, although the config marks brief
        // visible.
        SlipItemView item = new SlipItemView(activity, new DDModule(), config);
        item.setData(0, content);
        DDTextView title = (DDTextView) item.holder.findViewById(R.id.tv_title);
        assertEquals("内容标题", title.getText().toString());
        assertEquals(View.GONE, item.holder.findViewById(R.id.tv_summary).getVisibility());

        DDModule nav = new DDModule();
        // ui "navigator1" makes the item fill tv_summary from the brief field.
        nav.ui = "navigator1";
        SlipItemView navItem = new SlipItemView(activity, nav, config);
        navItem.setData(0, content);
        assertEquals("导航说明", ((TextView) navItem.holder.findViewById(R.id.tv_summary)).getText().toString());
        // a new navigator entry not yet seen shows the NEW mark (the stub is inflated)
        ViewGroup pic = (ViewGroup) navItem.holder.findViewById(R.id.indexpic_layout);
        // Child 1 of indexpic_layout is the view inflated from the stub that carries "NEW".
        assertEquals("NEW", ((TextView) pic.getChildAt(1)).getText().toString());

        // no index picture section, or no list config at all (the first layout)
        config.indexPic = null;
        // The item must still bind the title when the config has no indexPic, and when there is no
        // config at all.
        for (DDListConfig plain : Arrays.asList(config, null)) {
            SlipItemView plainItem = new SlipItemView(activity, new DDModule(), plain);
            plainItem.setData(0, content);
            assertEquals("内容标题", ((TextView) plainItem.holder.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
