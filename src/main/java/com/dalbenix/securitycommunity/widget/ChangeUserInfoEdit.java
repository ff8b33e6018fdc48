/*
 * Builds a compound text input from an inflated layout, with a clear button, a help line and a
 * live character count. XML attributes set the hint, the help text and an optional length cap,
 * shown as "/max". The widget listens to its own EditText, so each edit updates the count and
 * shows the clear button only while there is text. A click on the clear button reaches clearInput
 * through ClearClickListener, which empties the field and so runs the same update back down to
 * zero.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenix.securitycommunity.R;

public class ChangeUserInfoEdit extends LinearLayout implements TextWatcher {

    private ImageView deleteButton;
    private EditText editText;
    private TextView helpText;
    private TextView countText;
    private TextView maxCountText;

    public ChangeUserInfoEdit(Context context) {
        this(context, null);
    }

    public ChangeUserInfoEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeUserInfoEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super so the inflated children attach to this already-constructed
        // layout.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_change_user_info_edit_view, this);
        editText = findViewById(R.id.et_input_content);
        deleteButton = findViewById(R.id.iv_input_delete);
        helpText = findViewById(R.id.tv_input_help);
        countText = findViewById(R.id.tv_input_count);
        maxCountText = findViewById(R.id.tv_input_max_count);
        // Attributes are read after every child view is looked up, because readAttributes writes
        // into them. The count is set to "0" before the watcher is attached.
        readAttributes(context, attrs);
        countText.setText("0");
        editText.addTextChangedListener(this);
        deleteButton.setOnClickListener(ClearClickListener.create(this));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The code-only constructor passes null attrs, which keeps the layout's own hint and help
        // text and sets no length limit.
        if (attrs != null) {
            // 属性顺序：0 提示文字，1 帮助文字，2 最大长度
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeUserInfoEditView);
            String hint = typedArray.getString(0);
            if (hint != null) {
                editText.setHint(hint);
            }
            String text = typedArray.getString(1);
            helpText.setText(text);
            // A value of 0, which is also the value when unset, means no length filter and no
            // "/max" label. For example, 20 installs LengthFilter(20), which cuts typed or pasted
            // input at 20 characters, and shows "/20".
            int max_count = typedArray.getInteger(2, 0);
            if (max_count != 0) {
                InputFilter.LengthFilter filter = new InputFilter.LengthFilter(max_count);
                // setFilters replaces any filters declared on the EditText in the layout.
                editText.setFilters(new InputFilter[]{filter});
                String format = String.format("/%1$s", max_count);
                maxCountText.setText(format);
            }
            typedArray.recycle();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only s.length() is used, so the count always shows the total length rather than the size
        // of this one change.
        if (s.length() > 0) {
            deleteButton.setVisibility(VISIBLE);
            countText.setText(String.valueOf(s.length()));
        } else {
            deleteButton.setVisibility(GONE);
            countText.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public EditText getInputEdit() {
        return editText;
    }

    /**
     * Clearing the Editable fires onTextChanged with empty text, which hides the clear button and
     * resets the count to "0".
     */
    void clearInput(View v) {
        editText.getText().clear();
    }

}
