/*
 * builder() returns a Builder whose setters fill public fields and return the same Builder for
 * chaining. share() passes the Builder itself to WXShareTask, which reads those fields. Nothing is
 * checked before the hand-off.
 */
package com.pelvilin.app.uiframework.util.share;

import android.app.Activity;
import android.content.Context;

/**
 * Collects what to share; share() hands it to WXShareTask. Platform 1 = WeChat chat, others =
 * Timeline; share type 102 = image, 103 = web page.
 */
public class ShareHelper {

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        public int mPlatform;
        /**
         * Unset ints stay 0: platform 0 is not 1, so it shares to Timeline, and share type 0 is
         * neither image nor web page. Unset strings stay null.
         */
        public int mShareType;
        public String mTitle;
        public String mDesc;
        public String mWebUrl;
        public String mImageUrl;
        public String mImagePath;
        public OnShareListener mOnShareListener;

        /**
         * Package-private, so outside this package a Builder comes only from builder().
         */
        Builder(Context context) {
            mContext = context;
        }

        public Builder setPlatform(int platform) {
            mPlatform = platform;
            return this;
        }

        public Builder setShareType(int shareType) {
            mShareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            mImagePath = imagePath;
            return this;
        }

        public Builder setOnShareListener(OnShareListener listener) {
            mOnShareListener = listener;
            return this;
        }

        /**
         * The context given to builder() must be an Activity.
         */
        public void share() {
            // Throws ClassCastException when the context is not an Activity, e.g. an Application
            // context.
            WXShareTask.INSTANCE.executeShare((Activity) mContext, this);
        }
    }
}
