/*
 * A form row with a title label, an editable field, a right-side label and an optional bottom
 * divider, all styled from XML attributes. The three-argument constructor reads each styleable
 * attribute into a private field, falling back to resource defaults. It recycles the TypedArray
 * and only then calls init, which inflates the data-binding layout into this LinearLayout and
 * copies the stored values onto the views. Afterwards setTitleText and setRightText update both
 * the field and its bound view, which works because binding is inflated during construction.
 */
package com.pelvilin.app.uiframework.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.pelvilin.app.uiframework.R
import com.pelvilin.app.uiframework.databinding.LayoutCommonEditBinding
import com.pelvilin.app.uiframework.util.ResUtils

class CommonEditLayout : LinearLayout {

    /**
     * Both shorter constructors delegate down, so attribute reading happens only in the
     * three-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout)
        titleText = typedArray.getString(R.styleable.CommonEditLayout_titleText)
        titleColor = typedArray.getColor(
            R.styleable.CommonEditLayout_titleColor,
            ResUtils.getColor(R.color.color_333333)
        )
        // Sizes come back as whole pixels from getDimensionPixelSize, and init applies them with
        // COMPLEX_UNIT_PX so they are not scaled a second time.
        titleSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_titleSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )

        editText = typedArray.getString(R.styleable.CommonEditLayout_editText)
        editColor = typedArray.getColor(
            R.styleable.CommonEditLayout_editColor,
            ResUtils.getColor(R.color.color_333333)
        )
        editSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_editSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )

        editHintText = typedArray.getString(R.styleable.CommonEditLayout_editHintText)
        edithintColor = typedArray.getColor(
            R.styleable.CommonEditLayout_editHintColor,
            ResUtils.getColor(R.color.color_B4B4B4)
        )
        editHintSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_edithintSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )

        rightText = typedArray.getString(R.styleable.CommonEditLayout_rightText)
        rightColor = typedArray.getColor(
            R.styleable.CommonEditLayout_rightColor,
            ResUtils.getColor(R.color.color_999999)
        )
        rightSize = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_rightSize,
            ResUtils.getDimensionPixelSize(R.dimen.dp_14)
        )

        marginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_marginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        marginRight = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_marginRight,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )

        lineMarginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_lineMarginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_15)
        )
        // Unlike the other insets, the divider's right inset defaults to 0, so by default the
        // divider reaches the right edge.
        lineMarginRight = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_lineMarginRight, 0
        )

        // Left offset of the edit field within its container, 100dp by default; it is applied as a
        // margin in init.
        editMarginLeft = typedArray.getDimensionPixelSize(
            R.styleable.CommonEditLayout_editMarginLeft,
            ResUtils.getDimensionPixelSize(R.dimen.dp_100)
        )

        mLineBottomVisible =
            typedArray.getBoolean(R.styleable.CommonEditLayout_lineBottomVisible, false)

        // The values are already copied into fields, so the TypedArray can be recycled before init
        // uses them.
        typedArray.recycle()
        // init must run after the field reads above, because it reads those fields to style the
        // views.
        init(context, attrs)
    }

    /**
     * lateinit and assigned in init, which the constructor always calls, so the setters can use it
     * on any constructed instance.
     */
    private lateinit var binding: LayoutCommonEditBinding

    private var titleText: String? = null
    private var titleColor: Int = 0
    private var titleSize: Int = 0

    private var editText: String? = null
    private var editColor: Int = 0
    private var editSize: Int = 0

    private var editHintText: String? = null
    private var edithintColor: Int = 0
    private var editHintSize: Int = 0

    private var rightText: String? = null
    private var rightColor: Int = 0
    private var rightSize: Int = 0

    private var marginLeft: Int = 0
    private var marginRight: Int = 0

    private var lineMarginLeft: Int = 0
    private var lineMarginRight: Int = 0

    private var editMarginLeft: Int = 0


    private var mLineBottomVisible = false

    private fun init(context: Context, attrs: AttributeSet?) {
        val mInflater = getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        binding = DataBindingUtil.inflate(mInflater, R.layout.layout_common_edit, this, true)

        binding.tvTitle.text = titleText
        binding.tvTitle.setTextColor(titleColor)
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())

        binding.etContent.setText(editText)
        binding.etContent.setTextColor(editColor)
        binding.etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, editSize.toFloat())

        // An EditText has a single text size shared by its text and its hint, so the hint gets
        // editHintSize through a size span and editSize stays the text's.
        binding.etContent.hint = editHintText?.let {
            // Flags 0 with the span from 0 to length cover the whole hint. A null editHintText
            // leaves the hint null.
            SpannableString(it).apply { setSpan(AbsoluteSizeSpan(editHintSize), 0, length, 0) }
        }
        binding.etContent.setHintTextColor(edithintColor)

        binding.tvRight.text = rightText
        binding.tvRight.setTextColor(rightColor)
        binding.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize.toFloat())


        // This replaces llTop's layout params entirely, so any size or margins from the inflated
        // XML are discarded. Only the horizontal margins are set, and the vertical ones are 0.
        val rlpLLContent = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(marginLeft, 0, marginRight, 0)
        }
        binding.llTop.layoutParams = rlpLLContent

        val rlpEditContent = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(editMarginLeft, 0, 0, 0)
        }
        binding.etContent.layoutParams = rlpEditContent

        // The divider's insets are applied as padding on lineBottom rather than as margins.
        binding.lineBottom.setPadding(lineMarginLeft, 0, lineMarginRight, 0)

        // Set after super has applied any XML background, so the row always ends up white.
        setBackgroundColor(ResUtils.getColor(R.color.color_white))

        // GONE rather than INVISIBLE, so a hidden divider takes up no layout space.
        if (mLineBottomVisible) {
            binding.lineBottom.visibility = VISIBLE
        } else {
            binding.lineBottom.visibility = GONE
        }
    }

    /**
     * The setters update the stored field and the view together, but only the title and the right
     * text can be changed after construction.
     */
    fun setTitleText(title: String?) {
        this.titleText = title
        binding.tvTitle.text = titleText
    }

    fun setRightText(value: String?) {
        this.rightText = value
        binding.tvRight.text = rightText
    }

    /**
     * This returns the TextView itself, not its text. Text set directly on it is not copied back
     * into rightText.
     */
    fun getRightText(): TextView {
        return binding.tvRight
    }

}
