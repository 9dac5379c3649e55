/*
 * Connects the views of a layout to ProOnetimeActivity's fields and routes clicks to its
 * onBuyClicked and onBackClicked handlers. It follows the same pattern as the ProActivity binding,
 * but binds tvStartPerWeek where that one binds tvSuperPerWeek, types tvBottomText as
 * AutoLinkTextView, and adds a tvClose view that also triggers onBackClicked. Each clickable view
 * is kept in a field so unbind can remove all five listeners.
 */
package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class ProOnetimeActivity_ViewBinding implements Unbinder {

    /**
     * Every lookup is required: a missing id or a view of another type makes the constructor
     * throw, so the layout must supply all ten fields and five clickable views.
     */
    public ProOnetimeActivity_ViewBinding(final ProOnetimeActivity target, View source) {
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
        target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
        target.tvSuperBigPrice = Utils.findRequiredViewAsType(source, R.id.tvSuperBigPrice, "field 'tvSuperBigPrice'", TextView.class);
        target.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
        target.tvStartPerWeek = Utils.findRequiredViewAsType(source, R.id.tvStartPerWeek, "field 'tvStartPerWeek'", TextView.class);
        target.tvStartBigPrice = Utils.findRequiredViewAsType(source, R.id.tvStartBigPrice, "field 'tvStartBigPrice'", TextView.class);
        target.tvBasicBigPrice = Utils.findRequiredViewAsType(source, R.id.tvBasicBigPrice, "field 'tvBasicBigPrice'", TextView.class);
        // The target field must accept an AutoLinkTextView, since the lookup casts to that type.
        target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
        startButton = view;
        // The debouncing listener drops clicks that come too quickly after one it just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onBuyClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
        basicButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onBuyClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSuper, "method 'onBuyClicked'");
        superButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onBuyClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        // tvClose and ibBack both call onBackClicked, so a tap on either view runs the same back
        // handling.
        view = Utils.findRequiredView(source, R.id.tvClose, "method 'onBackClicked'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    private View basicButton;
    private View backButton;
    private View closeButton;
    private View superButton;
    private View startButton;

    /**
     * Clears the five listeners in a fixed order; the bound fields on target are left set.
     */
    @Override
    public void unbind() {
        startButton.setOnClickListener(null);
        basicButton.setOnClickListener(null);
        superButton.setOnClickListener(null);
        backButton.setOnClickListener(null);
        closeButton.setOnClickListener(null);
    }
}
