package com.di.change5001000.sticker;

/**
 * Takes every sticker out of edit mode, as before a save.
 */
public interface StickerDeselectListener {
    void deselectAll();
}
