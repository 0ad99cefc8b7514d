/*
 * Loads banner images with Glide and converts between relative image paths and full URLs built on
 * the OSS root held by InitModel. getOssImageUri prefixes the root onto paths that lack "http",
 * and trimOss removes that root again, so the two work as a rough round trip.
 */
package com.oblafen.b2b.seller.app;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.util.DebugLog;
import com.oblafen.util.PathUtil;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The view's scale type matches the centerInside transform below, so the placeholder and
        // the loaded image are fitted the same way.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                            .load(path)
                            .apply(RequestOptions.centerInsideTransform().placeholder(R.mipmap.product_placeholder))
                            .into(imageView);
    }

    public static String getOssImageUri(String imagePath) {
        // Null becomes an empty string instead of a URL. Any path containing "http" anywhere is
        // taken as already absolute and returned unchanged.
        if (null == imagePath) {
            imagePath = "";
        } else if (!imagePath.contains("http")) {
            // The root is read from InitModel on every call, so a root that changes after startup
            // is picked up by later calls.
            imagePath = PathUtil.ensureTrailingSlash(InitModel.getInstance().getOssUri()) + PathUtil.removeLeadingSlash(imagePath);
            DebugLog.logPretty(imagePath);
        }

        return imagePath;
    }

    public static String trimOss(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        // The root is normalized with the same trailing-slash helper that getOssImageUri uses, so
        // a URL it built is matched by that same prefix.
        String oss = PathUtil.ensureTrailingSlash(InitModel.getInstance().getOssUri());

        if (TextUtils.isEmpty(oss)) {
            return path;
        }

        // replace removes every occurrence of the root in the string, not only a leading one.
        return path.replace(oss, "");
    }

}
