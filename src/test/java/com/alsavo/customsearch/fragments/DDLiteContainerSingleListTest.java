/*
 * Tests the container fragment of a list module and the RvGridLayout grid, under Robolectric with
 * a content server started once for the class. open() builds the fragment the way the app does,
 * through DDController.getModuleFragment, can put a search keyword in its arguments, attaches it
 * to a running FragmentActivity and waits for the first page or an error toast. The list tests
 * then read adapter counts, item view types and on-screen titles, and drive paging with scrolls
 * and refresh. The grid test records the horizontal lines drawn on a canvas to check the row
 * dividers.
 */
package com.alsavo.customsearch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.LoadMoreWrapper;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.widget.RvGridLayout;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDLiteContainerSingleListTest {
    /**
     * Kept as fields so a test can move the activity through pause, stop and destroy, and call
     * refresh on the fragment after open returns.
     */
    private ActivityController<FragmentActivity> controller;
    private DDLiteContainerSingleList fragment;

    @BeforeClass
    public static void startServer() {
        ContentStandIn.start();
    }

    /** 模块的容器如应用中那样创建（DDController.getModuleFragment），加入运行中的 Activity，等待第一页 */
    private RecyclerView open(DDModule module, String keyword) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment created = DDController.getModuleFragment(controller.get(), module, DDConfig.getComponentConfig(module.id));
        assertTrue(created instanceof DDLiteContainerSingleList);
        fragment = (DDLiteContainerSingleList) created;
        // The keyword is put into the arguments before the fragment is committed, so it is already
        // present when the fragment starts.
        fragment.getArguments().putString("keyword", keyword);
        // commitNow attaches the fragment synchronously, so its view exists when find runs on the
        // next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = find(fragment.getView());
        // Waits for either outcome: items in the adapter, or a toast, as in the server-error test,
        // where the list stays empty.
        ContentStandIn.await(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
        layout();
        return list;
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null if there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void layout() {
        // Advances the main looper by 100 ms, so posted layout passes and callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Assumes each item view is a ViewGroup whose first child is the title TextView; index is the
     * on-screen child position, not the adapter position.
     */
    private static String title(RecyclerView list, int index) {
        View child = list.getChildAt(index);
        return ((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString();
    }

    @Test
    public void listModuleShowsTheFirstPageAndLoadMoreAppendsTheNext() {
        RecyclerView list = open(DDConfig.getModule("11"), null);
        RecyclerView.Adapter wrapper = list.getAdapter();
        // 第一页 20 条（新的在前）+ 加载更多
        assertEquals(21, wrapper.getItemCount());
        assertEquals(LoadMoreWrapper.ITEM_TYPE_LOAD_MORE_VIEW, wrapper.getItemViewType(20));
        assertEquals("新闻 25", title(list, 0));
        assertEquals("新闻 24", title(list, 1));
        // 条目为 component_item1 的组件，其下是样式中的 1dp 分割线
        View first = list.getChildAt(0);
        // The item's ViewHolder is stored in its view tag and must report component id 111.
        assertEquals(111, ((ViewHolder) first.getTag(ViewHolder.TAG_KEY)).getCmpId());
        assertEquals(DDScreenUtils.dpToPx(1), list.getLayoutManager().getBottomDecorationHeight(first));

        // 滚到底部：加载第二页（最后 5 条），没有更多了，不再显示加载更多
        list.scrollBy(0, 100000);
        // Right after the scroll, position 20 is still the load-more row, because the next page
        // has not arrived yet.
        assertEquals(LoadMoreWrapper.ITEM_TYPE_LOAD_MORE_VIEW, wrapper.getItemViewType(20));
        // Reaching 25 items with no load-more row means the second page held 5 items and ended the
        // list; the second scroll then checks that no further request adds anything.
        ContentStandIn.await(() -> wrapper.getItemCount() == 25);
        layout();
        list.scrollBy(0, 100000);
        assertEquals(25, wrapper.getItemCount());
        layout();
        assertEquals("新闻 1", title(list, list.getChildCount() - 1));

        // 刷新回到第一页后，滚到底部仍加载下一页
        fragment.refresh();
        ContentStandIn.await(() -> wrapper.getItemCount() == 21);
        layout();
        // Scrolling back to the top first means the scroll down reaches the end again and triggers
        // load more on the refreshed list.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        ContentStandIn.await(() -> wrapper.getItemCount() == 25);
        controller.pause().stop().destroy();
    }

    @Test
    public void keywordFromTheArgumentsNarrowsTheListAndIsClearedOnStop() {
        RecyclerView list = open(DDConfig.getModule("11"), "马拉松");
        // 不足一页：没有加载更多
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新闻 17：城市马拉松", title(list, 0));
        assertEquals("新闻 3：城市马拉松", title(list, 1));
        // The keyword is stored in DDLiteUtils.preference while the list runs, and stopping the
        // activity resets it to an empty string.
        assertEquals("马拉松", DDLiteUtils.preference.get("keyword"));
        controller.pause().stop();
        assertEquals("", DDLiteUtils.preference.get("keyword"));
    }

    @Test
    public void serverErrorIsToastedAndLeavesAnEmptyListWithoutLoadMore() {
        // 没有 id 的模块：服务器拒绝（缺少模块参数）
        DDComponentConfig entry = new Gson().fromJson(new Gson().toJson(DDConfig.getComponentConfig("11")), DDComponentConfig.class);
        entry.module_id = "";
        // The list is copied before the entry is added, so the original list object is not
        // changed.
        DDConfig.componentList = new ArrayList<>(DDConfig.componentList);
        DDConfig.componentList.add(entry);
        DDModule module = new DDModule();
        module.id = "";
        RecyclerView list = open(module, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("缺少参数"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Builds one component bean per id, each with an item that holds only that id.
     */
    private static List<DDComponentBean> items(String... ids) {
        List<DDComponentBean> items = new ArrayList<>();
        for (String id : ids) {
            DDComponentBean bean = new DDComponentBean(null);
            bean.item = new DDContentBean();
            bean.item.setValue("id", id);
            items.add(bean);
        }
        return items;
    }

    @Test
    public void gridDrawsRowDividersAtTheirHeightAndKeepsDrawingWhileAnItemIsRemoved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RvGridLayout grid = new RvGridLayout(activity);
        RvGridLayout.SHDivider divider = new RvGridLayout.SHDivider();
        divider.dividerHeight = 6;
        grid.setSHDivider(divider);
        // Each holder's view is a TextView at least 40 px high, so every row gets a known non-zero
        // height.
        grid.setCreateViewHolderCallback(() -> new ViewHolder(activity) {
            {
                holder = new TextView(mContext);
                holder.setMinimumHeight(40);
            }

            @Override
            public void setData(int position, Object data) {
            }
        });
        grid.init();
        activity.setContentView(grid);
        grid.replaceData(items("1", "2", "3", "4"));
        layout();
        final List<Float> rowLines = new ArrayList<>();
        // The canvas draws nothing; it records the stroke width of each horizontal line, meaning a
        // line whose start and end y are equal.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (startY == stopY) {
                    rowLines.add(paint.getStrokeWidth());
                }
            }
        };
        grid.onDraw(canvas);
        // 第一行下的分割线，宽为预留的 6px
        assertEquals(Arrays.asList(6f, 6f), rowLines);

        // 移除一条：布局后到移除动画结束前，该条目已没有 adapter 位置
        grid.replaceData(items("1", "3", "4"));
        // Measures and lays out by hand at the current size, without idling the looper. The
        // removed item's view therefore stays a child while it has no adapter position, and 4
        // children for 3 items confirms that state. The onDraw that follows must then finish
        // without throwing.
        int width = View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY);
        grid.measure(width, View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, grid.getWidth(), grid.getHeight());
        assertEquals(4, grid.getChildCount());
        grid.onDraw(canvas);
    }
}
