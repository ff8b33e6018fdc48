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
import com.logex.b.b;
import com.logex.b.h;
import com.logex.fragmentation.BaseActivity;
import com.dalbenix.securitycommunity.R;

import java.io.OutputStream;

public class CropAvatarActivity extends BaseActivity {

    @Bind(R.id.uv_user_avatar)
    UCropView mUCropView;
    @Bind(R.id.fl_crop_frame)
    FrameLayout flCropFrame;

    GestureCropImageView cropImageView;
    OverlayView overlayView;


    private Uri outputUri;


    @Override
    protected void ʻ(Bundle savedInstanceState) {
        b.ʻ(this);

        initViews();
        handleIntent(getIntent());
        setupImageListener();

    }


    @Override
    protected int ˈ() {
        return R.layout.activity_crop_avatar;
    }

    private TransformImageView.a transformImageListener = new TransformImageView.a() {
        @Override
        public void ʻ() {
            Animation anim = AnimationUtils.loadAnimation(ʽ, R.anim.ucrop_fade_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    cropImageView.ʽ();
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
        public void ʻ(Exception e) {
            setErrorResult(e);
            finish();
        }

        @Override
        public void ʻ(float currentAngle) {
        }

        @Override
        public void ʼ(float currentScale) {
        }
    };


    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void handleIntent(Intent intent) {


        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");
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

            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                h.ʻ("EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }

        }

    }

    private void setupImageListener() {
        cropImageView.setTransformImageListener(transformImageListener);
    }

    private void initViews() {
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();

        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);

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
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    private void saveCroppedImage() {

        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = cropImageView.ʻ();
            if (croppedBitmap != null) {
                outputStream = getContentResolver().openOutputStream(outputUri);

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
            com.kevin.crop.a.a.ʻ(outputStream);
        }
    }

    @OnClick({R.id.tv_crop_cancel, R.id.tv_crop_ok})
    public void onClick(View v) {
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
