/*
 * Keeps one process-wide Authorize over AuthorizeBase: getInstance creates it lazily, and
 * setInstance replaces it with another instance.
 */
package com.telmenia.authorize;

import android.app.Activity;

public class Authorize extends AuthorizeBase {

    private static Authorize instance;

    public static Authorize getInstance() {
        if (instance == null) {
            instance = new Authorize();
        }
        return instance;
    }

    public static void setInstance(Authorize authorize) {
        instance = authorize;
    }

    @Override
    public void init(final Activity activity) {
        super.init(activity);
    }

}
