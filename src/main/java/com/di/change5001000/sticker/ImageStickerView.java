package com.di.change5001000.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker made from a drawable picture. Its listener must be set before the first touch.
 */
public class ImageStickerView extends StickerView {

    private ImageStickerListener listener;

    public ImageStickerView(Context context) {
        super(context);
    }

    /**
     * The drawable must be a bitmap (PNG, JPEG, WebP).
     */
    public void setImageResource(int resId) {
        setPicture(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(ImageStickerListener listener) {
        this.listener = listener;
    }

    @Override
    void onDeleteTouched() {
        listener.onDelete();
    }

    @Override
    void onPictureTouched() {
        listener.onSelect(this);
        listener.onBringToFront(this);
    }

    public interface ImageStickerListener {
        /**
         * The delete handle was touched; the listener removes the view.
         */
        void onDelete();

        void onSelect(ImageStickerView sticker);

        void onBringToFront(ImageStickerView sticker);
    }
}
