package com.alrovio.hb.dao;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.alrovio.hb.R;

/**
 * Static Glide loaders of the app's images (goods, banners, adverts, pictures). A load into a view
 * whose Activity is already finishing or destroyed is skipped.
 */
public class ImgDown {

    /**
     * Corner radius of the rounded banners, in dp.
     */
    private static final int BANNER_CORNER_DP = 8;

    /**
     * A goods picture, with the default goods image while loading and on failure.
     */
    public static void loadGoods(ImageView view, String url) {
        load(view, url, R.drawable.icon_default_goods, R.drawable.icon_default_goods);
    }

    /**
     * The default goods image, for goods without a picture.
     */
    public static void loadEmpty(ImageView view) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).clear(view);
        view.setImageResource(R.drawable.icon_default_goods);
    }

    /**
     * A plain image with no placeholder.
     */
    public static void load(ImageView view, String url) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * An image with a placeholder while loading and an error image on failure (or an empty url).
     */
    public static void load(ImageView view, String url, int placeholderRes, int errorRes) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .fallback(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * A plain image with no placeholder, without disk-cache options.
     */
    public static void loadGlide(ImageView view, String url) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * An image in the given context (e.g. a zoomable preview), with placeholder and error image.
     */
    public static void loadGlide(Context context, ImageView view, String url, int placeholderRes, int errorRes) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .fallback(errorRes)
                .into(view);
    }

    /**
     * A banner picture, cropped to the view and with rounded corners.
     */
    public static void loadBanner(ImageView view, String url) {
        if (!canLoad(view.getContext())) {
            return;
        }
        int radius = (int) (BANNER_CORNER_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.icon_default_banner_home_top)
                .error(R.drawable.icon_default_banner_home_top)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * A banner picture, cropped to the view, square corners.
     */
    public static void loadBannerNoCorner(ImageView view, String url) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.icon_default_banner_home_top)
                .error(R.drawable.icon_default_banner_home_top)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * A wide advert picture, cropped to the view, with the default advert image.
     */
    public static void load_chang(ImageView view, String url) {
        if (!canLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.icon_default_adv)
                .error(R.drawable.icon_default_adv)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * Glide refuses loads for a destroyed Activity; such loads are dropped here.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
