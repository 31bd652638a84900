/*
 * Builds a two-row item view. The top row holds an icon and a label. The bottom row holds an
 * image, a left icon and text, two right-hand texts and an arrow. initViews inflates the row
 * layout into the container returned by the base class, keeps each child in a field, and sends
 * taps on the bottom box and four of its children to this view's onClick. applyAttributes then
 * reads the IconItemViewTwoLine styleable and sets sizes, paddings, margins, text, colors,
 * typefaces, visibility and gravity on those children, so initViews must have filled the fields
 * first. With a null attribute set, nothing is changed and the inflated layout's values stay.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class IconItemViewTwoLine extends BaseItemView implements View.OnClickListener {
    private LinearLayout topBox;
    private ImageView topLeftIcon;
    private TextView topLeftText;

    private LinearLayout bottomBox;

    private ImageView bottomTopView;

    /**
     * Inner layout of the bottom row, styled apart from bottomBox by the bottomBottom* attributes.
     */
    private LinearLayout bottomBoxLayout;

    private ImageView bottomLeftIcon;
    private TextView bottomLeftText;
    private TextView bottomRightTextOne;
    private TextView bottomRightTextTwo;
    private ImageView bottomRightArrow;

    /**
     * Only the two-argument constructor exists, so the view is built from XML, or in code with an
     * AttributeSet that may be null.
     */
    public IconItemViewTwoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ViewGroup initViews(ViewGroup root) {
        // The layout goes into the group the base class returns, not into root, so both rows sit
        // inside whatever container BaseItemView set up.
        ViewGroup container = super.initViews(root);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.l_label_topimgtext_bottomtext, container);
        // findViewById searches this view's whole subtree, so these ids must not clash with ids in
        // the base layout; a missing id leaves the field null, and the first use in
        // applyAttributes then fails.
        topBox = (LinearLayout) findViewById(R.id.top_box);
        topLeftIcon = (ImageView) findViewById(R.id.top_left_icon);
        topLeftText = (TextView) findViewById(R.id.top_left_text);

        bottomTopView = (ImageView) findViewById(R.id.bottom_top_view);

        bottomBox = (LinearLayout) findViewById(R.id.bottom_box);
        bottomBoxLayout = (LinearLayout) findViewById(R.id.bottom_box_layout);

        // Not stored in a field: it is only looked up so it can be returned below.
        LinearLayout bottomRightBox = (LinearLayout) findViewById(R.id.bottom_right_box);

        bottomLeftIcon = (ImageView) findViewById(R.id.bottom_left_icon);
        bottomLeftText = (TextView) findViewById(R.id.bottom_left_text);

        bottomRightTextOne = (TextView) findViewById(R.id.bottom_right_text_1);
        bottomRightTextTwo = (TextView) findViewById(R.id.bottom_right_text_2);
        bottomRightArrow = (ImageView) findViewById(R.id.bottom_right_arrow);

        // All five listeners are this object, so onClick receives every one of these taps and can
        // tell them apart by the clicked view's id.
        bottomBox.setOnClickListener(this);
        bottomLeftText.setOnClickListener(this);
        bottomRightTextOne.setOnClickListener(this);
        bottomRightTextTwo.setOnClickListener(this);
        bottomRightArrow.setOnClickListener(this);
        // Returns the group found as bottom_right_box rather than the container the layout was
        // inflated into.
        return bottomRightBox;
    }

    @Override
    protected final void applyAttributes(AttributeSet attrs) {
        // The base class reads its attributes first; each block below then reads one attribute
        // with a default and writes it to one cached child.
        super.applyAttributes(attrs);
        // A null set skips every block and keeps the layout's values; no TypedArray is obtained,
        // so there is nothing to recycle.
        if (attrs != null) {
            Context context = getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconItemViewTwoLine);
            //top Layout
            int topLayoutWidth = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_topLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topLayoutHeight = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_topLayoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The new params replace whatever the inflated layout gave topBox, including any
            // margins or weight.
            LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(topLayoutWidth, topLayoutHeight);
            topBox.setLayoutParams(topLayoutParams);

            //bottom Layout
            int bottomLayoutWidth = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            int bottomLayoutHeight = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomLayoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(bottomLayoutWidth, bottomLayoutHeight);
            bottomBox.setLayoutParams(bottomLayoutParams);

            //bottom bottom Layout
            int bottomBottomLayoutWidth = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            int bottomBottomLayoutHeight = a.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams bottomBottomLayoutParams = new LinearLayout.LayoutParams(bottomBottomLayoutWidth, bottomBottomLayoutHeight);
            bottomBoxLayout.setLayoutParams(bottomBottomLayoutParams);

            float topcommonPadding = a.getDimension(R.styleable.IconItemViewTwoLine_topLayoutPadding, 0);
            if (topcommonPadding != 0) {
                topBox.setPadding((int) topcommonPadding, (int) topcommonPadding, (int) topcommonPadding, (int) topcommonPadding);
            }
            // Each side falls back to the common padding, so a per-side value overrides it. For
            // example, padding 8dp with leftPadding 2dp gives left 2dp and 8dp on the other sides.
            // This setPadding always runs, so with no padding attributes all four sides become 0.
            float topPaddingLeft = a.getDimension(R.styleable.IconItemViewTwoLine_topLayoutLeftPadding, topcommonPadding);
            float topPaddingTop = a.getDimension(R.styleable.IconItemViewTwoLine_topLayoutTopPadding, topcommonPadding);
            float topPaddingRight = a.getDimension(R.styleable.IconItemViewTwoLine_topLayoutRightPadding, topcommonPadding);
            float topPaddingBottom = a.getDimension(R.styleable.IconItemViewTwoLine_topLayoutBottomPadding, topcommonPadding);
            // The casts truncate, so 10.7px becomes 10px.
            topBox.setPadding((int) topPaddingLeft, (int) topPaddingTop, (int) topPaddingRight, (int) topPaddingBottom);

            // Id 0 means the attribute is absent, so the image from the layout is kept.
            int topLeftIconSrc = a.getResourceId(R.styleable.IconItemViewTwoLine_topLeftIconSrc, 0);
            if (topLeftIconSrc != 0) {
                topLeftIcon.setImageResource(topLeftIconSrc);
            }
            // Applied as the icon's right margin on new WRAP_CONTENT params, which replace the
            // icon's existing params.
            float topLeftIconPadding = a.getDimension(R.styleable.IconItemViewTwoLine_topLeftIconSpacingRight, 0);
            if (topLeftIconPadding != 0) {
                LinearLayout.LayoutParams topLeftIconLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                topLeftIconLayoutParam.setMargins(0, 0, (int) topLeftIconPadding, 0);
                topLeftIcon.setLayoutParams(topLeftIconLayoutParam);
            }
            // The integer is passed straight to setVisibility, so the attribute's values must be
            // View.VISIBLE (0), INVISIBLE (4) or GONE (8).
            int topLeftIconVisibility = a.getInt(R.styleable.IconItemViewTwoLine_topLeftIconVisibility, View.VISIBLE);
            topLeftIcon.setVisibility(topLeftIconVisibility);

            // getString returns either a literal or the text a string resource reference resolves
            // to; it returns null when the attribute is absent.
            String topLeftText = a.getString(R.styleable.IconItemViewTwoLine_topLeftText);
            if (topLeftText != null) {
                this.topLeftText.setText(topLeftText);
            }
            // For a string resource reference the id is non-zero, and setText(int) sets the same
            // text again from the resource. For a literal the id is 0, so the text set above
            // stays.
            int topLeftTextHint = a.getResourceId(R.styleable.IconItemViewTwoLine_topLeftText, 0);
            if (topLeftTextHint != 0) {
                this.topLeftText.setText(topLeftTextHint);
            }
            // getDimension already converts dp or sp to pixels, hence COMPLEX_UNIT_PX; 0 means the
            // attribute is absent and keeps the layout's size.
            float topLeftTextSize = a.getDimension(R.styleable.IconItemViewTwoLine_topLeftTextSize, 0);
            if (topLeftTextSize != 0) {
                this.topLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topLeftTextSize);
            }
            // The color is always set, so without this attribute the text turns black even if the
            // layout gave it another color.
            int topLeftTextColor = a.getColor(R.styleable.IconItemViewTwoLine_topLeftTextColor, Color.BLACK);
            this.topLeftText.setTextColor(topLeftTextColor);
            // The params are always replaced, so the right margin is 0 when the attribute is
            // absent.
            int topLeftTextPadding = (int) a.getDimension(R.styleable.IconItemViewTwoLine_topLeftTextSpacingLayout, 0);
            LinearLayout.LayoutParams topLeftTextlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLeftTextlayoutParams.setMargins(0, 0, topLeftTextPadding, 0);
            this.topLeftText.setLayoutParams(topLeftTextlayoutParams);
            // The style integer (NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3) picks a variant of the
            // default typeface. It is set on the paint, which replaces any typeface the layout
            // set.
            int topLeftTextStyle = a.getInt(R.styleable.IconItemViewTwoLine_topLeftTextStyle, Typeface.NORMAL);
            TextPaint paint = this.topLeftText.getPaint();
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, topLeftTextStyle));

            int topLeftTextVisibility = a.getInt(R.styleable.IconItemViewTwoLine_topLeftTextVisibility, View.VISIBLE);
            this.topLeftText.setVisibility(topLeftTextVisibility);
            // The gravity is always written, so CENTER_VERTICAL replaces the layout's gravity when
            // the attribute is absent.
            int topLeftTextGravity = a.getInt(R.styleable.IconItemViewTwoLine_topLeftTextGravity, Gravity.CENTER_VERTICAL);
            this.topLeftText.setGravity(topLeftTextGravity);

            //bottom box Layout
            int bottomLayoutStyle = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomLayoutStyle, 0);
            if (bottomLayoutStyle != 0) {
                bottomBox.setBackgroundResource(bottomLayoutStyle);
            }

            // Same scheme as the top box: a common padding, then per-side values that fall back to
            // it.
            float commonPadding = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutPadding, 0);
            if (commonPadding != 0) {
                bottomBox.setPadding((int) commonPadding, (int) commonPadding, (int) commonPadding, (int) commonPadding);
            }

            float paddingLeft = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutLeftPadding, commonPadding);
            float paddingTop = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutTopPadding, commonPadding);
            float paddingRight = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutRightPadding, commonPadding);
            float paddingBottom = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutBottomPadding, commonPadding);
            bottomBox.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);

            // The margins are written into the params object built earlier for the bottom box's
            // size, so its width and height are kept. Calling setLayoutParams again makes the view
            // pick up the change.
            float commonMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutMargin, 0);
            if (commonMargin != 0) {
                bottomLayoutParams.setMargins((int) commonMargin, (int) commonMargin, (int) commonMargin, (int) commonMargin);
                bottomBox.setLayoutParams(bottomLayoutParams);
            }
            // Per-side margins fall back to the common margin. For example, margin 4dp with
            // topMargin 0dp gives top 0 and 4dp on the other sides, because an explicit 0 is
            // returned rather than the default.
            float leftMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutLeftMargin, commonMargin);
            float topMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutTopMargin, commonMargin);
            float rightMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutRightMargin, commonMargin);
            float bottomMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutBottomMargin, commonMargin);
            bottomLayoutParams.setMargins((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);
            bottomBox.setLayoutParams(bottomLayoutParams);

            //bottom bottom box layout
            float bottomCommonPadding = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutPadding, 0);
            if (bottomCommonPadding != 0) {
                bottomBoxLayout.setPadding((int) bottomCommonPadding, (int) bottomCommonPadding, (int) bottomCommonPadding, (int) bottomCommonPadding);
            }

            float bottomPaddingLeft = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutLeftPadding, bottomCommonPadding);
            float bottomPaddingTop = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutTopPadding, bottomCommonPadding);
            float bottomPaddingRight = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutRightPadding, bottomCommonPadding);
            float bottomPaddingBottom = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutBottomPadding, bottomCommonPadding);
            bottomBoxLayout.setPadding((int) bottomPaddingLeft, (int) bottomPaddingTop, (int) bottomPaddingRight, (int) bottomPaddingBottom);

            float bottomCommonMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutMargin, 0);
            if (bottomCommonMargin != 0) {
                bottomBottomLayoutParams.setMargins((int) bottomCommonMargin, (int) bottomCommonMargin, (int) bottomCommonMargin, (int) bottomCommonMargin);
                bottomBoxLayout.setLayoutParams(bottomBottomLayoutParams);
            }
            float bottomLeftMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutLeftMargin, bottomCommonMargin);
            float bottomTopMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutTopMargin, bottomCommonMargin);
            float bottomRightMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutRightMargin, bottomCommonMargin);
            float bottomBottomMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutBottomMargin, bottomCommonMargin);
            bottomBottomLayoutParams.setMargins((int) bottomLeftMargin, (int) bottomTopMargin, (int) bottomRightMargin, (int) bottomBottomMargin);
            bottomBoxLayout.setLayoutParams(bottomBottomLayoutParams);

            int bottomTopViewBg = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomTopViewBg, 0);
            if (bottomTopViewBg != 0) {
                bottomTopView.setBackgroundResource(bottomTopViewBg);
            }
            // Only applies when the common margin is non-zero; the block that follows sets the
            // final params in every case.
            float bottomTopViewCommonMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewMargin, 0);
            if (bottomTopViewCommonMargin != 0) {
                LinearLayout.LayoutParams topViewLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                topViewLayoutParams.setMargins((int) bottomTopViewCommonMargin, (int) bottomTopViewCommonMargin, (int) bottomTopViewCommonMargin, (int) bottomTopViewCommonMargin);
                bottomTopView.setLayoutParams(topViewLayoutParams);
            }
            float bottomTopViewLeftMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewLeftMargin, bottomTopViewCommonMargin);
            float bottomTopViewTopMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewTopMargin, bottomTopViewCommonMargin);
            float bottomTopViewRightMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewRightMargin, bottomTopViewCommonMargin);
            float bottomTopViewBottomMargin = a.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewBottomMargin, bottomTopViewCommonMargin);
            // The params are always rebuilt with MATCH_PARENT width, WRAP_CONTENT height and the
            // per-side margins. Any params from the layout are dropped even when no margin
            // attribute is given.
            LinearLayout.LayoutParams topViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            topViewLayoutParams.setMargins((int) bottomTopViewLeftMargin, (int) bottomTopViewTopMargin, (int) bottomTopViewRightMargin, (int) bottomTopViewBottomMargin);
            bottomTopView.setLayoutParams(topViewLayoutParams);
            int bottomTopViewVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomTopViewVisibility, View.VISIBLE);
            bottomTopView.setVisibility(bottomTopViewVisibility);

            int bottomLeftIconSrc = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomLeftIconSrc, 0);
            if (bottomLeftIconSrc != 0) {
                bottomLeftIcon.setImageResource(bottomLeftIconSrc);
            }

            // Applied as the icon's left margin on new WRAP_CONTENT params.
            float bottomLeftIconPaddingLeft = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftIconSpacingLeft, 0);
            if (bottomLeftIconPaddingLeft != 0) {
                LinearLayout.LayoutParams bottomLeftIconLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomLeftIconLayoutParam.setMargins((int) bottomLeftIconPaddingLeft, 0, 0, 0);
                bottomLeftIcon.setLayoutParams(bottomLeftIconLayoutParam);
            }

            float bottomLeftIconPaddingRight = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftIconSpacingRight, 0);
            if (bottomLeftIconPaddingRight != 0) {
                LinearLayout.LayoutParams bottomLeftIconLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomLeftIconLayoutParam.setMargins(0, 0, (int) bottomLeftIconPaddingRight, 0);
                bottomLeftIcon.setLayoutParams(bottomLeftIconLayoutParam);
            }

            int bottomLeftIconVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomLeftIconVisibility, View.VISIBLE);
            bottomLeftIcon.setVisibility(bottomLeftIconVisibility);

            // The bottom-left text follows the same text, size, color, spacing, style, visibility
            // and gravity sequence as the top label.
            String bottomLeftText = a.getString(R.styleable.IconItemViewTwoLine_bottomLeftText);
            if (bottomLeftText != null) {
                this.bottomLeftText.setText(bottomLeftText);
            }
            int bottomLeftTextHint = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomLeftText, 0);
            if (bottomLeftTextHint != 0) {
                this.bottomLeftText.setText(bottomLeftTextHint);
            }
            float bottomLeftTextSize = a.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftTextSize, 0);
            if (bottomLeftTextSize != 0) {
                this.bottomLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomLeftTextSize);
            }
            int bottomLeftTextColor = a.getColor(R.styleable.IconItemViewTwoLine_bottomLeftTextColor, Color.BLACK);
            this.bottomLeftText.setTextColor(bottomLeftTextColor);
            int bottomLeftTextPadding = (int) a.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftTextSpacingLayout, 0);
            LinearLayout.LayoutParams bottomLeftTextlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets this text take any leftover space along its parent LinearLayout's
            // axis, while the right-hand texts keep their content width.
            bottomLeftTextlayoutParams.weight = 1f;
            bottomLeftTextlayoutParams.setMargins(0, 0, bottomLeftTextPadding, 0);
            this.bottomLeftText.setLayoutParams(bottomLeftTextlayoutParams);
            int bottomLeftTextStyle = a.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextStyle, Typeface.NORMAL);
            TextPaint paintLeft = this.bottomLeftText.getPaint();
            paintLeft.setTypeface(Typeface.create(Typeface.DEFAULT, bottomLeftTextStyle));

            int bottomLeftTextVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextVisibility, View.VISIBLE);
            this.bottomLeftText.setVisibility(bottomLeftTextVisibility);
            int bottomLeftTextGravity = a.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextGravity, Gravity.CENTER_VERTICAL);
            this.bottomLeftText.setGravity(bottomLeftTextGravity);


            // Both right-hand texts repeat the sequence without a weight. The string and
            // resource-id reads share one attribute, as for the other labels.
            String bottomRightTextOne = a.getString(R.styleable.IconItemViewTwoLine_bottomRightTextOne);
            if (bottomRightTextOne != null) {
                this.bottomRightTextOne.setText(bottomRightTextOne);
            }
            int bottomRightTextOneHint = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomRightTextOne, 0);
            if (bottomRightTextOneHint != 0) {
                this.bottomRightTextOne.setText(bottomRightTextOneHint);
            }
            float bottomRightTextOneSize = a.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextOneSize, 0);
            if (bottomRightTextOneSize != 0) {
                this.bottomRightTextOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomRightTextOneSize);
            }
            int bottomRightTextOneColor = a.getColor(R.styleable.IconItemViewTwoLine_bottomRightTextOneColor, Color.BLACK);
            this.bottomRightTextOne.setTextColor(bottomRightTextOneColor);
            int bottomRightTextOnePadding = (int) a.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextOneSpacingLayout, 0);
            LinearLayout.LayoutParams bottomRightTextOnelayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomRightTextOnelayoutParams.setMargins(0, 0, bottomRightTextOnePadding, 0);
            this.bottomRightTextOne.setLayoutParams(bottomRightTextOnelayoutParams);
            int bottomRightTextOneStyle = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneStyle, Typeface.NORMAL);
            TextPaint bottomRightPaint = this.bottomRightTextOne.getPaint();
            bottomRightPaint.setTypeface(Typeface.create(Typeface.DEFAULT, bottomRightTextOneStyle));

            int bottomRightTextOneVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneVisibility, View.VISIBLE);
            this.bottomRightTextOne.setVisibility(bottomRightTextOneVisibility);
            int bottomRightTextOneGravity = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneGravity, Gravity.CENTER_VERTICAL);
            this.bottomRightTextOne.setGravity(bottomRightTextOneGravity);

            String bottomRightTextTwo = a.getString(R.styleable.IconItemViewTwoLine_bottomRightTextTwo);
            if (bottomRightTextTwo != null) {
                this.bottomRightTextTwo.setText(bottomRightTextTwo);
            }
            int bottomRightTextTwoHint = a.getResourceId(R.styleable.IconItemViewTwoLine_bottomRightTextTwo, 0);
            if (bottomRightTextTwoHint != 0) {
                this.bottomRightTextTwo.setText(bottomRightTextTwoHint);
            }
            float bottomRightTextTwoSize = a.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextTwoSize, 0);
            if (bottomRightTextTwoSize != 0) {
                this.bottomRightTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomRightTextTwoSize);
            }
            int bottomRightTextTwoColor = a.getColor(R.styleable.IconItemViewTwoLine_bottomRightTextTwoColor, Color.BLACK);
            this.bottomRightTextTwo.setTextColor(bottomRightTextTwoColor);
            int bottomRightTextTwoPadding = (int) a.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextTwoSpacingLayout, 0);
            LinearLayout.LayoutParams bottomRightTextTwolayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomRightTextTwolayoutParams.setMargins(0, 0, bottomRightTextTwoPadding, 0);
            this.bottomRightTextTwo.setLayoutParams(bottomRightTextTwolayoutParams);
            int bottomRightTextTwoStyle = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoStyle, Typeface.NORMAL);
            TextPaint bottomRightTextPaintTwo = this.bottomRightTextTwo.getPaint();
            bottomRightTextPaintTwo.setTypeface(Typeface.create(Typeface.DEFAULT, bottomRightTextTwoStyle));

            int bottomRightTextTwoVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoVisibility, View.VISIBLE);
            this.bottomRightTextTwo.setVisibility(bottomRightTextTwoVisibility);
            int bottomRightTextTwoGravity = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoGravity, Gravity.CENTER_VERTICAL);
            this.bottomRightTextTwo.setGravity(bottomRightTextTwoGravity);

            // The arrow's visibility is the only attribute read for the arrow.
            int bottomRightArrowVisibility = a.getInt(R.styleable.IconItemViewTwoLine_bottomRightArrowVisibility, View.VISIBLE);
            this.bottomRightArrow.setVisibility(bottomRightArrowVisibility);
            // Must come after the last read, because a TypedArray must not be used once it is
            // recycled.
            a.recycle();
        }
    }

    /**
     * v is the tapped view: the bottom box or one of the four children registered in initViews.
     */
    @Override
    public void onClick(View v) {
    }
}
