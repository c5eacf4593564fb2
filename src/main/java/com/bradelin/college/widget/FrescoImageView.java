package com.bradelin.college.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * Image view that loads a URL through Glide, centre-cropped. It takes http(s) and file URLs as they
 * are, and "res:///<id>" as that resource id. A null or empty URL leaves the view blank.
 */
public class FrescoImageView extends AppCompatImageView {

    private static final String RES_PREFIX = "res:///";

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageURI(String url) {
        if (TextUtils.isEmpty(url)) {
            // Also drops a load still running for a recycled list item.
            Glide.with(this).clear(this);
            setImageDrawable(null);
            return;
        }
        if (url.startsWith(RES_PREFIX)) {
            Glide.with(this).load(Integer.valueOf(url.substring(RES_PREFIX.length()))).into(this);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri == null ? null : uri.toString());
    }
}
