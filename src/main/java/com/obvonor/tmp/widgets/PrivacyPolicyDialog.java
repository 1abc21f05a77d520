/*
 * Non-cancellable privacy consent dialog. In its message, the two bracketed document titles are
 * clickable links that call the privacy and agreement callbacks set on the dialog. The yes and no
 * buttons only forward to listeners given with their labels, so accepting, declining and
 * dismissing are the caller's job. The link callbacks are looked up only when tapped, so they may
 * be set any time after construction.
 */
package com.obvonor.tmp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvonor.tmp.R;

/**
 * 隐私政策对话框：首次登录时同意或不同意
 */
public class PrivacyPolicyDialog extends Dialog {

    private Button yes_btn;
    private Button no_btn;
    private onPrivacyClick privacyClick;
    private onAgreement agreementClick;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        // The user cannot close it with back or an outside tap, only through a button.
        setCancelable(false);
        yes_btn = findViewById(R.id.yes_btn);
        no_btn = findViewById(R.id.no_btn);
        TextView message_tv = findViewById(R.id.message_tv);

        String start = "请您务必审慎阅读、充分理解";
        String privacy = "《隐私政策》";
        String and = "和";
        String agreement = "《用户协议》";
        // The message is built from separate pieces so the link ranges can be computed from their
        // lengths.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(start).append(privacy).append(and).append(agreement)
                .append("各条款，我们会按照其中的约定收集、使用您的信息。如您同意，请点击“同意”开始使用我们的服务。");
        // The range runs from start.length() to start.length() + privacy.length(): 13 to 19 for
        // the current text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
        // link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                privacyClick.onClick();
            }
        }, start.length(), start.length() + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement link starts after the opening text, the privacy title and the joining
        // word: 13 + 6 + 1 = 20, ending at 26.
        int agreementStart = start.length() + privacy.length() + and.length();
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                agreementClick.onClick();
            }
        }, agreementStart, agreementStart + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message_tv.setText(text);
        // LinkMovementMethod makes the ClickableSpans respond to taps. The transparent highlight
        // hides the coloured box a tap would otherwise leave.
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
        message_tv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Sets the label and action together. The click does not dismiss the dialog.
     */
    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        yes_btn.setText(str);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        no_btn.setText(str);
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    /**
     * Read when the privacy link is tapped, not when the dialog is built.
     */
    public void setPrivacyClick(onPrivacyClick privacyClick) {
        this.privacyClick = privacyClick;
    }

    /**
     * Read when the agreement link is tapped.
     */
    public void setAgreementClick(onAgreement agreementClick) {
        this.agreementClick = agreementClick;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * 点击《隐私政策》
     */
    public interface onPrivacyClick {
        void onClick();
    }

    /**
     * 点击《用户协议》
     */
    public interface onAgreement {
        void onClick();
    }
}
