/*
 * Builds the main menu screen once and reuses it on later onCreateView calls. The first build
 * inflates the layout, injects the views, sets the background drawable from the menu config,
 * places and pads the module grid by config gravity, column count and padding, and fills it with
 * the modules chosen for the main screen. A tap on a grid item asks the host DDMainActivity2 to
 * switch to that module. The first build also opens the first module whose ui is neither
 * "community" nor "eb_services". The cached view is detached from any previous parent before it is
 * returned.
 */
package com.alsavo.app.mainui2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.alsavo.baseui.activity.DDBaseSimpleFragment;
import com.alsavo.baseui.listview.DataAdapter;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.listview.ViewHolderDelegate;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;

@TargetApi(Build.VERSION_CODES.DONUT)
public class MenuFragment2 extends DDBaseSimpleFragment {

    /**
     * These are the only values of DDConfig.menu.listGravity that initMenuLayout acts on; any
     * other value leaves the grid's layout gravity as the layout file sets it.
     */
    private static final int LIST_GRAVITY_CENTER = 0x01;
    private static final int LIST_GRAVITY_BOTTOM = 0x02;
    @InjectByName
    private GridView mainui2_list_view;
    @InjectByName
    private ImageView mainui2_iv_bg;

    /**
     * Cached across onCreateView calls, so the grid is built and a first module opened only once
     * per fragment instance.
     */
    private View root_view;

    private DataAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root_view == null) {
            root_view = inflater.inflate(R.layout.m2_menu_layout, null);
            // Must run before any field is used, since it fills mainui2_list_view and
            // mainui2_iv_bg from the inflated view; they are null until then.
            Injection.init(this, root_view);
            // A background that does not repeat is center-cropped to fill the view; a repeating
            // one keeps the scale type set by the layout.
            if (!DDConfig.menu.bg.isRepeat) {
                mainui2_iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mainui2_iv_bg.setImageDrawable(DDConfig.menu.bg.getDrawable(mContext));
            initMenuLayout();
            adapter = new DataAdapter(new ViewHolderDelegate() {
                @Override
                public ViewHolder getItemView() {
                    return new ItemView2(mContext);
                }
            });
            adapter.appendData(DDConfig.getMainShowModuleList(DDConfig.moduleList));
            mainui2_list_view.setAdapter(adapter);
            mainui2_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The host is cast to DDMainActivity2, so this fragment works only inside that
                    // activity.
                    DDModule module = (DDModule) adapter.getItem(position);
                    ((DDMainActivity2) getActivity()).switchModule(module);
                }
            });
            // 去掉item之间的空隙
            FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mainui2_list_view.getLayoutParams();
            // A negative right margin equal to the scaled divider space pulls the grid past its
            // right edge, so the gap after the last column falls outside the view.
            lp.rightMargin = -DDScreenUtils.to320(DDConfig.menu.dividerSpace);
            mainui2_list_view.setLayoutParams(lp);

            // Open the first module that is not a community or eb_services module
            if (adapter.getCount() > 0) {
                // Example: for modules community, news, eb_services, only news is opened; if every
                // module is skipped, none is opened.
                for (int i = 0; i < adapter.getCount(); i++) {
                    DDModule module = (DDModule) adapter.getItem(i);
                    if (module.ui.equals("community") || module.ui.equals("eb_services"))
                        continue;
                    ((DDMainActivity2) getActivity()).switchModule(module);
                    break;
                }

            }
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            // The old parent must release the cached view before it is attached again;
            // removeAllViews also drops any other children of that parent.
            parent.removeAllViews();
        }
        return root_view;
    }

    private void initMenuLayout() {
        FrameLayout.LayoutParams listPara = (FrameLayout.LayoutParams) mainui2_list_view.getLayoutParams();
        switch (DDConfig.menu.listGravity) {
            case LIST_GRAVITY_CENTER:
                listPara.gravity = Gravity.CENTER_VERTICAL;

                break;

            case LIST_GRAVITY_BOTTOM:
                listPara.gravity = Gravity.BOTTOM;
                break;

            default:
                break;
        }
        mainui2_list_view.setNumColumns(DDConfig.menu.eachLineCount);
        mainui2_list_view.setLayoutParams(listPara);
        int paddingTop = DDScreenUtils.to320(DDConfig.menu.paddingTop);
        // From KitKat on, the status bar height is added to the scaled top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paddingTop += DDScreenUtils.getStatusBarHeight(mContext);
        }
        mainui2_list_view.setPadding(DDScreenUtils.to320(DDConfig.menu.paddingLeft), paddingTop, DDScreenUtils.to320(DDConfig.menu.paddingRight), DDScreenUtils.to320(DDConfig.menu.paddingBottom));
    }

}
