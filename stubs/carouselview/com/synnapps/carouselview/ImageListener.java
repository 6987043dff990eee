/*
 * Part of a small replacement of the com.synnapps:carouselview library, which is not served here:
 * CarouselView asks it to fill the ImageView of each page.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
