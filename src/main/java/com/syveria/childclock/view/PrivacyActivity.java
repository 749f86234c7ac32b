/*
 * Supplies the privacy policy page address, with its privacy type in the query, to the shared
 * privacy screen.
 */
package com.syveria.childclock.view;

import com.syveria.userprivacy.AbsPrivacyActivity;

public class PrivacyActivity extends AbsPrivacyActivity {

    @Override
    protected String getPrivacyUrl() {
        return "http://www.privacy.example/privacy/content?privacyType=ast2m10";
    }
}
