package com.di.change5001000.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker made from a bitmap of rendered text. Its listener must be set before the first touch.
 */
public class TextStickerView extends StickerView {

    private TextStickerListener listener;

    public TextStickerView(Context context) {
        super(context);
    }

    /**
     * A null bitmap (text with no visible pixel) leaves the sticker empty.
     */
    public void setBitmap(Bitmap bitmap) {
        setPicture(bitmap);
    }

    public void setOperationListener(TextStickerListener listener) {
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

    public interface TextStickerListener {
        /**
         * The delete handle was touched; the listener removes the view.
         */
        void onDelete();

        void onSelect(TextStickerView sticker);

        void onBringToFront(TextStickerView sticker);
    }
}
