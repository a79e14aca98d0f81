/*
 * Loads images into an ImageView through Glide, from a URL or a local file path. Each method
 * builds RequestOptions, adds the given resource as both placeholder and error image when it is
 * non-zero, then starts the load into the view.
 */
package cdsp.android.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading through Glide. A resource id of 0 means no placeholder or error image.
 */
public class GlideShowImageUtils {

    public static void displayNetImage(Context context, String url, ImageView imageView, int errorResId) {
        RequestOptions options = new RequestOptions();
        if (errorResId != 0) {
            options = options.placeholder(errorResId).error(errorResId);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void displayCircleNetImage(Context context, String url, ImageView imageView, int placeholderResId) {
        // Circle crop is the base option set, so the placeholder and error image are added on top
        // of the cropping transform.
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholderResId != 0) {
            options = options.placeholder(placeholderResId).error(placeholderResId);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * An empty path clears the image.
     */
    public static void displayNativeImage(Context context, String localPath, ImageView imageView, int resId) {
        if (localPath == null || localPath.isEmpty()) {
            // Clearing first cancels any load still pending for this view, so an earlier request
            // cannot fill it after it is blanked.
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        RequestOptions options = new RequestOptions();
        if (resId != 0) {
            options = options.placeholder(resId).error(resId);
        }
        Glide.with(context).load(new File(localPath)).apply(options).into(imageView);
    }
}
