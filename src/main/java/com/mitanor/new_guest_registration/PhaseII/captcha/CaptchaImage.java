/*
 * Holds the state shared by captcha images (the bitmap, its size, the expected answer and
 * counters), plus a static colour picker whose record of used indices is shared across every
 * instance.
 */
package com.mitanor.new_guest_registration.PhaseII.captcha;

import android.graphics.Bitmap;

import com.mitanor.R;

import java.util.List;
import java.util.Random;

public abstract class CaptchaImage {

    protected Bitmap image;
    private int width;
    protected int height;
    protected String answer = "";
    protected int attempts = 0;
    protected int score = 0;

    protected static List<Integer> usedColors;

    public CaptchaImage() {
    }

    /**
     * Redraws an index from 0 to 8 until it finds one not in usedColors, then records it so that
     * later calls from any instance skip it.
     */
    public static int randomColor() {
        Random r = new Random();
        int c;

        // pick a colour index that has not been used yet
        do {
            c = r.nextInt(9);
        } while (usedColors.contains(c));

        usedColors.add(c);

        switch (c) {
            case 0:
                return R.color.ogreen;
        }
        return R.color.ogreen;
    }

    public int getHeight() {
        return height;
    }

    public boolean checkAnswer(String given) {
        boolean success = given.equals(answer);

        return success;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setWidth(int width) {
        // Out-of-range widths fall back to a default: 0 or 10000 become 300, while 640 is kept.
        this.width = (width <= 0 || width >= 10000) ? 300 : width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = (height <= 0 || height >= 10000) ? 100 : height;
    }
}
