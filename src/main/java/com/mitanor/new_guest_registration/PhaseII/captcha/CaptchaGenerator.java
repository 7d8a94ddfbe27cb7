/*
 * The constructor does all the work: it picks the answer, then paints a white bitmap, four random
 * lines and each answer character into the inherited answer and image fields. Nothing is redrawn
 * afterwards, so a new captcha needs a new instance.
 */
package com.mitanor.new_guest_registration.PhaseII.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A text captcha: a random answer of the given length drawn from a character set, painted as a
 * bitmap of the given size with a few noise lines. RegStep22 shows getImage() and checks the
 * typed text with checkAnswer().
 */
public class CaptchaGenerator extends CaptchaImage {

    public enum CharSet {
        NUMBERS_ONLY("0123456789");

        private final String chars;

        CharSet(String chars) {
            this.chars = chars;
        }
    }

    public CaptchaGenerator(int width, int height, int length, CharSet charSet) {
        setWidth(width);
        setHeight(height);
        Random random = new Random();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the set, so NUMBERS_ONLY with length 4 gives
            // 10^4 possible answers.
            text.append(charSet.chars.charAt(random.nextInt(charSet.chars.length())));
        }
        answer = text.toString();

        image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 4; i++) {
            // Keeping channels under 200 keeps the lines visible on white; the text, under 150, is
            // darker still.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(getWidth()), random.nextInt(getHeight()),
                    random.nextInt(getWidth()), random.nextInt(getHeight()), paint);
        }
        paint.setTextSize(getHeight() * 0.6f);
        // The width is split into length+1 slots. For width 300 and length 5 the slot is 50, and
        // the characters start at x 37.5, 87.5 and so on up to 237.5.
        float slot = getWidth() / (float) (length + 1);
        for (int i = 0; i < length; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // The baseline jitters around 65% of the height. For height 100, y is 65 + nextInt(20)
            // - 10, that is 55 to 74. The max(1, ...) keeps nextInt's bound positive for heights
            // under 5.
            float y = getHeight() * 0.65f + random.nextInt(Math.max(1, getHeight() / 5)) - getHeight() / 10f;
            canvas.drawText(String.valueOf(answer.charAt(i)), slot * (i + 0.75f), y, paint);
        }
    }
}
