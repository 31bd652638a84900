/*
 * Pairs a CEditText whose text is drawn at size 0 with a row of CircleView dots that shows one dot
 * for each character typed, up to the digit count. configure must run before use, because it
 * creates the edit text first and then the dot row. The edit text's watcher calls updateCircles on
 * each change, and updateCircles reads the circles array built in that second step. clear and
 * getPassword delegate to the edit text.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.view.CircleView;

public class CPayEditText extends RelativeLayout {

    private CEditText editText;
    private LinearLayout circleContainer;

    /**
     * The default 6 is replaced by configure; updateCircles loops to this count, so it must not
     * exceed circles.length.
     */
    private int digitCount = 6;
    /**
     * Kept from the constructor so configure can build the child views.
     */
    private Context context;
    private CircleView[] circles;


    public CPayEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 配置支付密码输入框
     * @param configInfo 键盘配置信息
     * @param bgId 输入框及圆点行的背景资源
     * @param digitCount 密码位数
     * @param inputIconId 圆点样式
     * @param iconSize 圆点大小（dp）
     * @param distance 分隔线宽度（dp）
     * @param spaceColor 分隔线颜色
     * @return 始终返回true
     */
    public boolean configure(
            KbdConfig configInfo,
            int bgId,
            int digitCount,
            int inputIconId,
            int iconSize,
            float distance,
            int spaceColor) {
        // digitCount is updated before the edit text is set up, so its keyboard type uses the
        // configured count.
        this.digitCount = digitCount;
        setupEditText(configInfo, bgId);

        setupDigits(bgId, digitCount, inputIconId, iconSize, distance, spaceColor);
        return true;
    }

    private void setupDigits(int bgId, int digitCount, int inputIconId, int iconSize, float distance, int spaceColor) {
        // Stores the same value configure already set before the edit text was created.
        this.digitCount = digitCount;
        buildCircleRow( bgId, inputIconId,  iconSize,  distance,  spaceColor);
    }

    private void setupEditText(KbdConfig configInfo, int inputBgId) {
        editText = new CEditText(context);
        editText.init(configInfo);
        editText.setKeyboardType((short) digitCount);
        editText.setBackgroundResource(inputBgId);
        // Size 0 keeps the typed characters from showing; the dot row, added after the edit text,
        // is drawn above it.
        editText.setTextSize(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCircles(s);
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT , -1);
        addView(editText, layoutParams);
    }

    /**
     * Builds digitCount dots of equal weight, each hidden at first. Between neighbours it puts a
     * spacer distance dp wide in spaceColor, so n dots get n - 1 spacers, and 6 dots give 11
     * children.
     */
    private void buildCircleRow(
            int bgId,
            int inputIconId,
            int iconSize,
            float distance,
            int spaceColor) {
        circleContainer = new LinearLayout(context);
        circleContainer.setBackgroundResource(bgId);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        circleContainer.setLayoutParams(layoutParams);
        circleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(circleContainer);
        circles = new CircleView[this.digitCount];
        LinearLayout.LayoutParams ciLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        ciLayoutParams.weight = 1;
        ciLayoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(dpToPx(context, distance), LinearLayout.LayoutParams.MATCH_PARENT);
        int ciSize = dpToPx(context, iconSize);
        for (int i = 0;i < circles.length;i ++) {
            LinearLayout ciContainer = new LinearLayout(context);
            ciContainer.setLayoutParams(layoutParams);
            CircleView cv = new CircleView(context);
            cv.setIconSize((float) ciSize);
            cv.setIcon(inputIconId);
            cv.setVisibility(INVISIBLE);
            circles[i] = cv;
            circleContainer.addView(cv, ciLayoutParams);

            if(i < circles.length - 1) {
                View view = new View(context);
                view.setBackgroundColor(spaceColor);
                circleContainer.addView(view, spaceParams);
            }
        }
    }


    /**
     * Shows dot i only when i is below the text length; with 6 digits and "123" the first three
     * show, and text longer than digitCount shows every dot. The empty-text branch gives the same
     * result as the loop.
     */
    public void updateCircles(Editable s) {
        if (s.length() == 0) {
            for (int i = 0; i < digitCount; i++) {
                circles[i].setVisibility(View.INVISIBLE);
            }
            return;
        }
        int length = s.length();
        for (int i = 0; i < digitCount; i++) {
            if ( i < length) {
                circles[i].setVisibility(View.VISIBLE);
            } else {
                circles[i].setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel: 10.3 dp at
     * density 1.5 is 15.45 + 0.5 = 15.95, giving 15, and 3 dp gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    public void clear() {
        editText.destroy();
    }

    /**
     * 获取密码长度
     */
    public short getPassword() {
        // Returns the length from the edit text as a short, not the text itself.
        return editText.getLength();
    }


}
