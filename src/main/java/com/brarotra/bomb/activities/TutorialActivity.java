/*
 * Shows a swipeable gallery of four tutorial images in a full-screen window with no title bar that
 * keeps the screen on. onCreate sets the window flags, inflates the layout, then calls setAdapter,
 * which sizes the gallery and attaches the image adapter. The isFullScreen flag is read both when
 * sizing the gallery and when sizing each image, so the gallery height and the image height always
 * follow the same choice.
 */
package com.brarotra.bomb.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brarotra.framework.ui.UIUtility;
import com.sk.bomber.R;

public class TutorialActivity extends Activity
{
    /**
     * Chooses between edge-to-edge pages and smaller, spaced pages; layoutGallery and getView both
     * read it, so they must see the same value.
     */
    private boolean isFullScreen = true;
    
    private void layoutGallery(Gallery gallery)
    {
        // Spacing is 5% of display width and is only used in the non-full-screen branch; e.g. a
        // 480-pixel-wide display gives 24 pixels.
        final int spacing = (int)(UIUtility.getDisplayWidth() * 0.05f);
        if (isFullScreen)
        {
            gallery.setSpacing(0);
            // This changes the gallery's existing layout params in place, so it needs
            // setContentView to have run first so that the gallery has params.
            gallery.getLayoutParams().height = UIUtility.getDisplayHeight();
        }
        else
        {
            gallery.setSpacing(spacing);
            // 70% of display height, the same height getView gives each image in this mode.
            gallery.getLayoutParams().height = (int)(UIUtility.getDisplayHeight() * 0.7f);
        }
    }

    private void setAdapter()
    {
        Gallery gallery = (Gallery)findViewById(R.id.tutorial);
        layoutGallery(gallery);        
        gallery.setAdapter(new ImageAdapter(this));
    }

    private class ImageAdapter extends BaseAdapter
    {
        public ImageAdapter(Context context)
        {
            this.context = context;
        }

        public int getCount()
        {
            return images.length;
        }

        public Object getItem(int position)
        {
            return Integer.valueOf(position);
        }

        public long getItemId(int position)
        {
            return Long.valueOf(position);
        }

        /**
         * A view passed in as convertView is reused, and a new ImageView is made only when none is
         * given; layout params and background are set on every call so a reused view shows the
         * right size and the image for its new position.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView = (ImageView)convertView;
            if (imageView == null)
            {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            if (isFullScreen)
                imageView.setLayoutParams(new Gallery.LayoutParams(UIUtility.getDisplayWidth(), UIUtility.getDisplayHeight()));
            else
                imageView.setLayoutParams(new Gallery.LayoutParams((int)(UIUtility.getDisplayWidth() * 0.7f), (int)(UIUtility.getDisplayHeight() * 0.7f)));
            // Position stays below images.length because getCount reports that length to the
            // gallery.
            imageView.setBackgroundResource(images[position]);                
            return imageView;
        }

        private int images[] =
        {
                R.drawable.tutorial0, R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3
        };

        private Context context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView adds content, or Android
        // throws, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.tutorial_view);
        setAdapter();
    }
}
