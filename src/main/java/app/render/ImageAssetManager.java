/*
 * Keeps an image folder path that ends in '/', plus the Context and asset map used to load images,
 * but only when the drawable callback is a View.
 */
package app.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class ImageAssetManager {

   public static final Object lock = new Object();
   public final Context context;
   public final String imageFolder;
   public final HashMap imageAssets;

   public ImageAssetManager(Drawable.Callback callback, String imagesFolder, HashMap imageAssets) {
	  // A null or empty folder is stored as given, while "img" becomes "img/".
	  if(!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
         imagesFolder = imagesFolder + '/';
      }

      this.imageFolder = imagesFolder;
      // Any other callback logs a warning and gets a fresh empty map and a null context, so the
      // imageAssets argument is dropped.
      if(!(callback instanceof View)) {
         com.airbnb.lottie.utils.Logger.warning("LottieDrawable must be inside of a view for images to work.");
         this.imageAssets = new HashMap();
         this.context = null;
      } else {
         this.context = ((View)callback).getContext();
         this.imageAssets = imageAssets;
      }
   }
}
