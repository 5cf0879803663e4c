/*
 * Stand-in for the phone maker's preference framework: a row with an on/off switch. A click on the
 * row toggles it; a tap on the switch itself goes to the OnSwitch_CheckedChangeListener when one is
 * set. A state set from code calls neither.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchPreference extends Preference {

    public interface OnSwitch_CheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
    }

    private boolean mChecked;
    private Switch mSwitch;
    private OnSwitch_CheckedChangeListener mSwitchListener;

    public SwitchPreference(Context context) {
        super(context);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        if (mSwitch != null) {
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setChecked(checked);
            mSwitch.setOnCheckedChangeListener(mSwitchTap);
        }
        notifyChanged();
    }

    @Override
    protected void onClick() {
        boolean checked = !mChecked;
        if (callChangeListener(checked)) {
            setChecked(checked);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        frame.removeAllViews();
        frame.setVisibility(View.VISIBLE);
        mSwitch = new Switch(getContext());
        mSwitch.setFocusable(false);
        mSwitch.setChecked(mChecked);
        mSwitch.setClickable(mSwitchListener != null);
        mSwitch.setOnCheckedChangeListener(mSwitchTap);
        frame.addView(mSwitch);
    }

    public Switch getSwitchView() {
        return mSwitch;
    }

    public void setOnSwitch_CheckedChangeListener(OnSwitch_CheckedChangeListener listener) {
        mSwitchListener = listener;
        if (mSwitch != null) {
            mSwitch.setClickable(listener != null);
        }
    }

    private final CompoundButton.OnCheckedChangeListener mSwitchTap =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (mSwitchListener != null) {
                mSwitchListener.onCheckedChanged(button, isChecked);
            }
        }
    };
}
