/*
 * Runs the photo editing screen. The photo in MainActivity.capturedBitmap is shown in
 * originalImage, and the user can add image stickers, rendered text stickers and magic-brush
 * drawings on top of it, apply colour effects, change brightness, contrast and saturation, and
 * flip the photo horizontally. onCreate sets the layout, initViews connects the toolbar buttons to
 * the one onClick switch along with the list and seekbar listeners, and an interstitial ad starts
 * loading. Three panels open from the toolbar, and opening one closes the others; the *PanelHidden
 * flags record each panel's state. Saving renders shareContainer, crops the render to the photo,
 * writes a JPEG to external storage and opens ShareActivity.
 */
package com.di.change5001000.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.di.change5001000.AppInfo;
import com.di.change5001000.ColorFilters;
import com.di.change5001000.ImageSettings;
import com.di.change5001000.PrefsHelper;
import com.di.change5001000.R;
import com.di.change5001000.Views.HorizontalListView;
import com.di.change5001000.adapter.EffectAdapter;
import com.di.change5001000.adapter.StickerAdapter;
import com.di.change5001000.drawing.DrawView;
import com.di.change5001000.drawing.MagicItemAdapter;
import com.di.change5001000.font.FontAdapter;
import com.di.change5001000.model.EffectItem;
import com.di.change5001000.sticker.ImageStickerView;
import com.di.change5001000.sticker.StickerDeselectListener;
import com.di.change5001000.sticker.TextStickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Registers itself as the click listener for the toolbar, icon and container views in initViews,
 * so onClick dispatches all of them by view id.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Side length in pixels of each colour swatch in the text dialog's colour grid; the palette
     * adapter's getView sets both the width and the height of every swatch to this value.
     */
    private static int swatchSize = 80;
    /**
     * Static, so every instance of this activity shares it; initMagicBrush reassigns it from the
     * current layout each time it runs.
     */
    private static FrameLayout magicContainer;
    /**
     * Scratch canvas and bitmap for captureView. Each call replaces both, so every call returns a
     * newly allocated bitmap rather than reusing the previous one.
     */
    private static Canvas viewCanvas;
    private static Bitmap viewBitmap;
    /**
     * Static bitmaps rebuilt on every brush pick. magicBitmap1 to magicBitmap4 are the brush's
     * four drawables scaled to 70, 45, 60 and 40 px squares, and 1, 3 and 4 are then rotated.
     * magicRotated is the rotated copy of magicBitmap2, and magicResult is the snapshot of
     * magicContainer taken just before the brush changes.
     */
    public static Bitmap magicBitmap1, magicBitmap2, magicBitmap3, magicBitmap4, magicResult, magicRotated;
    /**
     * selectedMagic is the list position of the last brush picked. magicAngleIndex comes from
     * randomInt(0, 12) and indexes rotationAngles, and it is also passed directly to postRotate as
     * a number of degrees.
     */
    public static int selectedMagic, magicAngleIndex;
    /**
     * One matrix is shared by all brush rotations. This class never resets it, so every postRotate
     * adds to the rotation left over from earlier brush picks.
     */
    public static Matrix rotationMatrix = new Matrix();
    public static Random random = new Random();
    /**
     * Angles in degrees, looked up with indices from randomInt(0, 12), so a pick lands on one of
     * the first 13 entries; for example, index 3 gives 90 degrees.
     */
    public static Integer[] rotationAngles = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    private ImageView saveButton, backButton;

    private StickerAdapter stickerAdapter;
    /**
     * Resource ids for the sticker category shown in the dialog. showStickerDialog creates the
     * list and each load*Stickers method appends to it, so every category click clears it first.
     */
    private ArrayList<Integer> stickerIds;
    private EditText textInput;
    /**
     * Controls of the text dialog. showTextDialog binds them again on every call, so they always
     * refer to the dialog opened most recently.
     */
    private ImageView doneButton, keyboardButton, fontStyleButton, colorButton, gravityButton;
    private LinearLayout fontListPanel, colorListPanel;
    private GridView colorGrid, fontGrid;
    /**
     * Font and colour for the next text sticker. showTextDialog resets them to Typeface.DEFAULT
     * and white each time it opens, and the font and colour grids change them.
     */
    private Typeface textFont;
    private int textColor = Color.WHITE;
    private int textGravityMode = 0; //0-center, 1-right, 2-left
    /**
     * Every sticker view on stickerLayer, image and text alike. The last element is the sticker
     * added or brought to the front most recently, which matches the stacking order.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The selected text sticker and image sticker. deselectAll only turns their edit mode off and
     * leaves both fields set; deleting a sticker does not clear these fields either.
     */
    private TextStickerView selectedTextSticker;
    private ImageStickerView selectedImageSticker;
    private ImageView originalImage;
    private FrameLayout shareContainer;
    private FrameLayout stickerLayer;
    private LinearLayout stickerButton;
    private LinearLayout effectButton;
    private LinearLayout brightnessButton;
    private LinearLayout magicBrushButton;
    private LinearLayout textButton;
    private HorizontalListView effectList;
    private HorizontalListView magicList;
    private LinearLayout brightnessPanel;
    private LinearLayout magicPanel;
    private EffectAdapter effectAdapter;
    private ArrayList<EffectItem> effectItems;
    private MagicItemAdapter magicAdapter;
    private ArrayList<Integer> magicImages;
    /**
     * Shows the snapshot of magicContainer taken at the last brush pick; clear_magic sets it to
     * null.
     */
    private ImageView magicImage;
    private ImageView clearMagicButton;
    /**
     * Effect code last passed to applyEffect, matched in applyCurrentEffect against "none" and "1"
     * to "22". It stays null until the first tap on the effect list.
     */
    private String currentEffect;
    private ImageView brightIcon;
    private ImageView contrastIcon;
    private ImageView saturateIcon;
    private DiscreteSeekBar brightSeek;
    private DiscreteSeekBar contrastSeek;
    private DiscreteSeekBar saturateSeek;
    /**
     * Latest output of applyColorAdjustments, which originalImage also displays.
     */
    private Bitmap filteredBitmap;
    /**
     * Interstitial ad created in onCreate. Closing an ad triggers a reload, so a fresh ad can be
     * ready for the next save.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout flipButton;
    /**
     * Boxed counter read back from PrefsHelper; its toString() supplies the number in the saved
     * file's name.
     */
    private Integer fileCount;
    /**
     * Non-negative random value drawn on each brush pick.
     */
    private int magicSeed;
    /**
     * Drawing view for the current magic brush. A new instance replaces it each time a brush is
     * picked or the brush is cleared.
     */
    DrawView magicView;
    InputMethodManager inputMethodManager;
    /**
     * Seeds added on brush picks at every position except 2; this class only ever appends to the
     * list.
     */
    ArrayList<Integer> magicSeeds = new ArrayList<>();
    /**
     * Record whether each panel is hidden, so the toolbar handlers can toggle a panel without
     * reading its visibility. Every place that shows or hides a panel updates its flag as well.
     */
    private boolean magicPanelHidden = true;
    private boolean brightnessPanelHidden = true;
    private boolean effectPanelHidden = true;
    /**
     * Becomes true once an image sticker is picked from the dialog, and this class never sets it
     * back. The save action proceeds only when it is true, so a text sticker on its own does not
     * allow saving.
     */
    public boolean stickerSelected = false;
    /**
     * Asset file names offered in the font grid; loadFontFiles refills the list on each text
     * dialog.
     */
    ArrayList<String> fontFiles = new ArrayList<String>();

    public static int hsvToColor(float h, float s, float v) {
        // Builds an opaque colour (alpha 255) from a hue in degrees and a saturation and value
        // between 0 and 1; for example, hsvToColor(120, 1, 1) gives pure green, 0xFF00FF00.
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    public static int randomInt(int min, int max) {
        // Returns a value in [min, max], both ends included. nextInt(max - min + 1) yields 0 to
        // max - min and min is then added, so randomInt(0, 12) gives 0 to 12. Each call creates
        // its own Random and does not use the static random field.
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public static Bitmap captureView(View v) {
        // A height of 0 or less means the view was never measured, as with a view that was never
        // attached. The view is then measured with the WRAP_CONTENT constants passed as its specs
        // and laid out at the origin with its measured size before it is drawn.
        if (v.getMeasuredHeight() <= 0) {
            int widthMeasureSpec = LinearLayout.LayoutParams.WRAP_CONTENT;
            int heightMeasureSpec = LinearLayout.LayoutParams.WRAP_CONTENT;
            v.measure(widthMeasureSpec, heightMeasureSpec);
            // If measuring gives a width or height of zero, Bitmap.createBitmap throws
            // IllegalArgumentException.
            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } else {
            // A view that is already measured is captured at its current size and laid out again
            // at its current position, so drawing does not move it.
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }

        // Draws the view and its children onto the canvas backed by viewBitmap. The bitmap
        // returned is that same static field.
        v.draw(viewCanvas);
        return viewBitmap;
    }

    private void loadQStickers() {

        // Appends 8 ids and does not replace the list. Callers clear stickerIds first so the grid
        // shows only this category.
        stickerIds.add(R.drawable.q1);
        stickerIds.add(R.drawable.q2);
        stickerIds.add(R.drawable.q4);
        stickerIds.add(R.drawable.q6);
        stickerIds.add(R.drawable.q8);
        stickerIds.add(R.drawable.q9);
        stickerIds.add(R.drawable.q10);
        stickerIds.add(R.drawable.q11);

    }

    private void loadSStickers() {
        // Appends 18 ids in this order. A grid position is the index the sticker click handler
        // reads from stickerIds, so this order decides which sticker each cell adds.
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);

    }

    private void loadEsStickers() {

        // Appends 22 ids: es1 to es15 followed by es26 to es32.
        stickerIds.add(R.drawable.es1);
        stickerIds.add(R.drawable.es2);
        stickerIds.add(R.drawable.es3);
        stickerIds.add(R.drawable.es4);
        stickerIds.add(R.drawable.es5);
        stickerIds.add(R.drawable.es6);
        stickerIds.add(R.drawable.es7);
        stickerIds.add(R.drawable.es8);
        stickerIds.add(R.drawable.es9);
        stickerIds.add(R.drawable.es10);
        stickerIds.add(R.drawable.es11);
        stickerIds.add(R.drawable.es12);
        stickerIds.add(R.drawable.es13);
        stickerIds.add(R.drawable.es14);
        stickerIds.add(R.drawable.es15);
        stickerIds.add(R.drawable.es26);
        stickerIds.add(R.drawable.es27);
        stickerIds.add(R.drawable.es28);
        stickerIds.add(R.drawable.es29);
        stickerIds.add(R.drawable.es30);
        stickerIds.add(R.drawable.es31);
        stickerIds.add(R.drawable.es32);

    }

    private void loadBStickers() {

        // Appends 15 ids, b1 to b15.
        stickerIds.add(R.drawable.b1);
        stickerIds.add(R.drawable.b2);
        stickerIds.add(R.drawable.b3);
        stickerIds.add(R.drawable.b4);
        stickerIds.add(R.drawable.b5);
        stickerIds.add(R.drawable.b6);
        stickerIds.add(R.drawable.b7);
        stickerIds.add(R.drawable.b8);
        stickerIds.add(R.drawable.b9);
        stickerIds.add(R.drawable.b10);
        stickerIds.add(R.drawable.b11);
        stickerIds.add(R.drawable.b12);
        stickerIds.add(R.drawable.b13);
        stickerIds.add(R.drawable.b14);
        stickerIds.add(R.drawable.b15);

    }

    private void loadBrageStickers() {

        // Appends 12 ids in numeric order.
        stickerIds.add(R.drawable.brage_1);
        stickerIds.add(R.drawable.brage_2);
        stickerIds.add(R.drawable.brage_3);
        stickerIds.add(R.drawable.brage_4);
        stickerIds.add(R.drawable.brage_5);
        stickerIds.add(R.drawable.brage_6);
        stickerIds.add(R.drawable.brage_7);
        stickerIds.add(R.drawable.brage_8);
        stickerIds.add(R.drawable.brage_9);
        stickerIds.add(R.drawable.brage_10);
        stickerIds.add(R.drawable.brage_11);
        stickerIds.add(R.drawable.brage_12);

    }

    private void loadDinoStickers() {

        // Appends 19 ids in numeric order.
        stickerIds.add(R.drawable.dino_drag_obj_1);
        stickerIds.add(R.drawable.dino_drag_obj_2);
        stickerIds.add(R.drawable.dino_drag_obj_3);
        stickerIds.add(R.drawable.dino_drag_obj_4);
        stickerIds.add(R.drawable.dino_drag_obj_5);
        stickerIds.add(R.drawable.dino_drag_obj_6);
        stickerIds.add(R.drawable.dino_drag_obj_7);
        stickerIds.add(R.drawable.dino_drag_obj_8);
        stickerIds.add(R.drawable.dino_drag_obj_9);
        stickerIds.add(R.drawable.dino_drag_obj_10);
        stickerIds.add(R.drawable.dino_drag_obj_11);
        stickerIds.add(R.drawable.dino_drag_obj_12);
        stickerIds.add(R.drawable.dino_drag_obj_13);
        stickerIds.add(R.drawable.dino_drag_obj_14);
        stickerIds.add(R.drawable.dino_drag_obj_15);
        stickerIds.add(R.drawable.dino_drag_obj_16);
        stickerIds.add(R.drawable.dino_drag_obj_17);
        stickerIds.add(R.drawable.dino_drag_obj_18);
        stickerIds.add(R.drawable.dino_drag_obj_19);

    }

    private void loadWStickers() {

        // Appends 12 ids, w1 to w12.
        stickerIds.add(R.drawable.w1);
        stickerIds.add(R.drawable.w2);
        stickerIds.add(R.drawable.w3);
        stickerIds.add(R.drawable.w4);
        stickerIds.add(R.drawable.w5);
        stickerIds.add(R.drawable.w6);
        stickerIds.add(R.drawable.w7);
        stickerIds.add(R.drawable.w8);
        stickerIds.add(R.drawable.w9);
        stickerIds.add(R.drawable.w10);
        stickerIds.add(R.drawable.w11);
        stickerIds.add(R.drawable.w12);

    }

    /**
     * Turns edit mode off on the current image and text sticker selections but keeps both
     * references. The null checks cover the time before any sticker of that kind exists. Toolbar
     * actions call this, including the save action just before the composite is rendered, so the
     * render is taken with no selected sticker in edit mode.
     */
    StickerDeselectListener deselectListener = new StickerDeselectListener() {
        @Override
        public void deselectAll() {
            if (selectedImageSticker != null) {
                selectedImageSticker.setInEdit(false);
            }
            if (selectedTextSticker != null) {
                selectedTextSticker.setInEdit(false);
            }
        }
    };

    private void loadFontFiles() {
        // Cleared first because showTextDialog calls this every time it opens; without the clear,
        // the list and the font grid built from it would grow by 37 names on each opening.
        fontFiles.clear();

        // Each name goes unchanged to Typeface.createFromAsset, and asset paths are
        // case-sensitive, so the mixed .ttf, .TTF, .otf and .OTF extensions must match the asset
        // files exactly. Grid position n selects the nth name in this list.
        fontFiles.add("font22.ttf");
        fontFiles.add("font23.ttf");
        fontFiles.add("font24.ttf");
        fontFiles.add("font25.ttf");
        fontFiles.add("font26.ttf");
        fontFiles.add("font27.ttf");
        fontFiles.add("font28.TTF");
        fontFiles.add("font29.ttf");
        fontFiles.add("font30.ttf");
        fontFiles.add("font31.otf");
        fontFiles.add("font32.ttf");
        fontFiles.add("font33.ttf");
        fontFiles.add("font34.ttf");
        fontFiles.add("font35.TTF");
        fontFiles.add("font36.TTF");
        fontFiles.add("font37.OTF");
        fontFiles.add("font38.ttf");
        fontFiles.add("font39.otf");
        fontFiles.add("font1.ttf");
        fontFiles.add("font2.ttf");
        fontFiles.add("font3.ttf");
        fontFiles.add("font4.TTF");
        fontFiles.add("font5.ttf");
        fontFiles.add("font6.TTF");
        fontFiles.add("font7.ttf");
        fontFiles.add("font8.ttf");
        fontFiles.add("font9.ttf");
        fontFiles.add("font10.TTF");
        fontFiles.add("font11.ttf");
        fontFiles.add("font12.ttf");
        fontFiles.add("font14.TTF");
        fontFiles.add("font16.TTF");
        fontFiles.add("font17.ttf");
        fontFiles.add("font18.ttf");
        fontFiles.add("font19.ttf");
        fontFiles.add("font20.ttf");
        fontFiles.add("font21.ttf");
    }

    private InterstitialAd createInterstitialAd() {
        // The ad unit id comes from a string resource, and the listener below is attached before
        // any request is made.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.indstrial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown once per load, so the next ad is requested as soon
                // as this one is dismissed.
                loadAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void loadAd() {
        // Sends a default request. interstitialAd must already be assigned; onCreate ensures this
        // by calling createInterstitialAd first.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdIfReady() {
        // This returns silently when no ad object exists or when isLoaded() reports false.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return;
        }
        interstitialAd.show();
    }

    private void setSelectedTextSticker(TextStickerView textSticker) {
        // Takes the previous text selection out of edit mode before switching, and leaves the
        // image selection alone. The argument must not be null, because setInEdit is called on it
        // directly.
        if (selectedTextSticker != null) {
            selectedTextSticker.setInEdit(false);
        }
        selectedTextSticker = textSticker;
        selectedTextSticker.setInEdit(true);
    }

    private void setSelectedImageSticker(ImageStickerView imageSticker) {
        // Does the same switch for image stickers and leaves selectedTextSticker alone, so one
        // text sticker and one image sticker can both be in edit mode until deselectAll or an
        // onSelect callback runs.
        if (selectedImageSticker != null) {
            selectedImageSticker.setInEdit(false);
        }
        selectedImageSticker = imageSticker;
        selectedImageSticker.setInEdit(true);
    }

    private void applyEffect(String effect) {
        // Stores the code before applying it, so applyCurrentEffect reads the effect from the
        // field rather than from a parameter.
        currentEffect = effect;
        applyCurrentEffect();
    }

    private Bitmap renderView(View view) {
        // Draws the view at its current laid-out size without laying it out again, unlike
        // captureView. A view with zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private boolean saveBitmapToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Files go under <external storage>/<AppInfo.shortName>. mkdirs creates the folder when it
        // is missing; a folder that cannot be created shows up later as an exception from
        // FileOutputStream, which is caught below.
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/" + AppInfo.shortName);
        folder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // Reads the stored "fileCount" (default 0), adds one, writes it back and reads it again,
        // so file numbers keep rising across launches; for example, a stored 4 produces
        // Movie_FX_5.jpg. The counter advances even when the write below fails.
        fileCount = PrefsHelper.getInt(getApplicationContext(), "fileCount", 0);
        fileCount++;
        PrefsHelper.putInt(getApplicationContext(), "fileCount", fileCount);
        fileCount = PrefsHelper.getInt(getApplicationContext(), "fileCount", 0);

        // The name depends only on the counter, so if a file with that name already exists,
        // FileOutputStream truncates it and overwrites it.
        String imageName = "Movie_FX_" + fileCount.toString() + ".jpg";
        File file = new File(folder, imageName);
        File to = new File(folder, imageName);
        file.renameTo(to);

        String cacheImagePath = "file://" + sdcard.getAbsolutePath() + "/" + AppInfo.shortName + "/" + imageName;
        AppInfo.imagePath = sdcard.getAbsolutePath() + "/" + AppInfo.shortName + "/" + imageName;
        Log.d("cache uri=", cacheImagePath);
        try (OutputStream fOut = new FileOutputStream(file)) {
            // Quality 100. JPEG has no alpha channel, so any transparency in the bitmap is not
            // kept in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // Asks the media scanner to index the new file so that gallery apps list it; the
            // broadcast is sent only after compress and flush return without an exception.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ArrayList<Integer> buildColorPalette() {
        // Builds 125 colours in a fixed order: 19 full hues, 57 tints, 38 darker shades and 11
        // greys. Hue runs from 0 to 360 inclusive in steps of 20, which gives 19 steps. Since 0
        // and 360 degrees are both red, red appears twice in each of the three hue loops.
        ArrayList<Integer> colors = new ArrayList<>();

        // Fully saturated, full brightness
        for (int h = 0; h <= 360; h += 20) {
            colors.add(hsvToColor(h, 1f, 1f));
        }

        // Tints at saturation 0.25, 0.5 and 0.75
        for (int h = 0; h <= 360; h += 20) {
            // Three entries per hue, in order of rising saturation, so each hue's tints sit next
            // to each other in the grid.
            colors.add(hsvToColor(h, 0.25f, 1f));
            colors.add(hsvToColor(h, 0.5f, 1f));
            colors.add(hsvToColor(h, 0.75f, 1f));
        }

        // Darker shades
        for (int h = 0; h <= 360; h += 20) {
            // Two entries per hue at full saturation, the darkest first; hue 240, for example,
            // gives a blue at half value and then one at three-quarter value.
            colors.add(hsvToColor(h, 1f, 0.5f)); // Dark
            colors.add(hsvToColor(h, 1f, 0.75f)); // Medium-dark
        }

        // Greyscale from black to white
        for (int v = 0; v <= 10; v++) {
            // v / 10f steps through 0.0, 0.1 and so on up to 1.0. With saturation 0 the hue has no
            // effect, so v = 0 gives black and v = 10 gives white.
            colors.add(hsvToColor(0, 0, v / 10f));
        }

        return colors;
    }

    private void initViews() {

        // A DrawView exists from the start so that toolbar handlers can call setIs_touch on it,
        // but it is not added to magicContainer until a brush is picked.
        magicView = new DrawView(EditActivity.this);
        magicView.setIs_touch("false");
        //initializing views
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        shareContainer = (FrameLayout) findViewById(R.id.fl_container);
        shareContainer.setOnClickListener(this);
        originalImage = (ImageView) findViewById(R.id.originalimage);
        // The photo comes from the static MainActivity.capturedBitmap, so that field must be set
        // before this activity starts. applyColorAdjustments also redraws from it every time.
        originalImage.setImageBitmap(MainActivity.capturedBitmap);
        stickerLayer = (FrameLayout) findViewById(R.id.fl_Sticker);
        stickerButton = (LinearLayout) findViewById(R.id.ll_Sticker);
        stickerButton.setOnClickListener(this);
        effectButton = (LinearLayout) findViewById(R.id.ll_Effect);
        effectButton.setOnClickListener(this);
        brightnessButton = (LinearLayout) findViewById(R.id.ll_Brightness);
        brightnessButton.setOnClickListener(this);
        magicBrushButton = (LinearLayout) findViewById(R.id.ll_Magic_Brush);
        magicBrushButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(R.id.ll_Text);
        textButton.setOnClickListener(this);
        flipButton = (LinearLayout) findViewById(R.id.ll_flip);
        flipButton.setOnClickListener(this);
        effectList = (HorizontalListView) findViewById(R.id.ll_effect_list);
        // effectList must be assigned before initEffectList runs, because that method sets the
        // list's adapter and click listener.
        initEffectList();
        // These values match the seekbar progress set below (65, 0, 237). applyColorAdjustments
        // maps those values to no brightness offset, contrast 1.0 and a saturation of about 1.
        ImageSettings.brightness = 65;
        ImageSettings.contrast = 0;
        ImageSettings.saturation = 237;

        brightnessPanel = (LinearLayout) findViewById(R.id.ll_Brightness_Panel);
        brightIcon = (ImageView) findViewById(R.id.imgiconBright);
        contrastIcon = (ImageView) findViewById(R.id.imgiconContrast);
        saturateIcon = (ImageView) findViewById(R.id.imgiconSaturate);
        brightIcon.setOnClickListener(this);
        contrastIcon.setOnClickListener(this);
        saturateIcon.setOnClickListener(this);
        brightSeek = (DiscreteSeekBar) findViewById(R.id.seekBright);
        contrastSeek = (DiscreteSeekBar) findViewById(R.id.seekContrast);
        saturateSeek = (DiscreteSeekBar) findViewById(R.id.seekSaturate);

        // Brightness runs from 0 to 130 and starts at 65, contrast from 0 to 100 and starts at 0,
        // and saturation from 0 to 475 and starts at 237. applyColorAdjustments reads these raw
        // progress values; the transformers below only change the number each bar displays.
        brightSeek.setMax(130);
        brightSeek.setProgress(65);
        contrastSeek.setMax(100);
        contrastSeek.setProgress(0);
        saturateSeek.setMax(475);
        saturateSeek.setProgress(237);

        brightSeek.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Maps 0 to 130 onto a displayed 0 to 100: progress 65 shows 50 and 130 shows 100.
                return (int) Math.round(value / 1.3);
            }
        });

        brightSeek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekbar, int value, boolean fromUser) {

                // Each change rebuilds the image from all three bars, so moving one bar keeps the
                // other two settings.
                applyColorAdjustments();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekbar) {
            }
        });

        contrastSeek.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Contrast progress is displayed as it is, from 0 to 100.
                return value;
            }
        });

        contrastSeek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekbar, int value, boolean fromUser) {

                // Triggers the same rebuild from all three bars as brightness does.
                applyColorAdjustments();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekbar) {
            }
        });

        saturateSeek.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Maps 0 to 475 onto 0 to 100: the starting value 237 shows round(49.89) = 50 and
                // 475 shows 100.
                return (int) Math.round(value / 4.75);
            }
        });

        saturateSeek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekbar, int value, boolean fromUser) {

                // Triggers the same rebuild from all three bars as brightness does.
                applyColorAdjustments();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekbar) {
            }
        });

        magicPanel = (LinearLayout) findViewById(R.id.ll_Magic_Panel);
        // Starts hidden, which matches magicPanelHidden starting as true. effectList and
        // brightnessPanel keep the visibility their layout gives them.
        magicPanel.setVisibility(View.GONE);
        magicList = (HorizontalListView) findViewById(R.id.grid_magic);
        clearMagicButton = (ImageView) findViewById(R.id.clear_magic);
        clearMagicButton.setOnClickListener(this);
        // Depends on magicList having been assigned just above, because initMagicBrush sets its
        // adapter.
        initMagicBrush();
    }

    private void initEffectList() {
        // effectItems must be filled before the adapter is built from it.
        populateEffects();
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item in the adapter and refreshes the list so the highlight
                // moves to it.
                effectAdapter.setSelected(position);
                effectAdapter.notifyDataSetChanged();
                // List positions are not the same as effect codes. Positions 0 to 14 send none, 1,
                // 2 and then codes from 4 upward, skipping 3, 8, 11 and 13; those four codes go to
                // positions 15 to 18. For example, position 3 sends "4", which applyCurrentEffect
                // passes to applyOverexpose. populateEffects adds 19 items, so every position has
                // a code.
                if (position == 0) {
                    applyEffect("none");
                } else if (position == 1) {
                    applyEffect("1");
                } else if (position == 2) {
                    applyEffect("2");
                } else if (position == 3) {
                    applyEffect("4");
                } else if (position == 4) {
                    applyEffect("5");
                } else if (position == 5) {
                    applyEffect("6");
                } else if (position == 6) {
                    applyEffect("7");
                } else if (position == 7) {
                    applyEffect("9");
                } else if (position == 8) {
                    applyEffect("10");
                } else if (position == 9) {
                    applyEffect("12");
                } else if (position == 10) {
                    applyEffect("14");
                } else if (position == 11) {
                    applyEffect("15");
                } else if (position == 12) {
                    applyEffect("16");
                } else if (position == 13) {
                    applyEffect("17");
                } else if (position == 14) {
                    applyEffect("18");
                } else if (position == 15) {
                    applyEffect("3");
                } else if (position == 16) {
                    applyEffect("8");
                } else if (position == 17) {
                    applyEffect("11");
                } else if (position == 18) {
                    applyEffect("13");
                }

            }
        });
        // The selection listener does nothing; only clicks apply effects.
        effectList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void populateEffects() {
        // Adds 19 entries that share one thumbnail. Their order must follow the position-to-code
        // chain in initEffectList. The happy label appears at positions 8 and 17 and the smoky
        // label at 10 and 18, and each pair applies different codes: 10 and 11, then 14 and 13.
        effectItems = new ArrayList<EffectItem>();
        effectItems.add(new EffectItem(getResources().getString(R.string.original), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.grey), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.sepia), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.akkao), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.old), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.blue), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.charm), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.candy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.green), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.toon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moonrise), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.midnight), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.bloom), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.gold), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));

    }

    private void applyCurrentEffect() {
        // Each code calls one ColorFilters method on originalImage, and "none" calls resetFilter.
        // This method runs only through applyEffect, which receives only the literal codes from
        // initEffectList, so currentEffect is never null here. A code that matches no branch
        // changes nothing.
        if (currentEffect.equals("none")) {
            ColorFilters.resetFilter(originalImage);
        } else if (currentEffect.equals("1")) {
            ColorFilters.grayscale(originalImage);
        } else if (currentEffect.equals("2")) {
            ColorFilters.sepia(originalImage);
        } else if (currentEffect.equals("3")) {
            ColorFilters.applyShadowBoost(originalImage);
        } else if (currentEffect.equals("4")) {
            ColorFilters.applyOverexpose(originalImage);
        } else if (currentEffect.equals("5")) {
            ColorFilters.applyBrighten(originalImage);
        } else if (currentEffect.equals("6")) {
            ColorFilters.applyBloom(originalImage);
        } else if (currentEffect.equals("7")) {
            ColorFilters.applyFade(originalImage);
        } else if (currentEffect.equals("8")) {
            ColorFilters.applyInvertedGray(originalImage);
        } else if (currentEffect.equals("9")) {
            ColorFilters.applyCool(originalImage);
        } else if (currentEffect.equals("10")) {
            ColorFilters.applyWarm(originalImage);
        } else if (currentEffect.equals("11")) {
            ColorFilters.applyNight(originalImage);
        } else if (currentEffect.equals("12")) {
            ColorFilters.applyDawn(originalImage);
        } else if (currentEffect.equals("13")) {
            ColorFilters.applyAlphaOnly(originalImage);
        } else if (currentEffect.equals("14")) {
            ColorFilters.applyVintageWarm(originalImage);
        } else if (currentEffect.equals("15")) {
            ColorFilters.applyGoldenHour(originalImage);
        } else if (currentEffect.equals("16")) {
            ColorFilters.applyCoolBlue(originalImage);
        } else if (currentEffect.equals("17")) {
            ColorFilters.applyHighKey(originalImage);
        } else if (currentEffect.equals("18")) {
            ColorFilters.applyLowKey(originalImage);
        } else if (currentEffect.equals("19")) {
            ColorFilters.applyMagentaFade(originalImage);
        } else if (currentEffect.equals("20")) {
            ColorFilters.applyCrossProcess(originalImage);
        } else if (currentEffect.equals("21")) {
            ColorFilters.applySoftTeal(originalImage);
        } else if (currentEffect.equals("22")) {
            ColorFilters.applyFadedFilm(originalImage);
        }
    }

    private void initMagicBrush() {
        magicContainer = (FrameLayout) findViewById(R.id.fl_Magic_Brush_Container);
        // Clicks on the container go to onClick, whose fl_Magic_Brush_Container case only
        // deselects stickers.
        magicContainer.setOnClickListener(this);
        magicImage = (ImageView) findViewById(R.id.magic_image);
        populateMagicImages();
        magicAdapter = new MagicItemAdapter(this, magicImages);
        magicList.setAdapter(magicAdapter);

        magicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped brush and records its position in the static
                // selectedMagic.
                magicAdapter.setSelected(position);
                magicAdapter.notifyDataSetChanged();
                selectedMagic = position;

                // Resets DrawView's static counters before a new DrawView is created for the
                // picked brush.
                DrawView.sharedCounter = 0;
                DrawView.animFrame = 0;
                Random r = new Random();
                // Negative seeds are made positive below, because x - 2x = -x; for example, -7 -
                // (-14) = 7.
                magicSeed = r.nextInt();

                if (magicSeed < 0) {
                    magicSeed = magicSeed - (2 * magicSeed);
                }

                // Every branch follows the same order. It snapshots magicContainer into
                // magicResult and shows that in magicImage, removes the old DrawView, decodes and
                // scales the brush's four drawables, rotates them, and adds a new DrawView only
                // after all the static bitmaps are reassigned.
                if (selectedMagic == 0) {
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    // renderView runs before removeView so the snapshot still includes the old
                    // DrawView's output. If magicContainer has not been laid out yet and has zero
                    // size, createBitmap throws.
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    // magicAngleIndex, a value from 0 to 12, is added here as degrees, on top of
                    // any rotation the shared matrix already holds.
                    rotationMatrix.postRotate(magicAngleIndex);

                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.h2);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.h1);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.h3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.h4);

                    // Fixed pixel sizes for the four slots: 70, 45, 60 and 40 px squares, with
                    // filtering on.
                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    // Rotated with the matrix as it stands before this pick's random angle. With a
                    // rotation matrix, createBitmap returns a larger bitmap that holds the whole
                    // rotated square; a 70 px square at 30 degrees needs about 70 × (cos 30° + sin
                    // 30°), or roughly 96 px.
                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    // Draws a new random index; rotationAngles turns it into degrees, so index 3
                    // gives 90.
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    // Adds 180 degrees and then the random angle, so magicRotated and magicBitmap3
                    // share that orientation. magicBitmap2 itself keeps the scaled, unrotated
                    // image.
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    // A second, independent angle is added before magicBitmap4 only.
                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    // Adds magicAngleIndex degrees once more, and the matrix keeps this rotation
                    // into the next pick.
                    rotationMatrix.postRotate(magicAngleIndex);
                    // The new DrawView joins the container only after all the brush bitmaps have
                    // been reassigned.
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 1) {
                    // Follows the same steps as position 0 with a different set of four drawables.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);

                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bb2);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bb1);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.bb3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.bb4);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 2) {
                    // Unlike the other branches, this one adds no seed to magicSeeds and draws
                    // magicAngleIndex before decoding, so the first extra rotation uses the new
                    // index rather than the one from the previous pick.
                    DrawView.animFrame = 0;
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    magicView = new DrawView(EditActivity.this);
                    magicAngleIndex = randomInt(0, 12);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.stt1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.stt2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.stt3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.stt4);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 3) {
                    // Follows the same steps as position 0 with this brush's four drawables.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);

                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ss1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ss2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.ss3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.ss4);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 4) {
                    // Follows the same steps as position 0 with this brush's four drawables.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.f4);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 5) {
                    // Follows the same steps as position 0; this branch alone passes
                    // rotationMatrix to the first createBitmap without the class prefix, which is
                    // the same field.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);

                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.m2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.m3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.m4);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 6) {
                    // Follows the same steps as position 0; here the fourth slot takes a drawable
                    // with a different naming pattern from the first three.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.but1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.but2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.but3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.butterflymix);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else if (selectedMagic == 7) {
                    // Follows the same steps as position 0 with this brush's four drawables.
                    DrawView.animFrame = 0;
                    magicSeeds.add(magicSeed);
                    magicResult = renderView(magicContainer);
                    magicImage.setImageBitmap(magicResult);
                    magicContainer.invalidate();

                    magicContainer.removeView(magicView);
                    rotationMatrix.postRotate(magicAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    magicBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.c1);
                    magicBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.c2);
                    magicBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.c3);
                    magicBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.c4);

                    magicBitmap1 = Bitmap.createScaledBitmap(magicBitmap1, 70, 70, true);
                    magicBitmap2 = Bitmap.createScaledBitmap(magicBitmap2, 45, 45, true);
                    magicBitmap3 = Bitmap.createScaledBitmap(magicBitmap3, 60, 60, true);
                    magicBitmap4 = Bitmap.createScaledBitmap(magicBitmap4, 40, 40, true);

                    magicBitmap1 = Bitmap.createBitmap(magicBitmap1, 0, 0, magicBitmap1.getWidth(), magicBitmap1.getHeight(), EditActivity.rotationMatrix, true);
                    magicAngleIndex = randomInt(0, 12);
                    int angle = rotationAngles[magicAngleIndex];

                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    magicRotated = Bitmap.createBitmap(magicBitmap2, 0, 0, magicBitmap2.getWidth(), magicBitmap2.getHeight(), EditActivity.rotationMatrix, true);
                    magicBitmap3 = Bitmap.createBitmap(magicBitmap3, 0, 0, magicBitmap3.getWidth(), magicBitmap3.getHeight(), EditActivity.rotationMatrix, true);

                    int randomIndex = randomInt(0, 12);
                    angle = rotationAngles[randomIndex];

                    rotationMatrix.postRotate(angle);
                    magicBitmap4 = Bitmap.createBitmap(magicBitmap4, 0, 0, magicBitmap4.getWidth(), magicBitmap4.getHeight(), EditActivity.rotationMatrix, true);

                    rotationMatrix.postRotate(magicAngleIndex);
                    magicContainer.addView(magicView);
                } else {
                    // populateMagicImages supplies exactly 8 items, positions 0 to 7, so every
                    // listed brush has a branch and this return is reached only if more items are
                    // added.
                    return;
                }
            }
        });
    }

    private void populateMagicImages() {
        // Eight thumbnails. Position n is the selectedMagic value whose branch in initMagicBrush
        // picks the drawables, so this order must match those branches.
        magicImages = new ArrayList<Integer>();
        magicImages.add(R.drawable.z_heartt);
        magicImages.add(R.drawable.z_round);
        magicImages.add(R.drawable.z_star);
        magicImages.add(R.drawable.z_ss);
        magicImages.add(R.drawable.z_freeze);
        magicImages.add(R.drawable.z_mapple);
        magicImages.add(R.drawable.z_butterfly);
        magicImages.add(R.drawable.z_cake);
    }

    @Override
    public void onBackPressed() {
        // Back closes at most one panel per press, checking the effect list, the brightness panel
        // and then the magic panel, and finishes the activity only when none of them is visible.
        // Each close also sets the matching flag, so the next toolbar tap opens that panel again.
        if (effectList.getVisibility() == View.VISIBLE) {
            effectList.setVisibility(View.GONE);
            effectPanelHidden = true;
        } else if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.GONE);
            brightnessPanelHidden = true;
        } else if (magicPanel.getVisibility() == View.VISIBLE) {
            magicPanel.setVisibility(View.GONE);
            magicPanelHidden = true;
        } else {
            finish();
        }
    }

    /**
     * AppInfo.originalBitmap and AppInfo.imagePath are both assigned before ShareActivity is
     * started, and it starts only once the file is written. The ad is offered only after that
     * start call.
     */
    private void shareImage() {
        // Only the photo's own rectangle is saved, not the empty frame that fitCenter leaves
        // around it.
        RectF photo = new RectF(originalImage.getDrawable().getBounds());
        // mapRect passes the drawable's bounds through the ImageView's image matrix into the
        // ImageView's own coordinates. For example, a 1000 by 750 photo fitted into a 1080 by 1080
        // view maps to left 0, top 135, right 1080, bottom 945.
        originalImage.getImageMatrix().mapRect(photo);
        // Left and top are rounded up, and the int casts cut right and bottom down, so fractional
        // edges fall inside the photo; left 0.4 and right 1079.6 give x 1 and width 1078.
        int left = (int) Math.ceil(photo.left), top = (int) Math.ceil(photo.top);
        // The crop uses originalImage's coordinates on a render of shareContainer, so the two
        // agree only when originalImage fills shareContainer from its top-left corner. A crop that
        // reaches past the edges of the render makes createBitmap throw.
        AppInfo.originalBitmap = Bitmap.createBitmap(renderView(shareContainer), left, top,
            (int) photo.right - left, (int) photo.bottom - top);
        if (!saveBitmapToCache(AppInfo.originalBitmap)) {
            Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getApplicationContext(), ShareActivity.class));
        showAdIfReady();
    }

    private void loadRStickers() {
        // Appends 20 ids. The sticker dialog opens on this category.
        stickerIds.add(R.drawable.r1);
        stickerIds.add(R.drawable.r2);
        stickerIds.add(R.drawable.r3);
        stickerIds.add(R.drawable.r4);
        stickerIds.add(R.drawable.r5);
        stickerIds.add(R.drawable.r6);
        stickerIds.add(R.drawable.r7);
        stickerIds.add(R.drawable.r9);
        stickerIds.add(R.drawable.r10);
        stickerIds.add(R.drawable.r11);
        stickerIds.add(R.drawable.r12);
        stickerIds.add(R.drawable.r13);
        stickerIds.add(R.drawable.r15);
        stickerIds.add(R.drawable.r16);
        stickerIds.add(R.drawable.r18);
        stickerIds.add(R.drawable.r19);
        stickerIds.add(R.drawable.r20);
        stickerIds.add(R.drawable.r21);
        stickerIds.add(R.drawable.r22);
        stickerIds.add(R.drawable.r23);

    }

    private void loadYStickers() {
        // Appends 18 ids, y1 to y18.
        stickerIds.add(R.drawable.y1);
        stickerIds.add(R.drawable.y2);
        stickerIds.add(R.drawable.y3);
        stickerIds.add(R.drawable.y4);
        stickerIds.add(R.drawable.y5);
        stickerIds.add(R.drawable.y6);
        stickerIds.add(R.drawable.y7);

        stickerIds.add(R.drawable.y8);
        stickerIds.add(R.drawable.y9);
        stickerIds.add(R.drawable.y10);
        stickerIds.add(R.drawable.y11);
        stickerIds.add(R.drawable.y12);
        stickerIds.add(R.drawable.y13);
        stickerIds.add(R.drawable.y14);
        stickerIds.add(R.drawable.y15);
        stickerIds.add(R.drawable.y16);
        stickerIds.add(R.drawable.y17);
        stickerIds.add(R.drawable.y18);
    }

    private void loadEStickers() {
        // Appends 16 ids, e1 to e16.
        stickerIds.add(R.drawable.e1);
        stickerIds.add(R.drawable.e2);
        stickerIds.add(R.drawable.e3);
        stickerIds.add(R.drawable.e4);
        stickerIds.add(R.drawable.e5);
        stickerIds.add(R.drawable.e6);
        stickerIds.add(R.drawable.e7);

        stickerIds.add(R.drawable.e8);
        stickerIds.add(R.drawable.e9);
        stickerIds.add(R.drawable.e10);
        stickerIds.add(R.drawable.e11);
        stickerIds.add(R.drawable.e12);
        stickerIds.add(R.drawable.e13);
        stickerIds.add(R.drawable.e14);
        stickerIds.add(R.drawable.e15);
        stickerIds.add(R.drawable.e16);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if it has none
    Bitmap trimTransparent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // The bounds start inverted, with the smallest values at the far edge and the largest at
        // -1, so the first visible pixel sets all four. If no visible pixel is found, largeX stays
        // at -1 and the check below returns null.
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;
        int i, j;

        // Reads every pixel with getPixel, so the cost grows with width times height.
        for (i = 0; i < imgHeight; i++) {
            for (j = 0; j < imgWidth; j++) {
                // Alpha is the top byte of the ARGB int. 0x80FF0000 >> 24 gives 0xFFFFFF80 because
                // of sign extension, and & 0xFF reduces it to 128. Any alpha above 0 counts as
                // visible.
                if (((bmp.getPixel(j, i) >> 24) & 0xFF) > 0) {
                    if (smallX > j) {
                        smallX = j;
                    }
                    if (largeX < j) {
                        largeX = j;
                    }
                    if (smallY > i) {
                        smallY = i;
                    }
                    if (largeY < i) {
                        largeY = i;
                    }
                }
            }
        }
        if (largeX >= smallX && largeY >= smallY) {
            // The bounds are inclusive, so width and height each add 1; visible pixels from x 2 to
            // 5 and y 3 to 7 give a 4 by 5 crop at (2, 3).
            return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        } else {
            return null;
        }
    }

    public void applyColorAdjustments() {

        // Brightness progress from 0 to 130 becomes an offset from -65 to +65, added to each
        // colour channel in 0 to 255 units.
        float brightness = brightSeek.getProgress() - 65;
        // Contrast progress from 0 to 100 becomes a channel multiplier from 1.0 to 2.0.
        float contrast = (contrastSeek.getProgress() / 100.0f) + 1;
        // Saturation progress p becomes (p + 18) / 256: 0 gives about 0.07, the starting value 237
        // gives 255/256, about 1.0, and 475 gives about 1.93.
        float saturation = (saturateSeek.getProgress() + 18) / 256.0f;

        // ImageSettings stores the raw progress values, not the mapped numbers above.
        ImageSettings.brightness = brightSeek.getProgress();// Assign current progress seekbar values
        ImageSettings.contrast = contrastSeek.getProgress();
        ImageSettings.saturation = saturateSeek.getProgress();

        // Each RGB channel becomes channel × contrast + brightness, clamped to 0 to 255, and alpha
        // is unchanged; red 100 at contrast 1.5 with brightness +35 gives 185.
        ColorMatrix cm = new ColorMatrix(new float[]
            {
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // Always starts from MainActivity.capturedBitmap rather than the displayed image, so
        // repeated slider moves do not build on each other. Each call allocates two full-size
        // bitmaps.
        Bitmap adjustedBitmap = Bitmap.createBitmap(MainActivity.capturedBitmap.getWidth(),
            MainActivity.capturedBitmap.getHeight(),
            MainActivity.capturedBitmap.getConfig());
        Canvas canvas = new Canvas(adjustedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(MainActivity.capturedBitmap, 0, 0, paint);

        // Create a mutable bitmap for filtering
        filteredBitmap = Bitmap.createBitmap(
            MainActivity.capturedBitmap.getWidth(),
            MainActivity.capturedBitmap.getHeight(),
            MainActivity.capturedBitmap.getConfig()
        );

        Canvas filterCanvas = new Canvas(filteredBitmap);

        // Create color filter
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation is applied in a second pass over the contrast and brightness result, so it
        // works on colours that have already been shifted.
        colorMatrix.setSaturation(saturation);

        Paint filterPaint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        filterPaint.setColorFilter(filter);

        // Apply filter while drawing
        filterCanvas.drawBitmap(adjustedBitmap, 0, 0, filterPaint);

        // Update ImageView
        originalImage.setImageBitmap(filteredBitmap);

    }

    public void showStickerDialog() {
        // Uses a translucent theme with a transparent window background; touching outside the
        // content dismisses the dialog, and so does the back icon.
        final Dialog stickerDialog = new Dialog(EditActivity.this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
            android.graphics.Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(true);

        ImageView backDialog = (ImageView) stickerDialog.findViewById(R.id.back_dialog);

        backDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });

        final ImageView categoryR = (ImageView) stickerDialog.findViewById(R.id.c1);
        final ImageView categoryY = (ImageView) stickerDialog.findViewById(R.id.c2);
        final ImageView categoryE = (ImageView) stickerDialog.findViewById(R.id.c3);
        final ImageView categoryQ = (ImageView) stickerDialog.findViewById(R.id.c4);
        final ImageView categoryS = (ImageView) stickerDialog.findViewById(R.id.c5);
        final ImageView categoryEs = (ImageView) stickerDialog.findViewById(R.id.c6);
        final ImageView categoryB = (ImageView) stickerDialog.findViewById(R.id.c7);
        final ImageView categoryBrage = (ImageView) stickerDialog.findViewById(R.id.c8);
        final ImageView categoryDino = (ImageView) stickerDialog.findViewById(R.id.c9);
        final ImageView categoryW = (ImageView) stickerDialog.findViewById(R.id.c10);
        // A new list for each opening. The category handlers below clear and refill this same
        // list, and each one builds a new adapter around it.
        stickerIds = new ArrayList<Integer>();
        final GridView stickerGrid = (GridView) stickerDialog.findViewById(R.id.gridStickerList);

        // The dialog opens on the category that loadRStickers fills.
        loadRStickers();
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        stickerGrid.setAdapter(stickerAdapter);

        categoryR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list first because the load methods append to it, and sets a new
                // adapter instead of notifying the old one.
                stickerIds.clear();
                loadRStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clear, refill and new adapter steps, for this button's category.
                stickerIds.clear();
                loadYStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadEStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIds.clear();

                loadQStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIds.clear();

                loadSStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryEs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIds.clear();

                loadEsStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIds.clear();
                loadBStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryBrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();

                loadBrageStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryDino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIds.clear();

                loadDinoStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });
        categoryW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadWStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
                // The position indexes stickerIds, which matches the grid because the grid's
                // adapter wraps that list. The list is cleared only after the sticker has been
                // built from it.
                final ImageStickerView sticker = new ImageStickerView(EditActivity.this);
                sticker.setImageResource(stickerIds.get(position));
                // Allows saving in onClick's save case.
                stickerSelected = true;
                sticker.setOperationListener(new ImageStickerView.ImageStickerListener() {
                    @Override
                    public void onDelete() {
                        // Removes the sticker from the tracking list and from the layer, keeping
                        // the two in step.
                        stickerViews.remove(sticker);
                        stickerLayer.removeView(sticker);
                    }

                    @Override
                    public void onSelect(final ImageStickerView sticker) {
                        // selectedImageSticker is not null here, because an image sticker becomes
                        // the selection as soon as it is added and the field is only ever replaced
                        // by another sticker. Turning off the text selection as well leaves this
                        // sticker as the only selection in edit mode.
                        selectedImageSticker.setInEdit(false);
                        selectedImageSticker = sticker;
                        selectedImageSticker.setInEdit(true);
                        if (selectedTextSticker != null) {
                            selectedTextSticker.setInEdit(false);
                        }
                    }

                    @Override
                    public void onBringToFront(final ImageStickerView sticker) {
                        // Returns early when the sticker is already the last element, meaning it
                        // is on top.
                        int index = stickerViews.indexOf(sticker);
                        if (index == stickerViews.size() - 1) {
                            return;
                        }
                        // This moves the sticker to the end of stickerViews. The sticker view has
                        // already brought itself to the front of stickerLayer.
                        View moved = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), moved);
                    }
                });

                // addView below passes these fill-parent params, which replace the 300 by 300
                // params set on the sticker just before, so the sticker view spans stickerLayer.
                FrameLayout.LayoutParams layoutParams = new
                    FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    Gravity.CENTER);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300, Gravity.CENTER);
                sticker.setLayoutParams(params);

                stickerLayer.addView(sticker, layoutParams);
                stickerViews.add(sticker);
                // The new sticker becomes the image selection in edit mode, and the previous
                // selection leaves edit mode.
                setSelectedImageSticker(sticker);
                // Cleared after use; the next showStickerDialog call creates a new list anyway.
                stickerIds.clear();
                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();
    }

    public void showTextDialog() {

        // Each call builds a new dialog from R.layout.text_layout and binds the text-tool fields
        // to its views again.
        final Dialog textDialog = new Dialog(EditActivity.this);
        // requesting to turn the title OFF
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //setting the content view of textDialog
        textDialog.setContentView(R.layout.text_layout);

        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // set the color of text
        textColor = Color.WHITE;

        // set the font of text
        textFont = Typeface.DEFAULT;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard as the dialog appears, before the EditText is
        // focused just below.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // previewText is never attached to a layout here; it receives the same font, colour and
        // gravity changes as textInput.
        final TextView previewText = new TextView(EditActivity.this);
        loadFontFiles();//fill the list of font asset names
        textInput = (EditText) textDialog.findViewById(R.id.edittext);
        textInput.requestFocus();
        fontListPanel = (LinearLayout) textDialog.findViewById(R.id.lyfontlist);
        fontListPanel.setVisibility(View.GONE);
        fontGrid = (GridView) textDialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontAdapter(EditActivity.this, this.fontFiles));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // set font
                textFont = Typeface.createFromAsset(getAssets(), fontFiles.get(position));
                // Keeps the typeface in textFont so the done handler can apply it to the text it
                // renders.
                textInput.setTypeface(textFont);
                previewText.setTypeface(textFont);
            }
        });

        colorListPanel = (LinearLayout) textDialog.findViewById(R.id.lycolorlist);
        colorListPanel.setVisibility(View.GONE);
        colorGrid = (GridView) textDialog.findViewById(R.id.gvcolorlist);
        // The 125 palette colours, bound to grid cells by position.
        final ArrayList<Integer> list = EditActivity.buildColorPalette();
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Uses simple_list_item_1's TextView as a swatch: the text is cleared and the
                // background is set to the colour.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                int color = list.get(position);
                textView.setBackgroundColor(color);
                textView.setText("");
                // Gives the view AbsListView params first and then sets their width and height to
                // swatchSize, so the params the grid receives are 80 by 80 px.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) textView.getLayoutParams();
                lp.width = EditActivity.swatchSize;
                lp.height = EditActivity.swatchSize;
                textView.setLayoutParams(lp);
                textView.requestLayout();
                return textView;
            }
        };

        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the Integer from the palette list, which is the ARGB
                // colour itself.
                textColor = (Integer) parent.getItemAtPosition(position);
                textInput.setTextColor(textColor);
                previewText.setTextColor(textColor);

            }
        });

        keyboardButton = (ImageView) textDialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                //to show keyboard
                m.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                // Showing the keyboard hides both pickers. The three tool buttons each leave at
                // most one of the keyboard, the font list and the colour list on screen.
                fontListPanel.setVisibility(View.GONE);
                colorListPanel.setVisibility(View.GONE);
            }
        });
        fontStyleButton = (ImageView) textDialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the font list and hides the colour list, then closes the keyboard.
                fontListPanel.setVisibility(View.VISIBLE);
                colorListPanel.setVisibility(View.GONE);
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                //to hide keyboard
                m.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

            }
        });

        colorButton = (ImageView) textDialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                //to hide keyboard
                m.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

                // Shows the colour list after the keyboard is hidden, and hides the font list.
                colorListPanel.setVisibility(View.VISIBLE);
                fontListPanel.setVisibility(View.GONE);

            }
        });
        gravityButton = (ImageView) textDialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the alignment: 0 centre, then 1 right, then 2 left, then back to 0
                // centre, updating the icon, textInput and previewText each time. textGravityMode
                // is a field, so the cycle continues from the last dialog's mode.
                if (textGravityMode == 0) {
                    textGravityMode = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_right));
                    textInput.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (textGravityMode == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_left));
                    textInput.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    textGravityMode = 2;
                } else if (textGravityMode == 2) {
                    textGravityMode = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    textInput.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);

                }
            }
        });

        doneButton = (ImageView) textDialog.findViewById(R.id.iv_done);
        final TextView enteredText = (TextView) textDialog.findViewById(R.id.txtEnteredText);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so text made only of spaces passes
                // this check and is rendered.
                if (textInput.getText().toString().matches("")) {
                    Toast.makeText(EditActivity.this, "Please enter text First", Toast.LENGTH_SHORT).show();
                } else {
                    // hide keyboard
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    String text = textInput.getText().toString();
                    if (!text.isEmpty()) {
                        // enteredText is a TextView in the dialog layout. It is styled like the
                        // input, with gravity copied from textInput, and serves as the source for
                        // the render.
                        enteredText.setText(text);
                        enteredText.setTypeface(textFont);
                        enteredText.setTextColor(textColor);
                        enteredText.setGravity(textInput.getGravity());
                        ImageView textImage = new ImageView(EditActivity.this);
                        // Renders at enteredText's laid-out size; if it has zero width or height
                        // at this point, createBitmap throws.
                        textImage.setImageBitmap(renderView(enteredText));
                        // The ImageView is not attached, so captureView takes its measuring branch
                        // and lays the view out at its measured size before drawing.
                        AppInfo.editedBitmap = captureView(textImage);
                        // Crops the render to the visible text; the result is null when no pixel
                        // in the render has alpha above 0.
                        AppInfo.editedBitmap = trimTransparent(AppInfo.editedBitmap);
                        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        m.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    } else {
                        Toast.makeText(EditActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    }

                    // add the rendered text as a sticker
                    final TextStickerView textSticker = new TextStickerView(EditActivity.this);
                    // The sticker takes the AppInfo.editedBitmap value set just above.
                    textSticker.setBitmap(AppInfo.editedBitmap);
                    FrameLayout.LayoutParams layoutParams = new
                        FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT,
                        Gravity.CENTER);
                    // Fill-parent params, as with image stickers, so the text sticker view spans
                    // stickerLayer.
                    stickerLayer.addView(textSticker, layoutParams);

                    stickerViews.add(textSticker);
                    // The selection is set before the listener is attached; the previous text
                    // selection leaves edit mode.
                    EditActivity.this.setSelectedTextSticker(textSticker);
                    textSticker.setOperationListener(new TextStickerView.TextStickerListener() {
                        @Override
                        public void onDelete() {
                            stickerViews.remove(textSticker);
                            stickerLayer.removeView(textSticker);
                        }

                        @Override
                        public void onSelect(final TextStickerView textSticker) {
                            // selectedTextSticker is not null here, because it was set when this
                            // sticker was added. Turning off the image selection leaves this
                            // sticker as the only selection in edit mode.
                            selectedTextSticker.setInEdit(false);
                            selectedTextSticker = textSticker;
                            selectedTextSticker.setInEdit(true);
                            if (selectedImageSticker != null) {
                                selectedImageSticker.setInEdit(false);
                            }
                        }

                        @Override
                        public void onBringToFront(final TextStickerView textSticker) {
                            int index = stickerViews.indexOf(textSticker);
                            if (index == stickerViews.size() - 1) {
                                return;
                            }
                            // Moves the sticker to the end of stickerViews: with [A, B, C],
                            // bringing A forward gives [B, C, A].
                            View moved = stickerViews.remove(index);
                            stickerViews.add(stickerViews.size(), moved);
                        }
                    });

                    // Dismissed only in this branch, so an empty entry keeps the dialog open with
                    // its toast.
                    textDialog.dismiss();

                }
            }
        });

        // show the textDialog
        textDialog.show();
        // Copies the attributes from the shown window so that only width and height change; the
        // other attributes stay as the dialog set them.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the textDialog take up the full screen
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // One handler for every view whose click listener is this activity; ids not listed reach
        // default and do nothing.
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.save:

                // Deselects stickers and passes "false" to the brush view first, so the render for
                // saving is taken with no selected sticker in edit mode.
                deselectListener.deselectAll();
                magicView.setIs_touch("false");
                // Saving requires stickerSelected, which only the image sticker grid sets; without
                // it a toast asks the user to pick a sticker.
                if (stickerSelected) {
                    shareImage();
                } else {
                    Toast.makeText(EditActivity.this, "Select Sticker", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ll_Sticker:
                magicView.setIs_touch("false");
                deselectListener.deselectAll();
                // Opens the dialog first, then hides every panel and sets its flag, so the next
                // toolbar tap on any of them opens it.
                showStickerDialog();
                effectList.setVisibility(View.GONE);
                effectPanelHidden = true;
                brightnessPanel.setVisibility(View.GONE);
                brightnessPanelHidden = true;
                magicPanel.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;

            case R.id.ll_Effect:
                magicView.setIs_touch("false");
                deselectListener.deselectAll();
                // Toggles the effect list. The brightness and magic panels close in either case.
                if (effectPanelHidden) {
                    effectList.setVisibility(View.VISIBLE);
                    effectPanelHidden = false;
                    brightnessPanel.setVisibility(View.GONE);
                    brightnessPanelHidden = true;
                } else {
                    effectList.setVisibility(View.GONE);
                    effectPanelHidden = true;
                    brightnessPanel.setVisibility(View.GONE);
                    brightnessPanelHidden = true;
                }
                magicPanel.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;

            case R.id.ll_Brightness:
                magicView.setIs_touch("false");
                deselectListener.deselectAll();
                // Toggles the brightness panel. The effect list and the magic panel close in
                // either case.
                if (brightnessPanelHidden) {
                    brightnessPanel.setVisibility(View.VISIBLE);
                    brightnessPanelHidden = false;
                } else {
                    brightnessPanel.setVisibility(View.GONE);
                    brightnessPanelHidden = true;
                }
                effectList.setVisibility(View.GONE);
                effectPanelHidden = true;
                magicPanel.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;

            case R.id.imgiconBright:
                deselectListener.deselectAll();
                // Each of the three icon cases shows one seekbar, gives its icon the 1 drawable
                // and gives the other two icons the 2 drawable.
                brightIcon.setImageResource(R.drawable.brightness1);
                contrastIcon.setImageResource(R.drawable.contrast2);
                saturateIcon.setImageResource(R.drawable.saturatoin2);
                brightSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                saturateSeek.setVisibility(View.GONE);
                break;

            case R.id.imgiconContrast:
                deselectListener.deselectAll();
                brightIcon.setImageResource(R.drawable.brightness2);
                contrastIcon.setImageResource(R.drawable.contrast1);
                saturateIcon.setImageResource(R.drawable.saturatoin2);
                brightSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                saturateSeek.setVisibility(View.GONE);
                break;

            case R.id.imgiconSaturate:
                deselectListener.deselectAll();
                brightIcon.setImageResource(R.drawable.brightness2);
                contrastIcon.setImageResource(R.drawable.contrast2);
                saturateIcon.setImageResource(R.drawable.saturation1);
                brightSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturateSeek.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_Magic_Brush:
                deselectListener.deselectAll();
                // Opening the brush panel is the only place that passes "true" to setIs_touch.
                // Closing it, and the sticker, effect, brightness, text, save and clear actions,
                // all pass "false".
                if (magicPanelHidden) {
                    magicView.setIs_touch("true");
                    magicPanel.setVisibility(View.VISIBLE);
                    magicPanelHidden = false;
                } else {
                    magicView.setIs_touch("false");
                    magicPanel.setVisibility(View.GONE);
                    magicPanelHidden = true;
                }
                effectList.setVisibility(View.GONE);
                effectPanelHidden = true;
                brightnessPanel.setVisibility(View.GONE);
                brightnessPanelHidden = true;
                break;

            case R.id.fl_Magic_Brush_Container:
                // A tap on the brush container only deselects stickers; the panels stay as they
                // are.
                deselectListener.deselectAll();
                break;

            case R.id.clear_magic:

                magicView.setIs_touch("false");
                // Removes the live DrawView, resets DrawView.animFrame and clears the snapshot in
                // magicImage. The replacement DrawView is not added to magicContainer; the next
                // brush pick adds a fresh one.
                magicContainer.removeView(magicView);
                DrawView.animFrame = 0;
                magicImage.setImageBitmap(null);
                magicContainer.invalidate();
                magicContainer.removeView(magicView);
                System.gc();
                magicView = new DrawView(EditActivity.this);
                break;

            case R.id.ll_Text:
                magicView.setIs_touch("false");
                deselectListener.deselectAll();
                showTextDialog();
                effectList.setVisibility(View.GONE);
                effectPanelHidden = true;
                brightnessPanel.setVisibility(View.GONE);
                brightnessPanelHidden = true;
                magicPanel.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;

            case R.id.fl_container:
                // A tap on the photo area deselects stickers and closes every panel, but unlike
                // back it never finishes the activity.
                deselectListener.deselectAll();
                effectList.setVisibility(View.GONE);
                effectPanelHidden = true;
                brightnessPanel.setVisibility(View.GONE);
                brightnessPanelHidden = true;
                magicPanel.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;

            case R.id.ll_flip:
                // Flip cycles rotationY from 0 to 180, then 360, then 180, then 360 and so on: 0
                // and 360 show the photo unmirrored and 180 shows it mirrored. Only originalImage
                // turns; stickers and the brush drawing keep their orientation.
                float rotationY = originalImage.getRotationY();
                if (rotationY == 0) originalImage.setRotationY(rotationY + 180);
                else if (rotationY == 360) originalImage.setRotationY(rotationY - 180);
                else originalImage.setRotationY(360);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and getSupportActionBar must
        // return an action bar from the theme for hide to work.
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        initViews();
        // Creates the ad object before loadAd, which calls loadAd on it, so the first ad loads
        // while the user edits.
        interstitialAd = createInterstitialAd();
        loadAd();
    }
}
