/*
 * Shows a swipeable image carousel that appears endless. With more than one image, the adapter
 * reports Integer.MAX_VALUE items and reduces every virtual position modulo the image count.
 * Callers set the parent size and the slide config, call inflate() to build the views, and only
 * then call setImages(). setImages() fills the adapter, decides whether the title switcher shows,
 * and starts near the middle of the virtual range. While the view is attached, a posted runnable
 * advances the pager every mAutoSwitchTime ms, and each page change rebuilds the HTML index
 * indicator and the current image's title from the shared mCount, mImgs and mDDSlide.
 */
package com.alsavo.baseui.slide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.load.Transformation;
import com.alsavo.base.image.DDImageLoader;
import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.R;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.recyclerview.DDRViewHolder;
import com.alsavo.baseui.recyclerview.adapter.CommonRVAdapter;
import com.alsavo.baseui.recycleviewpager.DDRecyclerViewPager;
import com.alsavo.baseui.utils.DDHtmlTagHandler;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.widget.DDImageView;
import com.alsavo.commons.config.DDSlide;

import java.util.ArrayList;
import java.util.List;

public class NSlideImagesWidget extends FrameLayout implements DDRecyclerViewPager.OnPageChangeListener {

    public interface OnItemClickListener {
        void onClick(SlideImageBean imageBean, int position);
    }

    /**
     * Each item view is a DDImageView the size of the whole pager, and virtual positions are
     * wrapped before the superclass indexes its data.
     */
    abstract class MyAdapter extends CommonRVAdapter<SlideImageBean> {

        MyAdapter(Context context) {
            super(context, new OnCreateViewCallback() {

                @Override
                public View onCreateView() {
                    DDImageView imageView = new DDImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(getViewPagerWidth(), getViewPagerHeight()));
                    return imageView;
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Wrapped so the superclass never sees an index beyond the real list.
            return super.getItemViewType(getSafePosition(position));
        }

        @Override
        public void onBindViewHolder(DDRViewHolder holder, int position) {
            super.onBindViewHolder(holder, getSafePosition(position));
        }

        /**
         * Maps a virtual position to a real index; with 3 images, position 7 gives 7 % 3 = 1. It
         * is only reached when getItemCount() is positive, so mCount is not zero here.
         */
        int getSafePosition(int position) {
            return position % mCount;
        }

        @Override
        public int getItemCount() {
            // Two or more images give an effectively unbounded count so the user can swipe either
            // way. Zero or one image reports the real count, so a single image cannot scroll.
            return mCount > 1 ? Integer.MAX_VALUE : mCount;
        }
    }

    protected int mLayoutId;
    private TextView cursor_point;
    private int mParentWidth;
    private int mParentHeight;

    private DDSlide mDDSlide;
    private List<SlideImageBean> mImgs = new ArrayList<SlideImageBean>();
    private int mCount;
    /**
     * Milliseconds between automatic page advances; 0 stops the loop from being posted.
     * setDDSlide() overwrites the default.
     */
    private int mAutoSwitchTime = 3000;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int radius;
    private OnItemClickListener itemClickListener;

    private Context mContext;
    private String mIndexNorBg = "#FF0000";
    private String mIndexSelBg = "#FFFFFF";
    private boolean indexGravityCenter = false;
    /**
     * "NUM" and "NULL" are handled specially in onPageChange; any other text is repeated once per
     * image as an indicator dot.
     */
    private String mIndexContent = "●";

    private CommonRVAdapter<SlideImageBean> mAdapter;
    private DDRecyclerViewPager mViewPager;
    private LinearLayout mSlideTitleBgLayout;
    private TextSwitcher mTextSwitcher;

    public NSlideImagesWidget(Context context) {
        super(context);
        mContext = context;
    }

    public NSlideImagesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setParentWidth(int width) {
        mParentWidth = width;
    }

    public void setParentHeight(int height) {
        mParentHeight = height;
    }

    public void setPaddingByRoot(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setDDSlide(DDSlide slide) {
        mDDSlide = slide;
        mIndexContent = slide.indexContent;
        mIndexNorBg = slide.indexNorBg.aColor;
        mIndexSelBg = slide.indexCurBg.aColor;
        // rollTime is in seconds, so 5 becomes 5000 ms; when isRoll is false the value 0 turns
        // automatic switching off.
        mAutoSwitchTime = slide.isRoll ? slide.rollTime * 1000 : 0;
    }

    /**
     * Called by inflate() and by every item view creation, so setParentWidth() must come before
     * inflate(); unlike the width, the height is not checked.
     */
    private int getViewPagerWidth() {
        if (mParentWidth <= 0) {
            throw new RuntimeException("parent's width should beyond zero");
        }
        return mParentWidth;
    }

    private int getViewPagerHeight() {
        return mParentHeight;
    }

    private int getAdapterSize(int size) {
        return DDScreenUtils.to320(size);
    }

    private int getAdapterSize(String size) {
        return DDScreenUtils.to320(size);
    }

    /**
     * Falls back to the default layout when setLayoutId() was not called. The root is sized to the
     * parent dimensions before initViews() looks up its children.
     */
    public void inflate() {
        if (mLayoutId == 0) {
            mLayoutId = R.layout.dd_widget_n_slideimages;
        }

        View root = DDUIApplication.getView(getContext(), mLayoutId);
        root.setLayoutParams(new FrameLayout.LayoutParams(getViewPagerWidth(), getViewPagerHeight()));
        addView(root);
        initViews();
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    private int getBottomBarBackground() {
        // The title bar background colour is used only when a title config exists, textSize is
        // positive and the title is visible; otherwise it is transparent.
        return hasTitle() && mDDSlide.title.isVisiable ? mDDSlide.title.textBgColor.getColor() : Color.TRANSPARENT;
    }

    public void setIndexPicRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Needs inflate() to have run first, because mAdapter and mViewPager are created there. The
     * data is replaced first, then title visibility is decided, then the start page is set.
     */
    public void setImages(List<SlideImageBean> imgs) {
        mImgs = imgs;
        mCount = mImgs.size();
        if (mViewPager == null) {
            throw new RuntimeException("invoke inflate() to finish initialize at first");
        }
        mAdapter.replaceData(imgs);
        updateBottomBarVisibility();
        prepareLoop();
    }

    private void prepareLoop() {
        // Cancels any pending advance so that calling setImages() again does not start a second
        // posting chain.
        removeCallbacks(mLoopRunnable);
        if (mCount == 0) {
            return;
        }
        if (mCount == 1) {
            // A single image gets no loop, so onPageChange(0) is called directly to show its title
            // and hide the indicator.
            onPageChange(0);
        } else {
            // Starts on a multiple of mCount near the middle so there is room to swipe both ways
            // and the first shown image is index 0. Integer.MAX_VALUE / 2 is 1073741823; with 4
            // images the remainder is 3, giving 1073741820, which maps to image 0.
            int index = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2 % mCount);
            mViewPager.initCurrentItem(index);
            if (mAutoSwitchTime > 0) {
                postDelayed(mLoopRunnable, mAutoSwitchTime);
            }
        }
    }

    /**
     * 只有当所有 item 的标题都为空（或标题设置为不可见）时，标题栏才被隐藏。
     */
    private void updateBottomBarVisibility() {
        boolean gone = true;
        for (int i = 0; i < mImgs.size(); i++) {
            SlideImageBean slideImageBean = mImgs.get(i);
            if (mDDSlide.title.isVisiable && !TextUtils.isEmpty(slideImageBean.title)) {
                gone = false;
                break;
            }
        }
        // INVISIBLE keeps the switcher's space in the layout. The switcher exists only when
        // setupTitle() found a title config.
        if (mTextSwitcher != null) {
            mTextSwitcher.setVisibility(gone ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void initViews() {
        // Applies the values stored by setPaddingByRoot() as this frame's own padding.
        setPadding(marginLeft, marginTop, marginRight, marginBottom);

        mSlideTitleBgLayout = (LinearLayout) findViewById(R.id.slide_title_bg_layout);
        // The title bar layout must be looked up first, because setupTitle() sets its margins and
        // padding.
        setupTitle();
        setupViewPager();
        mSlideTitleBgLayout.setBackgroundColor(getBottomBarBackground());
        cursor_point = (TextView) findViewById(R.id.cursor_point);
    }

    private void setupViewPager() {
        mViewPager = (DDRecyclerViewPager) findViewById(R.id.viewpager);
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdapter = new MyAdapter(getContext()) {
            @Override
            public void convert(DDRViewHolder viewHolder, SlideImageBean item, int position) {
                if (mCount > 1) {
                    // Reduces the position again; an already reduced index stays the same.
                    position %= mCount;
                }
                ImageView imageView = (ImageView) viewHolder.itemView;
                if (mImgs != null && mImgs.size() > 0) {
                    final SlideImageBean imageBean = mImgs.get(position);
                    // The corner radius comes from setIndexPicRadius() and defaults to 0.
                    Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(getContext(), radius);
                    DDImageLoader.loadImage(getContext(), imageBean.imgurl, imageView, transform);
                    // The listener is read at bind time, so a listener set later only reaches
                    // views bound after that.
                    if (itemClickListener != null) {
                        final int finalPosition = position;
                        imageView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                itemClickListener.onClick(imageBean, finalPosition);
                            }
                        });
                    }
                }
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    private boolean hasTitle() {
        // A title is treated as present only when its config exists and the slide's textSize is
        // positive; this gates the switcher, margins, padding and bar colour.
        return mDDSlide.title != null && mDDSlide.textSize > 0;
    }

    private void setupTitle() {
        if (hasTitle()) {
            mTextSwitcher = (TextSwitcher) findViewById(R.id.title);
            // The switcher alternates between two TextViews made here, so both get the same
            // colour, size, single-line ellipsis, bold and shadow settings.
            mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView tv = new TextView(getContext());
                    tv.setSingleLine(true);
                    tv.setTextColor(mDDSlide.textColor.getColor());
                    tv.setIncludeFontPadding(false);
                    tv.setTextSize(mDDSlide.textSize);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    if (mDDSlide.title.bold != null && mDDSlide.title.bold) {
                        TextPaint tp = tv.getPaint();
                        tp.setFakeBoldText(true);// 给textview 设置粗体
                    }
                    if (mDDSlide.title.shadowEffect != null && mDDSlide.title.shadowEffect) {
                        TextPaint paint = tv.getPaint();
                        // Directions 0 to 3 choose the shadow quadrant by negating offsets; for
                        // example, direction 1 with hOffset 2 and vOffset 3 gives dx 2 and dy -3,
                        // which puts the shadow up and to the right. Any other value sets no
                        // shadow layer.
                        int shadowDirection = DDUtil.parseInt(mDDSlide.title.shadowDirection);
                        float shadowRadius = mDDSlide.title.shadowRadius;
                        float hOffset = mDDSlide.title.hOffset;
                        float vOffset = mDDSlide.title.vOffset;
                        int shadowColor = mDDSlide.title.shadowColor.getColor();
                        if (shadowDirection == 0) {
                            paint.setShadowLayer(shadowRadius, -hOffset, -vOffset, shadowColor);
                        } else if (shadowDirection == 1) {
                            paint.setShadowLayer(shadowRadius, hOffset, -vOffset, shadowColor);
                        } else if (shadowDirection == 2) {
                            paint.setShadowLayer(shadowRadius, -hOffset, vOffset, shadowColor);
                        } else if (shadowDirection == 3) {
                            paint.setShadowLayer(shadowRadius, hOffset, vOffset, shadowColor);
                        }
                        invalidate();
                    }
                    return tv;
                }
            });

            // Margins and padding are converted with DDScreenUtils.to320 and applied only when a
            // title config exists.
            setBottomBarMargin();
            setBottomBarPadding();
        }
    }

    public void setBottomBarPadding() {
        if (mSlideTitleBgLayout != null) {
            mSlideTitleBgLayout.setPadding(getAdapterSize(mDDSlide.title.paddingLeft), getAdapterSize(mDDSlide.title.paddingTop),
                    getAdapterSize(mDDSlide.title.paddingRight), getAdapterSize(mDDSlide.title.paddingBottom));
        }
    }

    public void setBottomBarMargin() {
        if (mSlideTitleBgLayout != null) {
            // The cast assumes the title bar sits directly inside a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSlideTitleBgLayout.getLayoutParams();
            if (params != null) {
                params.setMargins(getAdapterSize(mDDSlide.title.marginLeft), getAdapterSize(mDDSlide.title.marginTop),
                        getAdapterSize(mDDSlide.title.marginRight), getAdapterSize(mDDSlide.title.marginBottom));
                mSlideTitleBgLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes before posting so repeated attach calls do not stack several loops.
        removeCallbacks(mLoopRunnable);
        if (mAutoSwitchTime > 0 && mCount > 1) {
            postDelayed(mLoopRunnable, mAutoSwitchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while the view is off screen.
        removeCallbacks(mLoopRunnable);
    }

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one virtual page forward; the range is large enough that no wrapping is done
            // here.
            int next = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(next);
            // Reposts itself, so the chain runs until onDetachedFromWindow() or prepareLoop()
            // removes it.
            postDelayed(this, mAutoSwitchTime);
        }
    };

    @Override
    public void onPageChange(int position) {
        // The indicator shows only with more than one image and an index content that is neither
        // empty nor "NULL".
        if (mCount > 1 && !TextUtils.isEmpty(mIndexContent) && !TextUtils.equals("NULL", mIndexContent)) {
            position %= mCount;
            StringBuilder builder = new StringBuilder();
            if (TextUtils.equals(mIndexContent, "NUM")) {
                // Builds a counter; at position 4 of 5 it gives "5" in the selected colour
                // followed by "/5 " in the normal colour.
                builder.append("<span style='color:").append(mIndexSelBg).append("'>").append(position + 1).append("</span>")
                        .append("<span style='color:").append(mIndexNorBg).append("'>/").append(mCount).append(" </span>");
            } else {
                // Repeats the content once per image, colouring only the current index with the
                // selected colour.
                for (int i = 0; i < mCount; i++) {
                    builder.append("<span style='color:").append(position == i ? mIndexSelBg : mIndexNorBg).append("'>")
                    .append(mIndexContent).append(" </span>");
                }
            }
            cursor_point.setVisibility(View.VISIBLE);
            cursor_point.setTextSize(10);
            cursor_point.setText(Html.fromHtml(builder.toString(), null,
                    new DDHtmlTagHandler(
							mContext,
							new ColorStateList(
									new int[][] { new int[] { android.R.attr.state_focused, } },
									new int[] {
											mDDSlide.indexCurBg.getColor(),
											mDDSlide.indexNorBg.getColor() }))));
        } else {
            cursor_point.setVisibility(View.GONE);
        }
        // the pager position is virtual, map it back to a real image index
        if (mCount > 1) {
            position %= mCount;
        }
        // Guards the lookup. An image with an empty title clears the switcher text and makes the
        // bar transparent instead of showing a stale title.
        if (mImgs != null && !mImgs.isEmpty() && position < mImgs.size()) {
            SlideImageBean imageBean = mImgs.get(position);
            if (TextUtils.isEmpty(imageBean.title)) {
                mSlideTitleBgLayout.setBackgroundResource(android.R.color.transparent);
                if (mTextSwitcher != null) {
                    mTextSwitcher.setText("");
                }
            } else if (mTextSwitcher != null) {
                mSlideTitleBgLayout.setBackgroundColor(getBottomBarBackground());
                mTextSwitcher.setText(imageBean.title);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
