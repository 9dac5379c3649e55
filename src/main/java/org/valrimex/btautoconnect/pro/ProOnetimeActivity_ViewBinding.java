package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.bluetooth.auto.connect.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class ProOnetimeActivity_ViewBinding implements Unbinder {

    public ProOnetimeActivity_ViewBinding(final ProOnetimeActivity target, View source) {
        target.tvStart = c_2.d(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvBasic = c_2.d(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
        target.tvSuper = c_2.d(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
        target.tvSuperBigPrice = c_2.d(source, R.id.tvSuperBigPrice, "field 'tvSuperBigPrice'", TextView.class);
        target.tvBasicPerWeek = c_2.d(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
        target.tvStartPerWeek = c_2.d(source, R.id.tvStartPerWeek, "field 'tvStartPerWeek'", TextView.class);
        target.tvStartBigPrice = c_2.d(source, R.id.tvStartBigPrice, "field 'tvStartBigPrice'", TextView.class);
        target.tvBasicBigPrice = c_2.d(source, R.id.tvBasicBigPrice, "field 'tvBasicBigPrice'", TextView.class);
        target.tvBottomText = c_2.d(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
        target.flProgressBar = c_2.d(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        View view;
        // The start, basic and super areas share onBuyClicked, which tells them apart by view id.
        view = c_2.c(source, R.id.llStart, "method 'onBuyClicked'");
        // Each clicked view is kept in a field of this binding object.
        startButton = view;
        view.setOnClickListener(new b_2() {

            @Override
            public void a(View p0) {
                target.onBuyClicked(p0);
            }
        });
        view = c_2.c(source, R.id.llBasic, "method 'onBuyClicked'");
        basicButton = view;
        view.setOnClickListener(new b_2() {

            @Override
            public void a(View p0) {
                target.onBuyClicked(p0);
            }
        });
        view = c_2.c(source, R.id.llSuper, "method 'onBuyClicked'");
        superButton = view;
        view.setOnClickListener(new b_2() {

            @Override
            public void a(View p0) {
                target.onBuyClicked(p0);
            }
        });
        // Both the back button and the close text call onBackClicked, so either one leaves the
        // screen the same way.
        view = c_2.c(source, R.id.ibBack, "method 'onBackClicked'");
        backButton = view;
        view.setOnClickListener(new b_2() {

            @Override
            public void a(View p0) {
                target.onBackClicked();
            }
        });
        view = c_2.c(source, R.id.tvClose, "method 'onBackClicked'");
        closeButton = view;
        view.setOnClickListener(new b_2() {

            @Override
            public void a(View p0) {
                target.onBackClicked();
            }
        });
    }

    private View basicButton;
    private View backButton;
    private View closeButton;
    private View superButton;
    private View startButton;
}
