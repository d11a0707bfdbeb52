/*
 * Drives XRWebView with synthetic touches, starting with a down at y 100 followed by a move and an
 * up, and checks the header height, the hint text and the onRefresh calls. A 200-pixel pull takes
 * the header past its full height and triggers one refresh on release. A 50-pixel pull does not,
 * and neither does a pull made during a refresh or after pull refresh is disabled. refreshes
 * counts listener calls for each test instance.
 */
package com.alsavo.baseui.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsavo.baseui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A13: pulling the web view down shows the refresh header and calls onRefresh; a short pull does not. */
@RunWith(RobolectricTestRunner.class)
public class XRWebViewTest {
    private int refreshes;

    private XRWebView webView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRWebView view = new XRWebView(activity, null);
        view.setWebView(new WebView(activity));
        view.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(view);
        return view;
    }

    private static void touch(XRWebView view, int action, float y) {
        // Down and event times are 0 and x is 10; only the action and y matter to these tests.
        MotionEvent ev = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static String hint(XRWebView view) {
        return ((TextView) view.mHeaderView.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
    }

    @Test
    public void pullShowsHeaderAndRefreshes() {
        XRWebView view = webView();
        // A refresh time of the current moment gives the "just now" time label.
        view.setRefreshTime(String.valueOf(System.currentTimeMillis()));
        assertEquals("刚刚", ((TextView) view.mHeaderView.findViewById(R.id.xlistview_header_time)).getText().toString());
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 300);
        // The 200-pixel move, from 100 to 300, takes the visible header past its full height, and
        // the hint switches to the release text.
        assertTrue(view.mHeaderView.getVisiableHeight() > view.mHeaderViewHeight);
        assertEquals("松开刷新数据", hint(view));
        touch(view, MotionEvent.ACTION_UP, 300);
        // Releasing past the threshold calls onRefresh once and leaves the header in its
        // refreshing state.
        assertEquals(1, refreshes);
        assertEquals("正在刷新...", hint(view));
        assertTrue(view.mPullRefreshing);
        // pulled again while refreshing: no second refresh
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 300);
        touch(view, MotionEvent.ACTION_UP, 300);
        assertEquals(1, refreshes);
        // stopRefresh clears the refreshing flag and shows the finished hint.
        view.stopRefresh();
        assertFalse(view.mPullRefreshing);
        assertEquals("刷新完成", hint(view));
    }

    @Test
    public void shortPullOrDisabledDoesNotRefresh() {
        XRWebView view = webView();
        touch(view, MotionEvent.ACTION_DOWN, 100);
        // A 50-pixel move stays below the threshold, so the hint keeps its pull-down text and
        // release does nothing.
        touch(view, MotionEvent.ACTION_MOVE, 150);
        assertEquals("下拉刷新", hint(view));
        touch(view, MotionEvent.ACTION_UP, 150);
        assertEquals(0, refreshes);

        // With pull refresh disabled, even a 300-pixel pull triggers no refresh.
        view.setPullRefreshEnable(false);
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);
        assertEquals(0, refreshes);
    }
}
