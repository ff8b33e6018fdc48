/*
 * A settings row with a title, a summary and a switch whose state can be saved in
 * ModulePreferences under a key set in XML. Attributes give the initial state and the on and off
 * summaries. initView then attaches the change listener and aligns the switch with any stored
 * value. Afterwards handleCheckedChange keeps the summary in step with the switch, saves each new
 * value and forwards it to an optional listener.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.util.ModulePreferences;

public class SwitchPreference extends RelativeLayout {

    private TextView titleView;
    private TextView summaryView;
    private SwitchCompat switchView;
    private String onText;
    private String offText;
    private String key;
    private OnCheckedChangeWidgetListener listener;

    public SwitchPreference(Context context) {
        this(context, null);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_switch_preference, this);
        titleView = findViewById(R.id.tv_title);
        summaryView = findViewById(R.id.tv_summary);
        switchView = findViewById(R.id.sc_switch);
        readAttributes(context, attrs);
        // The listener is attached after readAttributes, so applying the XML initial state neither
        // saves nor notifies. The stored-value sync below does go through it.
        switchView.setOnCheckedChangeListener(SwitchCheckedListener.create(this));
        // A stored true turns the switch on. A missing key saves the XML default. A stored false
        // turns it off. setChecked calls handleCheckedChange only when the state actually changes,
        // writing the same value back and refreshing the summary. For example, XML checked with a
        // stored false flips the switch off and shows offText. No widget listener can be set yet
        // at this point.
        if (key != null) {
            if (ModulePreferences.getInstance().getBooleanOrFalse(key)) {
                switchView.setChecked(true);
            } else if (!ModulePreferences.getInstance().containsKey(key)) {
                ModulePreferences.getInstance().put(key, switchView.isChecked());
            } else
                switchView.setChecked(false);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchPreference);
            String title = typedArray.getString(0);
            titleView.setText(title);
            // Attribute indices are 0 title, 1 on text, 2 off text, 3 initial checked state
            // (default false) and 4 key.
            boolean switchChecked = typedArray.getBoolean(3, false);
            onText = typedArray.getString(1);
            offText = typedArray.getString(2);
            key = typedArray.getString(4);
            // The summary is set here by hand because the change listener is not attached yet.
            summaryView.setText(switchChecked ? onText : offText);
            switchView.setChecked(switchChecked);
            typedArray.recycle();
        }
    }

    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(CompoundButton buttonView, boolean change);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.listener = listener;
    }

    /**
     * The summary, the stored value and the callback are updated in that order. Without a key,
     * nothing is saved.
     */
    void handleCheckedChange(CompoundButton buttonView, boolean checked) {
        summaryView.setText(checked ? onText : offText);
        if (key != null) {
            ModulePreferences.getInstance().put(key, checked);
        }
        if (listener != null) {
            listener.onCheckedChanged(buttonView, checked);
        }
    }

}
