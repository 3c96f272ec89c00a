/*
 * Builds every child view once in the constructor from the styled attributes: the left image
 * button, the centre title, the right text or image, and a bottom line. Each child is added only
 * when its type attribute asks for it. The TypedArray is recycled at the end, so any new attribute
 * must be read before that. Clicks from all child buttons go to onClick, which tells them apart by
 * identity against the stored fields and passes an action code to the optional listener.
 */
package wss.www.ycode.cn.rxandroidlib.view.titlebar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wss.www.ycode.cn.rxandroidlib.R;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.utils.ScreenUtils;

/**
 * The project's own title bar, set up from XML (attrs in res/values/titlebar_attrs.xml): a left
 * back button, a centre title, and a right text or right image button. A click on the left button
 * is reported to the listener and then finishes the host Activity.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Compared against the integer values of the leftType, centerType and rightType attributes.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXTVIEW = 1;
    public static final int TYPE_IMAGEBUTTON = 2;

    /**
     * Action codes passed to OnTitleBarListener.onClicked.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    private ImageButton leftImageButton;
    private TextView centerTextView;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // Every child is given this height; it defaults to 44 dp.
        int barHeight = a.getDimensionPixelSize(R.styleable.CommonTitleBar_titleBarHeight, dp(44));
        int padding = dp(12);
        setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE));

        // leftType defaults to none, so the back button appears only when imageButton is set; its
        // image defaults to ic_titlebar_back.
        if (a.getInt(R.styleable.CommonTitleBar_leftType, TYPE_NONE) == TYPE_IMAGEBUTTON) {
            leftImageButton = imageButton(a.getResourceId(R.styleable.CommonTitleBar_leftImageResource,
                    R.mipmap.ic_titlebar_back), padding);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
            lp.addRule(ALIGN_PARENT_LEFT);
            addView(leftImageButton, lp);
        }

        // centerType defaults to textView, so a title is shown unless the layout selects another
        // type.
        if (a.getInt(R.styleable.CommonTitleBar_centerType, TYPE_TEXTVIEW) == TYPE_TEXTVIEW) {
            centerTextView = new TextView(context);
            centerTextView.setText(a.getString(R.styleable.CommonTitleBar_centerText));
            centerTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_centerTextColor, Color.parseColor("#333333")));
            // getDimension already returns px, so the unit is set to PX to avoid scaling a second
            // time.
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CommonTitleBar_centerTextSize, sp(18)));
            centerTextView.setSingleLine(true);
            centerTextView.setEllipsize(TextUtils.TruncateAt.END);
            centerTextView.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
            lp.addRule(CENTER_HORIZONTAL);
            // The 60 dp side margins keep a long title clear of the side buttons; with single-line
            // ellipsizing, the title is cut with "…" instead of overlapping them.
            lp.leftMargin = lp.rightMargin = dp(60);
            addView(centerTextView, lp);
        }

        int rightType = a.getInt(R.styleable.CommonTitleBar_rightType, TYPE_NONE);
        // Any value other than none or textView produces an image button.
        if (rightType != TYPE_NONE) {
            View right;
            if (rightType == TYPE_TEXTVIEW) {
                rightTextView = new TextView(context);
                rightTextView.setText(a.getString(R.styleable.CommonTitleBar_rightText));
                rightTextView.setTextColor(a.getColor(R.styleable.CommonTitleBar_rightTextColor, Color.parseColor("#333333")));
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.CommonTitleBar_rightTextSize, sp(15)));
                rightTextView.setGravity(Gravity.CENTER);
                rightTextView.setPadding(padding, 0, padding, 0);
                rightTextView.setOnClickListener(this);
                right = rightTextView;
            } else {
                // With no image given, the resource is 0 and the button stays empty but still
                // clickable.
                rightImageButton = imageButton(a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0), padding);
                right = rightImageButton;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(right, lp);
        }

        if (a.getBoolean(R.styleable.CommonTitleBar_showBottomLine, true)) {
            View line = new View(context);
            line.setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_bottomLineColor, Color.parseColor("#EBEBEB")));
            // A 1 px tall line, positioned by the existing top margin of barHeight - 1.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            // Placed by margin rather than ALIGN_PARENT_BOTTOM so a wrap_content bar keeps its height.
            lp.topMargin = barHeight - 1;
            addView(line, lp);
        }
        // Must come after every attribute read; reading from a recycled TypedArray is not allowed.
        a.recycle();
    }

    private ImageButton imageButton(int resId, int padding) {
        ImageButton button = new ImageButton(getContext());
        if (resId != 0) {
            button.setImageResource(resId);
        }
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before finish, so it can still act while the host Activity is alive;
        // the Activity finishes even with no listener.
        if (v == leftImageButton) {
            if (listener != null) {
                listener.onClicked(v, ACTION_LEFT_BUTTON, null);
            }
            Activity activity = findActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (listener != null) {
            // Any other child reaching here is the right text or the right image button.
            listener.onClicked(v, v == rightTextView ? ACTION_RIGHT_TEXT : ACTION_RIGHT_BUTTON, null);
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper, until it reaches an Activity; it
     * returns null when the view was built from a non-Activity context.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to nearest; e.g. 1 dp at density 2.625 gives 2.625 + 0.5 = 3.125, which becomes 3
        // px.
        return (int) (ScreenUtils.dp2Px(getContext(), value) + 0.5f);
    }

    private float sp(float value) {
        // Scaled by the user's font-size setting as well as density, and left unrounded for
        // setTextSize.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Null unless centerType is textView (the default).
     */
    public TextView getCenterTextView() {
        return centerTextView;
    }

    /**
     * Null unless rightType is textView.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Null unless rightType is imageButton.
     */
    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /**
     * A null listener is allowed; the left button still finishes the Activity.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        /**
         * @param action ACTION_LEFT_BUTTON, ACTION_RIGHT_TEXT or ACTION_RIGHT_BUTTON
         * @param extra  always null here
         */
        void onClicked(View v, int action, String extra);
    }
}
