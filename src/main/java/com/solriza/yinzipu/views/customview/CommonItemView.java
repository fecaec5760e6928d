/*
 * Builds a settings-style row: a RelativeLayout is inflated from a layout resource, and its
 * content area receives title, subtitle, flag, brief and arrow views, each created in code only
 * when first needed. Public setters show or hide these pieces. The private get...View methods
 * construct a view, add it to contentView and adjust the relative-position rules of views created
 * earlier, so the row lays out correctly whatever order the setters are called in. initView reads
 * XML attributes once, at construction, to set the divider lines, arrow, title and brief color.
 * ButterKnife binding must finish before any of this, because the creators add children to
 * contentView.
 */
package com.solriza.yinzipu.views.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.CommonUtil;
import com.solriza.yinzipu.utils.DateUtil;

public class CommonItemView extends RelativeLayout {

    Context mContext;
    /**
     * Layout inflated into this view. The default can be replaced only through the (Context, int)
     * constructor, which sets it before initView runs. A replacement layout must contain top_line,
     * bottom_line and content_view, because binding requires all three.
     */
    int layoutID = R.layout.view_common_item;
    AttributeSet attr;

    /**
     * These text views and the arrow start null and are created on demand. A null field means that
     * piece has never been shown, and the text getters then return an empty string.
     */
    IconFontView arrowView;
    TextView titleTextview;
    private TextView briefTextview;
    TextView flagTextview;
    TextView subtitleTextview;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.bottom_line)
    View bottomLine;


    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CommonItemView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Sets layoutID before initView so the given layout, not the default, is inflated. No XML
     * attributes are read on this path.
     */
    public CommonItemView(Context context, int layoutID) {
        super(context);
        this.layoutID = layoutID;
        initView(context, null);
    }

    public TextView briefTextView(){
        return briefTextview;
    }

    /**
     * Inflates into this view, binds the line and content views, and applies XML attributes only
     * when an AttributeSet was supplied. The code-only constructors skip that block, leaving the
     * lines as the layout defines them.
     */
    private void initView(Context context, AttributeSet attr) {
        this.attr = attr;
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(layoutID, this);
        ButterKnife.bind(this);
        if (attr != null) {
            // Attributes are read by position in the CommonItemView styleable: 0 title, 1 brief
            // color, 2 top line, 3 bottom line, 4 arrow. Reordering the styleable's attributes
            // changes which value each index returns.
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CommonItemView);
            String title = typedArray.getString(0);
            int brief_color = typedArray.getColor(1, CommonUtil.getColor(R.color.lightFontColor));

            boolean isShowTopLine = typedArray.getBoolean(2, false);
            boolean isShowBottomLine = typedArray.getBoolean(3, false);
            // The arrow is handled before setBrief, so when it is shown the brief view is created
            // already placed to the start of the arrow. An absent or false flag creates no arrow
            // at all, not a hidden one.
            boolean isShowArrow = typedArray.getBoolean(4, false);
            if (isShowTopLine) {
                updateTopLineTo(View.VISIBLE);
            } else {
                updateTopLineTo(View.GONE);
            }
            if (isShowBottomLine) {
                updateBottomLineTo(View.VISIBLE);
            } else {
                updateBottomLineTo(View.GONE);
            }
            if (isShowArrow) {
                updateArrowTo(View.VISIBLE);
            }

            // getString returns null when the title attribute is absent, and setTitle(null) then
            // creates no title view.
            setTitle(title);
            // Calling setBrief with an empty string forces the brief view into existence. Without
            // it, setBriefColor would do nothing on a null view and the color would be lost. The
            // brief is therefore present, empty and visible whenever attributes are given.
            setBrief("");
            setBriefColor(brief_color);
            typedArray.recycle();
        }
    }

    /**
     * 上方边线可见显示
     *
     * @param visibility
     */
    public void updateTopLineTo(int visibility) {
        if (topLine != null) {
            topLine.setVisibility(visibility);
        }
    }

    /**
     * 下方边线可见性显示
     *
     * @param visibility
     */
    public void updateBottomLineTo(int visibility) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visibility);
        }
    }

    /**
     * 得到标题
     *
     * @return
     */
    public String getTitle() {
        return titleTextview != null ? titleTextview.getText().toString() : "";
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // A null title hides and clears an existing view. Any non-null value, even an empty one,
        // creates the view if needed and shows it.
        if (title != null) {
            if (titleTextview == null) {
                getTitleTextview();
            }
            titleTextview.setVisibility(VISIBLE);
            titleTextview.setText(title);
        } else {
            if (titleTextview != null) {
                titleTextview.setVisibility(GONE);
                titleTextview.setText("");
            }
        }
    }

    /**
     * Has no effect until the title view exists, so call it after setTitle.
     */
    public void setTitleColor(@ColorInt int color) {
        if (titleTextview != null) {
            titleTextview.setTextColor(color);
        }
    }

    public String getSubtitle() {
        return subtitleTextview != null ? subtitleTextview.getText().toString() : "";
    }

    /**
     * 设置副标题
     *
     * @param title
     */
    public void setSubtitle(CharSequence title) {
        // Same rules as setTitle. The subtitle is placed below the title only if the title already
        // exists; otherwise getTitleTextview adds that rule when it later creates the title.
        if (title != null) {
            if (subtitleTextview == null) {
                getSubtitleTextview();
            }
            subtitleTextview.setVisibility(VISIBLE);
            subtitleTextview.setText(title);
        } else {
            if (subtitleTextview != null) {
                subtitleTextview.setVisibility(GONE);
                subtitleTextview.setText("");
            }
        }
    }

    public void setSubtitleColor(@ColorInt int color) {
        if (subtitleTextview != null) {
            subtitleTextview.setTextColor(color);
        }
    }

    /**
     * 得到标签属性
     *
     * @return
     */
    public String getFlag() {
        return flagTextview != null ? flagTextview.getText().toString() : "";
    }

    /**
     * 设置标签字段
     *
     * @param flag
     */
    public void setFlag(String flag) {
        // Uses DateUtil.isNotEmpty rather than a null check, so whatever that test rejects hides
        // and clears the flag. Creating the flag also creates the title first, since the flag is
        // anchored to the title.
        if (DateUtil.isNotEmpty(flag)) {
            if (flagTextview == null) {
                getFlagTextview();
            }
            flagTextview.setVisibility(VISIBLE);
            flagTextview.setText(flag);
        } else {
            if (flagTextview != null) {
                flagTextview.setVisibility(GONE);
                flagTextview.setText("");
            }
        }
    }

    /**
     * 得到文本解释
     *
     * @return
     */
    public String getBrief() {
        return briefTextview != null ? briefTextview.getText().toString() : "";
    }

    /**
     * 设置文本解释
     *
     * @param brief
     */
    public void setBrief(CharSequence brief) {
        if (brief != null) {
            if (briefTextview == null) {
                getBriefTextView();
            }
            briefTextview.setVisibility(VISIBLE);
            briefTextview.setText(brief);
        } else {
            if (briefTextview != null) {
                briefTextview.setVisibility(GONE);
                briefTextview.setText("");
            }
        }
    }

    /**
     * 设置解释文本的尺寸
     *
     * @param dimension
     */
    public void setBriefSize(int dimension) {
        // dimension is a dimension resource id, not a pixel value. It is resolved through
        // CommonUtil.getDimension and applied in pixels. The call is ignored until the brief view
        // exists.
        if (briefTextview != null) {
            briefTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(dimension));
        }
    }

    /**
     * 设置解释文本的颜色
     *
     * @param color
     */
    public void setBriefColor(@ColorInt int color) {
        if (briefTextview != null) {
            briefTextview.setTextColor(color);
        }
    }

    /**
     * 是否显示箭头
     *
     * @param isShow
     */
    public void updateArrowTo(int isShow) {
        // Creates the arrow on first use with the given visibility, which also moves an existing
        // brief beside it when the arrow is visible. Passing GONE additionally calls
        // setEnabled(false) on the whole row.
        if (arrowView == null) {
            getArrowView(isShow);
        }
        arrowView.setVisibility(isShow);
        if (isShow == GONE) {
            setEnabled(false);
        }
    }

    /**
     * 创建或者更改一个标题的主体
     */
    private void getTitleTextview() {
        // A fixed resource id lets the other pieces' relative rules refer to this view.
        titleTextview = new TextView(mContext);
        titleTextview.setId(R.id.common_item_title);
        titleTextview.setTextColor(CommonUtil.getColor(R.color.fontColor));
        titleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.common_font_size));
        if (contentView != null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.addView(titleTextview, layoutParams);
            // A subtitle created before the title had no anchor. Now that the title's id is in the
            // layout, this adds the BELOW rule so the subtitle sits under it.
            if (subtitleTextview != null) {
                RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) subtitleTextview.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.BELOW, titleTextview.getId());
                subtitleTextview.setLayoutParams(layoutParams2);
            }
            if (flagTextview != null) {
                RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) flagTextview.getLayoutParams();
                layoutParams3.addRule(RelativeLayout.RIGHT_OF, titleTextview.getId());
                layoutParams3.addRule(RelativeLayout.ALIGN_TOP, titleTextview.getId());
                flagTextview.setLayoutParams(layoutParams3);
            }
        }
    }

    private void getSubtitleTextview() {
        subtitleTextview = new TextView(mContext);
        subtitleTextview.setId(R.id.common_item_subtitle);
        subtitleTextview.setTextColor(CommonUtil.getColor(R.color.lightFontColor));
        subtitleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.common_small_font_size));
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of line_spacing separates the subtitle from the title above it.
        layoutParams.setMargins(0, CommonUtil.getDimensionPixelSize(R.dimen.line_spacing), 0, 0);
        if (titleTextview != null) {
            layoutParams.addRule(RelativeLayout.BELOW, titleTextview.getId());
        }
        if (contentView != null) {
            contentView.addView(subtitleTextview, layoutParams);
        }
    }

    /**
     * 创建或者更改一个标签的字段
     */
    private void getFlagTextview() {
        // The title must exist first because the flag's position rules anchor to its id.
        if (titleTextview == null) {
            getTitleTextview();
        }
        flagTextview = new TextView(mContext);
        flagTextview.setId(R.id.common_item_flag);
        // setBackground exists from API 16; older devices use setBackgroundDrawable with the same
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flagTextview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_normal));
        } else {
            flagTextview.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_normal));
        }
        flagTextview.setTextColor(CommonUtil.getColor(R.color.globalColor));
        flagTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.common_tiny_font_size));
        flagTextview.setPadding(CommonUtil.getDimensionPixelSize(R.dimen.line_weight_double), CommonUtil.getDimensionPixelSize(R.dimen.line_weight_double)
                , CommonUtil.getDimensionPixelSize(R.dimen.line_weight_double), CommonUtil.getDimensionPixelSize(R.dimen.line_weight_double));

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommonUtil.getDimensionPixelSize(R.dimen.line_weight_double), 0, 0, 0);
        if (titleTextview != null) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTextview.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, titleTextview.getId());
        }
        if (contentView != null) {
            contentView.addView(flagTextview, layoutParams);
        }
    }

    /**
     * 创建或者更改一个介绍文本
     */
    private void getBriefTextView() {
        briefTextview = new TextView(mContext);
        briefTextview.setId(R.id.common_item_brief);
        briefTextview.setTextColor(CommonUtil.getColor(R.color.lightFontColor));
        briefTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.common_small_font_size));

        // END gravity aligns the text inside the view. The rules below place the view itself at
        // the end edge, or just before the arrow when one exists.
        briefTextview.setGravity(Gravity.END);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (arrowView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.START_OF, arrowView.getId());
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

        }
        if (contentView != null) {
            contentView.addView(briefTextview, layoutParams);
        }
    }

    /**
     * 创建或者更改一个向箭
     *
     * @param isShow
     */
    private void getArrowView(int isShow) {
        arrowView = new IconFontView(mContext);
        arrowView.setId(R.id.common_item_arrow);
        // Not clickable, so it does not take clicks meant for the row.
        arrowView.setClickable(false);
        arrowView.setIconType("icon_arrow1");
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (contentView != null) {
            contentView.addView(arrowView, layoutParams);
            // A brief created before the arrow was pinned to the parent's end edge. When the arrow
            // is made visible, that rule is replaced by one placing the brief before the arrow, so
            // the two do not overlap. Below API 17 removeRule is unavailable, and addRule with
            // anchor 0 clears ALIGN_PARENT_RIGHT instead.
            if (briefTextview != null) {
                if (isShow == VISIBLE) {
                    LayoutParams layoutParams2 = (LayoutParams) briefTextview.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams2.addRule(RelativeLayout.START_OF, arrowView.getId());
                    } else {
                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        layoutParams2.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
                    }
                    briefTextview.setLayoutParams(layoutParams2);
                }
            }
        }
    }
}
