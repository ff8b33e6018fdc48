/*
 * Hosts an image-crop screen. It reads source and destination URIs, plus an optional aspect ratio
 * and size limits, from the launching intent, loads the source into the gesture crop view, and
 * writes the cropped result to the destination as JPEG. initView sets up the views first, then
 * applies the intent, then registers the load listener, because the intent step needs the crop
 * view taken from the container. Each exit goes through setResult: RESULT_OK with the output URI
 * and ratio, result code 96 with an error extra on failure, or 96 with an empty intent on cancel.
 */
package com.dalbenix.securitycommunity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.logex.utils.AutoUtils;
import com.logex.utils.LogUtil;
import com.logex.fragmentation.BaseActivity;
import com.dalbenix.securitycommunity.R;

import java.io.OutputStream;

public class CropAvatarActivity extends BaseActivity {

    @Bind(R.id.uv_user_avatar)
    UCropView mUCropView;
    @Bind(R.id.fl_crop_frame)
    FrameLayout flCropFrame;

    /**
     * Taken from mUCropView in initViews and null before that runs.
     */
    GestureCropImageView cropImageView;
    OverlayView overlayView;


    private Uri outputUri;


    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoUtils.adaptActivity(this);

        initViews();
        handleIntent(getIntent());
        setupImageListener();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_avatar;
    }

    /**
     * Fades the crop view in once the image has loaded. A load failure ends the screen with an
     * error result, and the rotate and scale callbacks do nothing.
     */
    private TransformImageView.TransformImageListener transformImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.ucrop_fade_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    // Runs as the fade-in starts, so the image is fitted to the crop bounds when
                    // it first becomes visible.
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mUCropView.startAnimation(anim);
        }

        @Override
        public void onLoadFailure(Exception e) {
            setErrorResult(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };


    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void handleIntent(Intent intent) {


        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");
        // Both URIs are required. finish() does not return from this method, so the ratio and size
        // extras below are still read after a missing URI.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            setErrorResult(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        //noinspection ConstantConditions
        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {

            float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);

            // A ratio is set only when both parts are positive. For example, 16 and 9 give 1.777…,
            // while a zero or negative part makes the call pass 0 instead.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0);
            }

        }

        //noinspection ConstantConditions
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {

            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);

            // Both limits must be positive to take effect. Otherwise neither is set and only a log
            // line is written.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                LogUtil.e("EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }

        }

    }

    private void setupImageListener() {
        cropImageView.setTransformImageListener(transformImageListener);
    }

    private void initViews() {
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();

        // Pinch zoom is on and rotation is off.
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);

        // Sets a rectangular dimmed area around the crop, with the frame shown and the grid
        // hidden.
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
    }

    /**
     * Sets the successful crop result.
     *
     * @param imageUri - uri to cropped image
     */
    private void setResultWithCrop(Uri imageUri, float targetAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", imageUri)
                .putExtra("com.kevin.crop.CropAspectRatio", targetAspectRatio));
    }

    private void setErrorResult(Throwable throwable) {
        // Code 96 is shared by the error exits and the cancel button. Only errors carry the
        // throwable in the extra.
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    private void saveCroppedImage() {

        OutputStream outputStream = null;
        try {
            // When cropImage gives back null, an error result is set but the activity is not
            // finished here.
            Bitmap croppedBitmap = cropImageView.cropImage();
            if (croppedBitmap != null) {
                outputStream = getContentResolver().openOutputStream(outputUri);

                // The JPEG is written at quality 85. The bitmap is recycled only after compress,
                // because recycling releases its pixels.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                croppedBitmap.recycle();
                setResultWithCrop(outputUri, cropImageView.getTargetAspectRatio());
                finish();
            } else {
                setErrorResult(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setErrorResult(e);
            finish();
        } finally {
            // Runs on every path, so the stream opened above is closed even when compress throws.
            com.kevin.crop.util.BitmapLoadUtils.close(outputStream);
        }
    }

    @OnClick({R.id.tv_crop_cancel, R.id.tv_crop_ok})
    public void onClick(View v) {
        // Cancel returns 96 with no error extra. OK hands off to saveCroppedImage, which sets the
        // result and finishes on its own.
        switch (v.getId()) {

            case R.id.tv_crop_cancel:
                setResult(96, new Intent());
                finish();

                break;

            case R.id.tv_crop_ok:
                saveCroppedImage();

                break;
        }
    }
}
