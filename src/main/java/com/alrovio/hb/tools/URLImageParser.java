/*
 * Supplies images for Html.fromHtml into a TextView. Each img source gets an empty placeholder
 * drawable at once, while Glide loads the bitmap at 0.6 of its size with full disk caching. When
 * the bitmap arrives, it is stored in the placeholder and its bounds are set to the bitmap's size.
 * The TextView's text is then set again so the spans lay out at the new size.
 */
package com.alrovio.hb.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;
	public URLImageParser(TextView t){
        mTextView = t;
    }
	@Override
	public Drawable getDrawable(String source) {
		URLDrawable urlDrawable = new URLDrawable();
		((RequestBuilder) ((RequestBuilder) Glide.with(mTextView.getContext())
				.asBitmap()
				.sizeMultiplier(0.6f))
				.diskCacheStrategy(DiskCacheStrategy.ALL))
				.load(source)

				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						urlDrawable.bitmap = resource;
						urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
						mTextView.invalidate();
						mTextView.setText(mTextView.getText());
					}
				});

		return urlDrawable;
	}


    /**
     * Draws nothing until a bitmap is set, then draws it at the top-left with the drawable's
     * paint.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
