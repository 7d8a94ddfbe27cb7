/*
 * Turns raw touches on a view into four swipe directions. Each touch event goes to a
 * GestureDetector; its inner SwipeListener takes each fling, picks the axis with the larger
 * movement and, if both the distance and the speed on that axis pass 100, calls one of the public
 * onSwipe hooks. A subclass can override those hooks.
 */
package com.mitanor.new_guest_registration;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public ImageTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns the detector's result, which is true when the detector used the event.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void onSwipeLeft() {
        throw new NullPointerException();
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    private final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        private final int SWIPE_THRESHOLD = 100;
        private final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true on the first touch keeps the detector tracking the gesture, so it can
            // later report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            boolean result = false;
            try {
                float diffY = motionEvent1.getY() - motionEvent.getY();
                float diffX = motionEvent1.getX() - motionEvent.getX();
                // The larger movement decides the axis, and a tie counts as vertical. For example,
                // a horizontal move of 150, a vertical move of -40 and a horizontal speed of 300
                // gives a right swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (!(Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(v) > SWIPE_VELOCITY_THRESHOLD)) {
                        return result;
                    }
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    if (!(Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(v1) > SWIPE_VELOCITY_THRESHOLD)) {
                        return result;
                    }
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
                result = true;

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
