package com.lansanex.player.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lansanex.player.App;

/**
 * One banner page: an image view filled from a URL through the app's image loader.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // createView runs before UpdateUI, which loads into the view kept here.
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // data is the page's image URL.
        App.setImage(data, imageView, App.imageOption);
    }
}
