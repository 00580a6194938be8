// Stand-in for previewlibrary (not served here): the app's image loader that the previewer uses to show each image.
package com.previewlibrary.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    void displayImage(Activity activity, String path, ImageView imageView);
}
