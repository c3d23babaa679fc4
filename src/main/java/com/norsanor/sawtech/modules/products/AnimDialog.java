/*
 * Plays a short effect over the current screen: a full-screen, transparent, undimmed dialog gets a
 * copy of a given ImageView at that view's window position. The copy slides 2000 px down while
 * shrinking, and the dialog closes when the slide ends. Constructing the object runs the whole
 * sequence, so callers keep no reference. Order matters: the window is set up before showing, the
 * container is looked up after the content is set, and the copy is added before it is animated.
 */
package com.norsanor.sawtech.modules.products;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsanor.sawtech.R;

public class AnimDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout animContainer;
    private ImageView mImageView;


    public AnimDialog(Context context, ImageView mImageView) {
        this.context = context;
        show(mImageView);
    }


    private void show(ImageView mImageView) {

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, as Android refuses window
        // features once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.anim_dialog);
        setWindowAttributes(dialog);
        dialog.show();
        ini();
        addViewInDialog(mImageView);
    }

    private void ini() {
        animContainer = dialog.findViewById(R.id.animContainer);
    }

    /**
     * The copy takes the source's current measured size and drawable, so the source must already
     * be laid out. It is placed at the source's window x and at its window y less 85.
     */
    private void addViewInDialog(ImageView mImageView) {
        this.mImageView = new ImageView(context);
        this.mImageView.setLayoutParams(new LinearLayout.LayoutParams(mImageView.getWidth(), mImageView.getHeight())); //Width , height of previous ImageView
        int[] imagePosition = new int[2]; // To get image position on the screen
        mImageView.getLocationInWindow(imagePosition);
        this.mImageView.setX(imagePosition[0]);
        this.mImageView.setY(imagePosition[1] - 85);
        this.mImageView.setImageDrawable(mImageView.getDrawable());
        animContainer.addView(this.mImageView);
        startAnimation();
    }


    /**
     * Removes dimming and the background so the screen behind stays visible, then widens the
     * window to MATCH_PARENT both ways so the container spans it.
     */
    public void setWindowAttributes(Dialog dialog) {
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wmlp);
    }

    private void startAnimation() {
        // Absolute pixels: x stays put while y goes from 0 to 2000, a straight downward slide;
        // nothing needs to stay filled after it because the dialog is dismissed on end.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 2000.0f);
        animation.setDuration(1000); // animation duration
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Runs alongside the one-second slide, shrinking the copy by 40 px in width and 30
                // px in height on each tick, about every 100 ms; a 400×300 copy is 360×270 after
                // one tick. requestLayout makes the changed LayoutParams take effect.
                CountDownTimer timer = new CountDownTimer(1000, 100) {
                    public void onTick(long millisUntilFinished) {
                        mImageView.getLayoutParams().height = mImageView.getLayoutParams().height - 30;
                        mImageView.getLayoutParams().width = mImageView.getLayoutParams().width - 40;
                        mImageView.requestLayout();
                    }

                    public void onFinish() {
                    }
                };

                timer.start();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mImageView.startAnimation(animation);
    }
}
