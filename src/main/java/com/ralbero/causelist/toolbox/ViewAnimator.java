/*
 * Plays entrance and exit animations on views: a slide-and-fade for a single view, a fade to
 * transparent, and staggered slides from the left for lists of views on the login and register
 * screens. The list methods give each later view a later start and a longer duration, so the views
 * arrive one after another.
 */
package com.ralbero.causelist.toolbox;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.ralbero.causelist.R;

import java.util.ArrayList;

public class ViewAnimator {

    /**
     * Slides the view 500 px in from the left while fading it from transparent to opaque; both run
     * for 2 s and start together.
     */
    public static void fadeIn(View view) {
        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationX", -500, 0);
        move.setDuration(2000);

        ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        fadein.setDuration(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(move).with(fadein);
        animatorSet.start();
    }

    /**
     * Only the fadeout animator is played: alpha runs from its current value to 0 over 2 s.
     */
    public static void fadeout(View view) {
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(view, "alpha", 0);
        fadeout.setDuration(2000);

        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationX", -500, 0);
        move.setDuration(2000);

        ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        fadein.setDuration(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeout);
        animatorSet.start();
    }

    /**
     * Each non-null view slides 1000 px in from the left, starting after delay ms and lasting
     * period ms, and both values grow by offset for each view animated. With delay 0 and offset
     * 200, the views start at 0, 200 and 400 ms and end at 1000, 1400 and 1800 ms. Null views are
     * skipped without shifting the timing.
     */
    public static void fadeIn(@NonNull Context context, @NonNull ArrayList<View> viewList, int delay, int offset) {
        int period = 1000;
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (view != null) {

                // here we set the animation
                TranslateAnimation animation = new TranslateAnimation(-1000, 0, 0, 0);
                animation.setDuration(period);  // animation duration
                animation.setStartOffset(delay);
                // Keeps the view at its end position after the animation instead of snapping back.
                animation.setFillAfter(true);
                view.setAnimation(animation); // set animation to the view
                animation.start();

                delay += offset;
                period += offset;

                // Sets the hint on an animated view with one of these ids, so such a view must be
                // a TextInputLayout for the cast to hold.
                switch (view.getId()) {
                    case R.id.userHint:
                        ((TextInputLayout) view).setHint(context.getString(R.string.prompt_email));
                        break;
                    case R.id.passwordHint:
                        ((TextInputLayout) view).setHint(context.getString(R.string.prompt_password));
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * Gives the same staggered slide as the list version of fadeIn, without setting hints or
     * needing a Context.
     */
    public static void fadeInRegister(@NonNull ArrayList<View> viewList, int delay, int offset) {
        int period = 1000;
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (view != null) {

                // here we set the animation
                TranslateAnimation animation = new TranslateAnimation(-1000, 0, 0, 0);
                animation.setDuration(period);  // animation duration
                animation.setStartOffset(delay);
                animation.setFillAfter(true);
                view.setAnimation(animation); // set animation to the view
                animation.start();

                delay += offset;
                period += offset;

            }
        }
    }
}
