/*
 * Shows the logged-in member's own contents in a ListView, paging them from the server twenty at a
 * time. getContentView builds the list with a DDCoverLayer on top for loading, empty and failure
 * states, then starts the first load; later loads come from scrolling to the end or tapping the
 * failure cover. loadData keeps two flags, loading and noMore, that gate every request, and the
 * adapter's item count doubles as the next page's offset. Tapping a row opens
 * SubmissionDetailFragment in the same container.
 */
package com.alsavo.app.publish.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alsavo.app.publish.data.v2.ItemView;
import com.alsavo.app.publish.data.v2.SubmissionDetailFragment;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.base.DDBaseModuleFragment;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.listview.DataAdapter;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.listview.ViewHolderDelegate;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.baseui.widget.DDCoverLayer;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDContentBean;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投稿：当前会员创建的内容及其审核状态，滑到底部时加载下一页；点击打开投稿详情
 */
public class SubmissionFragment extends DDBaseModuleFragment {
    /**
     * Page size asked of the server; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private ListView listView;
    private DDCoverLayer coverLayer;
    private DataAdapter adapter;
    private boolean loading;
    private boolean noMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mActionBar.setTitle("我的投稿");
        return root;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        FrameLayout layout = new FrameLayout(mContext);
        listView = new ListView(mContext);
        adapter = new DataAdapter(new ViewHolderDelegate() {
            @Override
            public ViewHolder getItemView() {
                return new ItemView(mContext);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail((DDContentBean) adapter.getItem(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last visible row reaches the last item, e.g. first 12 plus 8
                // visible >= 20 total; onScroll repeats while the list moves, so the loading flag
                // in loadData is what stops duplicate requests. The totalItemCount check keeps an
                // empty list from loading here; the first page is requested directly below.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadData();
                }
            }
        });
        layout.addView(listView);
        coverLayer = new DDCoverLayer(mContext);
        coverLayer.setFailureClickLisntener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Added after the list so the cover lies above it in the FrameLayout.
        layout.addView(coverLayer);
        // Without a login no request is made; the user is sent to log in and the cover shows the
        // empty state.
        if (!DDMemberManager.isLogin()) {
            DDController.goToLogin(mContext);
            coverLayer.showEmpty();
        } else {
            coverLayer.showLoading();
            loadData();
        }
        return layout;
    }

    private void loadData() {
        if (loading || noMore || !DDMemberManager.isLogin()) {
            return;
        }
        loading = true;
        // The offset is the number of rows already shown, e.g. 40 after two full pages, and it
        // stays stable while the request runs because loading blocks further calls.
        DDContentsRest.getMemberContents(DDMemberManager.getMemberId(), adapter.getCount(), PAGE_SIZE, new ObjectRCB<JSONArray>() {
            @Override
            public void onSuccess(JSONArray t) {
                // loading is reset before the finishing check so the flag is cleared even when the
                // activity has gone away.
                loading = false;
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                List<DDContentBean> list = new ArrayList<DDContentBean>();
                for (int i = 0; i < t.length(); i++) {
                    list.add(new DDContentBean(t.optJSONObject(i)));
                }
                // A short page, including an empty one, ends paging for the rest of this
                // fragment's life.
                noMore = list.size() < PAGE_SIZE;
                adapter.appendData(list);
                if (adapter.getCount() == 0) {
                    coverLayer.showEmpty();
                } else {
                    coverLayer.hideAll();
                }
            }

            @Override
            public void onError(NetCode code) {
                loading = false;
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // With rows already shown only a toast is given and the list stays usable; the
                // failure cover, which retries on tap, appears only when nothing was loaded.
                if (adapter.getCount() == 0) {
                    coverLayer.showFailure();
                }
                DDToast.showToast(mContext, code.msg);
            }
        });
    }

    private void openDetail(DDContentBean contentBean) {
        DDListItemBean itemBean = new DDListItemBean();
        itemBean.id = contentBean.getValue("id");
        SubmissionDetailFragment fragment = new SubmissionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", module);
        bundle.putSerializable("detail", itemBean);
        fragment.setArguments(bundle);
        // The detail is added to the container that holds this fragment's view and put on the back
        // stack, so Back returns to the list.
        getFragmentManager().beginTransaction().add(((View) getView().getParent()).getId(), fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
