/*
 * Builds a row of a key label and a value that is either an editable field or a read-only text
 * view, plus a delete icon that clears input. The constructors read mode, input type, size, key
 * and hint from XML attributes, inflate one of two layouts, then initMode sets which views show
 * for the mode. Mode is shared state: getValue, setValue and setHint all use mEtValue in
 * MODE_INPUT and mTvValue in every other mode. In input mode the widget is its own TextWatcher, so
 * the delete icon follows whether the field is empty.
 */
package com.pelretor.lwb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretor.lwb.R;

/**
 * Implements TextWatcher only for its own use in input mode; beforeTextChanged and
 * afterTextChanged do nothing.
 */
public class EditTextWithX extends LinearLayout implements TextWatcher {

    private Context mContext;

    private EditText mEtValue;
    private TextView mTvKey;
    private TextView mTvValue;
    private ImageView mIvDelete;
    /**
     * May be null; the delete click checks for null before calling it.
     */
    private DeleteListener mDeleteListener;

    private int mMode; // 编辑模式
    private int mSizeType; // 大小类型
    private int mInputType; // 输入值类型
    private String mKey; // 键
    private String mHint; // 提示文字

    /** 模式：不可编辑(字体黑色) */
    public static final int MODE_SHOW_ONLY = 0x0002;
    /** 模式：可编辑 */
    public static final int MODE_INPUT = 0x0001;
    /**
     * 模式：选择器(可选择状态)
     * */
    public static final int MODE_SELECT = 0x0003;
    /**
     * 模式：不可编辑(字体灰色状态)
     * */
    public static final int MODE_SHOW_GRAY = 0x0004;
    /** 输入值类型：文本 */
    public static final int INPUT_TYPE_TEXT = 0x0001;
    /** 输入值类型：小数 */
    public static final int INPUT_TYPE_FLOAT = 0x0002;
    /** 输入值类型：整数 */
    public static final int INPUT_TYPE_INT = 0x0003;

    /** 尺寸类型：正常 */
    private static final int SIZE_NORMAL = 0x0001;
    /** 尺寸类型：偏大 */
    private static final int SIZE_LARGE = 0x0002;



    public EditTextWithX(Context context) {
        this(context, null);
    }

    public EditTextWithX(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; initAttr must run before initView because initView reads
     * the size, key, hint and mode that initAttr fills.
     */
    public EditTextWithX(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initAttr(attrs);
        initView();
    }

    private void initAttr(AttributeSet attrs) {
        // Attributes are read by their index within R.styleable.EditTextWithX. With null attrs, as
        // from the one-argument constructor, each getInt returns its default (input mode, text
        // type, normal size) and both strings are null.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.EditTextWithX);
        mMode = ta.getInt(3, MODE_INPUT);
        mInputType = ta.getInt(1, INPUT_TYPE_TEXT);
        mSizeType = ta.getInt(4, SIZE_NORMAL);
        mKey = ta.getString(2);
        mHint = ta.getString(0);
        // Recycled at once, because every value it holds has already been read into fields.
        ta.recycle();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Only SIZE_NORMAL picks the normal layout; any other size value, not just SIZE_LARGE,
        // inflates the large one.
        if(mSizeType == SIZE_NORMAL) {
            // Inflating with this as root attaches the layout's views to the widget, which is what
            // lets the findViewById calls below find them.
            LayoutInflater.from(mContext).inflate(R.layout.edittext_with_x, this);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.edittext_with_x_large, this);
        }

        mTvKey = (TextView) findViewById(R.id.tv_key);
        mEtValue = (EditText) findViewById(R.id.et_value);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvValue = (TextView) findViewById(R.id.tv_value);


        // A full-width colon is appended. Unlike setKey, a missing key attribute is not replaced,
        // so concatenation shows the text null before the colon.
        mTvKey.setText(mKey + "：");

        initMode();
    }

    /**
     * 初始化模式，模式有：
     * 1、可编辑
     * 2、不可编辑（字体黑色）
     * 3、选择器
     * 4、不可编辑（字体灰色）
     */
    private void initMode() {
        // A mode value outside the four constants, which XML can supply, matches no branch and
        // leaves visibility and colors as the layout sets them.
        if(mMode == MODE_INPUT) {
            // The delete icon is not made visible here; it shows only once onTextChanged sees
            // non-empty text, so after a switch back from another mode it stays hidden until the
            // next edit.
            mEtValue.setVisibility(View.VISIBLE);
            mTvValue.setVisibility(View.GONE);

            mEtValue.setHint(mHint);
            mTvKey.setTextColor(mContext.getResources().getColor(R.color.text_black));

            // 添加Watcher，用于监控输入状态（控制x显示）
            mEtValue.addTextChangedListener(this);
            // 删除键监听
            mIvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires onTextChanged, which hides the icon, before the
                    // listener is told.
                    mEtValue.setText("");
                    if(mDeleteListener != null) {
                        mDeleteListener.delete();
                    }
                }
            });

            // Reapplies mInputType so that switching back to input mode keeps the chosen keyboard
            // type.
            initInputType();
        } else if (mMode == MODE_SELECT){
            mEtValue.setVisibility(View.GONE);
            mTvValue.setVisibility(View.VISIBLE);

            mTvValue.setHint(mHint);
            mTvKey.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mTvValue.removeTextChangedListener(this);
            mIvDelete.setVisibility(View.GONE);
        }else if(mMode == MODE_SHOW_ONLY) {
            // Removing the watcher stops later changes to mEtValue from making the hidden delete
            // icon visible again.
            mTvValue.removeTextChangedListener(this);
            mEtValue.removeTextChangedListener(this);

            mEtValue.setVisibility(View.GONE);
            mTvValue.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);

            mTvValue.setHint(mHint);
            mTvKey.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }else if(mMode == MODE_SHOW_GRAY) {
            mTvValue.removeTextChangedListener(this);
            mEtValue.removeTextChangedListener(this);
            mEtValue.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.GONE);
            mTvValue.setVisibility(View.VISIBLE);
            mTvValue.setHint(mHint);
            // Differs from MODE_SHOW_ONLY only in the gray key and value colors.
            mTvKey.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 设置值
     */
    public void setValue(String value) {
        if(value == null) {
            value = "";
        }
        // Like getValue, the mode decides which view is written, so getValue returns this value.
        // Null is stored as an empty string.
        (mMode == MODE_INPUT ? mEtValue : mTvValue).setText(value);
    }

    public void setKey(String key){
        if (key == null){
            key = "";
        }
        mTvKey.setText(key + "：");
    }
    /**
     * 获取输入值
     */
    public String getValue() {
        // Switching modes does not move text between the two views, so after setMode the value
        // read here can differ from what was read before.
        return mMode == MODE_INPUT ? mEtValue.getText().toString() : mTvValue.getText().toString();
    }

    public boolean checkValueIsNull(){
        // True when the current mode's view holds no text, for example right after the delete icon
        // clears the field.
        return TextUtils.isEmpty(getValue());
    }

    /**
     * 校验数字输入，为空、只有小数点或不大于0时返回true
     */
    public boolean checkNumIsRight(){
        // Evaluation stops at the first true test, so an empty value never reaches Double.valueOf.
        // For example, "0.5" gives false, "0" or "-3" give true, and text that is not a number
        // makes Double.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(getValue()) || ".".equals(getValue().trim()) || Double.valueOf(getValue()) <= 0;
    }

    /**
     * 设置输入值类型
     * 使用输入值类型静态常量作为参数
     */
    public void setInputType(int inputType) {
        // Values other than the three constants are ignored, and the current type stays.
        if(inputType == INPUT_TYPE_FLOAT || inputType == INPUT_TYPE_TEXT || inputType == INPUT_TYPE_INT) {
            mInputType = inputType;
            // Takes effect on mEtValue at once, even while another mode hides it.
            initInputType();
        }
    }

    private void initInputType() {
        if(mInputType == INPUT_TYPE_FLOAT) {
            // The decimal flag lets a lone dot be entered, a value that checkNumIsRight treats as
            // invalid.
            mEtValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(mInputType == INPUT_TYPE_INT) {
            mEtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(mInputType == INPUT_TYPE_TEXT){
            mEtValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 使用模式静态常量作为参数
     */
    public void setMode(int mode) {
        // Unknown values are ignored; a valid one, even the current mode, reruns initMode.
        if(mode == MODE_INPUT || mode == MODE_SHOW_ONLY || mode == MODE_SELECT || mode == MODE_SHOW_GRAY) {
            mMode = mode;
            initMode();
        }
    }

    public void setHint(String hint) {
        // Only the current mode's view gets the hint. mHint is not updated, so a later setMode
        // restores the hint from XML.
        if(mMode == MODE_INPUT) {
            mEtValue.setHint(hint);
        }else {
            mTvValue.setHint(hint);
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        // Watchers are attached to mEtValue only, so they get no calls for values shown through
        // mTvValue in the other modes.
        mEtValue.addTextChangedListener(textWatcher);
    }

    /**
     * 设置删除监听
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        // Replaces any earlier listener; passing null turns the callback off.
        mDeleteListener = deleteListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Driven by the watcher added in input mode: empty text hides the delete icon, and any
        // other text shows it.
        if(TextUtils.isEmpty(s.toString())) {
            mIvDelete.setVisibility(View.GONE);
        }else {
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Called by the delete icon after the field has been cleared.
     */
    public interface DeleteListener {
        void delete();
    }

}
