/*
 * Shows one submitted item in full: it reads the list item passed in the arguments, fetches its
 * content by id, and renders the title and body through DDMixTextHelper into a web view. A cover
 * layer shows the loading, failure and empty states. Tapping the failure or empty state calls
 * loadData again. getContentView must run after onCreate, since loadData uses itemBean.
 */
package com.alsavo.app.publish.data.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.base.DDBaseDetailFragment;
import com.alsavo.baseui.helper.v2.DDMixTextHelper;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.DDThemeColorUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.baseui.widget.DDCoverLayer;
import com.alsavo.baseui.widget.DDWebView;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.publish.R;

import org.json.JSONObject;

public class SubmissionDetailFragment extends DDBaseDetailFragment {

    private static final String contentType = "news";
    @InjectByName
    DDWebView webview;
    @InjectByName
    DDCoverLayer coverlayer_layout;
    DDContentBean contentBean;
    DDMixTextHelper mMixTextHelper;
    protected DDListItemBean itemBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a DDListItemBean under "detail"; loadData reads its id.
        itemBean = (DDListItemBean) getArguments().getSerializable("detail");
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.publish_submission_detail, null);
        Injection.init(this, root);
        coverlayer_layout.setEmptyClickListener(listener);
        coverlayer_layout.setFailureClickLisntener(listener);
        mMixTextHelper = new DDMixTextHelper(mActivity, module, webview, coverlayer_layout, "local");
        // Bar height in pixels divided by screen density gives dp, e.g. 144 px at density 3 gives
        // 48.
        mMixTextHelper.setMargins((int) (actionBar.getBarHeight() / DDScreenUtils.DENSITY), 0);
        mMixTextHelper.setMainColor(DDThemeColorUtils.getThemeColor(module));
        loadData();
        return root;
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    public void loadData() {
        coverlayer_layout.showLoading();
        DDContentsRest.getContent(itemBean.id, new ObjectRCB<JSONObject>() {
            @Override
            public void onSuccess(JSONObject t) {
                // The reply can arrive after the screen is closed; returning here keeps the
                // callback from touching the views of a finished activity.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                contentBean = new DDContentBean(t);
                coverlayer_layout.hideAll();
                // The body becomes the escaped title, then the original content in a paragraph,
                // then a blank paragraph. For example, title A&B and content x give
                // A&amp;B<p>x</p><p><br/></p>.
                String content = TextUtils.htmlEncode(String.valueOf(contentBean.getValue("title"))) + "<p>" + contentBean.getValue("content") + "</p><p><br/></p>";
                contentBean.setValue("content", content);
                mMixTextHelper.adapterData(contentBean, false);

            }

            @Override
            public void onError(NetCode code) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                coverlayer_layout.showFailure();
                Toast.makeText(mContext, code.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("投稿详情");
        DDThemeColorUtils.setNavbarBg(mContext, actionBar);
    }

    /**
     * Created with the fragment, so it already exists when getContentView hands it to the cover
     * layer.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };
}
