/*
 * A list-row view that inflates a data-bound layout into itself and styles it from XML attributes:
 * a title, a right-hand text, an optional left icon, a right icon that defaults to an arrow, and a
 * second right image. The three-argument constructor reads each attribute into a private field,
 * recycles the TypedArray and only then calls init, which pushes those values into the bound
 * views. After construction, the public setters change single views directly through the same
 * binding. A tap on the right icon is passed to whatever listener is registered at the time of the
 * tap.
 */
package com.pelvilin.app.uiframework.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.pelvilin.app.uiframework.R
import com.pelvilin.app.uiframework.databinding.LayoutCommonLableBinding
import com.pelvilin.app.uiframework.util.ResUtils

/**
 * 通用条目样式：左图标、标题、右侧文字与图标.
 *
 **/
class CommonLableLayout : LinearLayout {
    private var titleText: String? = null
    private var titleColor: Int = 0
    private var titleSize: Int = 0
    private var rightText: String? = null
    private var rightColor: Int = 0
    private var rightSize: Int = 0
    private var mLeftIcon: Int = 0
    private var mRightIcon: Int = 0
    private var mIvRight: Int = 0
    private var mRightIconVisible: Boolean = false
    private var drawablePadding: Int = 0
    private var nextMarginLeft: Int = 0
    private var marginLeft: Int = 0
    private var marginRight: Int = 0
    private var lineMarginLeft: Int = 0
    private var lineMarginRight: Int = 0
    private var mLineBottomVisible: Boolean = false
    /**
     * Assigned in init at the end of construction; every setter and getter goes through it.
     */
    private lateinit var  binding: LayoutCommonLableBinding

    /**
     * Both shorter constructors chain down to the three-argument one with defStyleAttr 0, so all
     * attribute parsing happens in one place.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // No default style is passed, so any attribute missing from the XML falls back to the
        // default given in its own getter call below.
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.CommonLableLayout)
        titleText = typedArray.getString(R.styleable.CommonLableLayout_titleText)
        titleColor = typedArray.getColor(
            R.styleable.CommonLableLayout_titleColor,
            ResUtils.getColor(R.color.color_333333)
        )
        titleSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_titleSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        rightText = typedArray.getString(R.styleable.CommonLableLayout_rightText)
        rightColor = typedArray.getColor(
            R.styleable.CommonLableLayout_rightColor,
            ResUtils.getColor(R.color.color_999999)
        )
        rightSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_rightSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_14)
        )
        // 0 means no left icon; init hides ivLeftIcon in that case, and mIvRight below is handled
        // the same way.
        mLeftIcon = typedArray.getResourceId(R.styleable.CommonLableLayout_leftIcon, 0)
        // Unlike the left icon, this defaults to a real drawable, so the right icon shows unless
        // rightIconVisible is set to false.
        mRightIcon =
            typedArray.getResourceId(
                R.styleable.CommonLableLayout_rightIcon,
                R.mipmap.ic_right_arrow
            )
        mIvRight = typedArray.getResourceId(R.styleable.CommonLableLayout_ivRight, 0)
        mRightIconVisible =
            typedArray.getBoolean(R.styleable.CommonLableLayout_rightIconVisible, true)
        drawablePadding = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_drawablePadding,
            ResUtils.getDimensionPixelSize(R.dimen.dp_10)
        )
        nextMarginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_nextMarginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_10)
        )
        marginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_marginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        marginRight = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_marginRight,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        lineMarginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_lineMarginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        // Defaults to 0, so the bottom line runs to the right edge while starting inset on the
        // left.
        lineMarginRight = typedArray.getDimensionPixelSize(
            R.styleable.CommonLableLayout_lineMarginRight,
            0
        )
        mLineBottomVisible =
            typedArray.getBoolean(R.styleable.CommonLableLayout_lineBottomVisible, false)
        // Must come after every read, because a recycled TypedArray may no longer be used.
        typedArray.recycle()
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val mInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated layout becomes a child of this LinearLayout.
        binding =  DataBindingUtil.inflate(mInflater, R.layout.layout_common_lable, this, true)
        binding.tvTitle.text = titleText
        binding.tvTitle.setTextColor(titleColor)
        // The sizes are already pixels from getDimensionPixelSize, so setting them as PX avoids
        // scaling them a second time. For example, dp_15 at density 2 is 30px and is applied as
        // 30px, not 30sp.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        binding.tvRight.text = rightText
        binding.tvRight.setTextColor(rightColor)
        binding.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize.toFloat())
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The top row is inset horizontally by marginLeft and marginRight, and these new params
        // replace the ones from the layout file.
        params.setMargins(marginLeft, 0, marginRight, 0)
        binding.llTop.layoutParams = params
        // Padding, not margin, indents the divider's content while the view itself keeps its full
        // width.
        binding.lineBottom.setPadding(lineMarginLeft, 0, lineMarginRight, 0)
        if (mLineBottomVisible) {
            binding.lineBottom.visibility = View.VISIBLE
        } else {
            binding.lineBottom.visibility = View.GONE
        }
        if (mLeftIcon != 0) {
            binding.ivLeftIcon.setImageResource(mLeftIcon)
            binding.ivLeftIcon.visibility = View.VISIBLE
            val paramsLeftIcon = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // drawablePadding becomes the gap between the left icon and the title, set as the
            // icon's right margin.
            paramsLeftIcon.setMargins(0, 0, drawablePadding, 0)
            binding.ivLeftIcon.layoutParams = paramsLeftIcon
        } else {
            binding.ivLeftIcon.visibility = View.GONE
        }
        if (mRightIcon != 0) {
            binding.ivRightIcon.setImageResource(mRightIcon)
            binding.ivRightIcon.visibility = View.VISIBLE
            val paramsRightIcon = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // nextMarginLeft spaces the right icon from whatever sits to its left;
            // setNextMarginLeft can change it later.
            paramsRightIcon.setMargins(nextMarginLeft, 0, 0, 0)
            binding.ivRightIcon.layoutParams = paramsRightIcon
        } else {
            binding.ivRightIcon.visibility = View.GONE
        }
        if (mIvRight != 0) {
            binding.ivRight.setImageResource(mIvRight)
            binding.ivRight.visibility = View.VISIBLE
        } else {
            binding.ivRight.visibility = View.GONE
        }
        // The rightIconVisible attribute overrides the visibility set above
        binding.ivRightIcon.visibility = if (mRightIconVisible) View.VISIBLE else View.GONE
        // mOnRightItemClickListener is read at tap time, so a listener set after construction
        // still receives taps.
        binding.ivRightIcon.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (null != mOnRightItemClickListener) {
                    mOnRightItemClickListener!!.onItemClick(this@CommonLableLayout)
                }
            }
        })
    }

    fun setTitleText(title: String?) {
        titleText = title
        binding.tvTitle.text = titleText
    }

    fun setTitleTextColor(titleColor: Int) {
        this.titleColor = titleColor
        binding.tvTitle.setTextColor(titleColor)
    }

    fun setRightText(value: String?) {
        rightText = value
        binding.tvRight.text = rightText
    }

    /**
     * Only the image changes; if ivRight was hidden because no ivRight attribute was given,
     * setRightImgShowVisible(true) is also needed.
     */
    fun setIvRight(iconResRight: Int) {
        mIvRight = iconResRight
        binding.ivRight.setImageResource(iconResRight)
    }

    /**
     * The runtime counterpart of the rightIconVisible attribute; mRightIconVisible itself is left
     * unchanged.
     */
    fun setRightNextVisible(visible: Boolean) {
        binding.ivRightIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightImgShowVisible(visible: Boolean) {
        binding.ivRight.visibility = if (visible) View.VISIBLE else View.GONE
        // Reapplies the stored right-icon margin, using the value from the attribute rather than
        // any later setNextMarginLeft argument.
        setNextMarginLeft(nextMarginLeft.toFloat())
    }

    /**
     * Takes pixels as a Float and truncates them, so 12.7f becomes 12px. It builds fresh params,
     * which discards any other layout settings on ivRightIcon.
     */
    fun setNextMarginLeft(leftMargin: Float) {
        val paramsRightIcon = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        paramsRightIcon.setMargins(leftMargin.toInt(), 0, 0, 0)
        binding.ivRightIcon.layoutParams = paramsRightIcon
    }

    /**
     * Like setIvRight, this swaps only the drawable and leaves visibility as it is.
     */
    fun setRightIconRes(iconRes: Int) {
        mRightIcon = iconRes
        binding.ivRightIcon.setImageResource(iconRes)
    }

    /**
     * Gives callers the ImageView itself, so they can change it beyond what the setters allow.
     */
    val ivRightView: ImageView
        get() = binding.ivRight

    /**
     * Returns the TextView, not its text, so callers can restyle it or read it.
     */
    fun getRightText(): TextView {
        return binding.tvRight
    }

    private var mOnRightItemClickListener: OnRightItemClickListener? = null
    fun setOnRightItemClickListener(listener: OnRightItemClickListener) {
        mOnRightItemClickListener = listener
    }

    /**
     * onItemClick receives the whole CommonLableLayout, not the tapped icon.
     */
    interface OnRightItemClickListener {
        fun onItemClick(v: View?)
    }
}
