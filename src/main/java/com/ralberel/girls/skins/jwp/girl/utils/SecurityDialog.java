/*
 * Builds the security dialog's content view from the security_dialog layout. The privacy policy
 * label is underlined across its whole text, and clicking it starts WebActivity with a "type"
 * extra of "private". The caller must put the returned view into a dialog.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.activities.WebActivity;

public class SecurityDialog {
    public static View getView(final Context context){
        View root = View.inflate(context, R.layout.security_dialog, null);

        TextView privacyPolicyText = (TextView) root.findViewById(R.id.privacy_policy_text);
        SpannableString contentPrivacyPolicy = new SpannableString(root.getResources().getString(R.string.settings_privacy_policy_name));
        // Span from 0 to length with flags 0, so the whole label is underlined.
        contentPrivacyPolicy.setSpan(new UnderlineSpan(), 0, contentPrivacyPolicy.length(), 0);

        privacyPolicyText.setText(contentPrivacyPolicy);

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context passed to getView, which the click listener keeps for later.
                Intent browserIntent = new Intent(context, WebActivity.class);
                browserIntent.putExtra("type", "private");
                context.startActivity(browserIntent);
            }
        });
        return root;
    }
}
