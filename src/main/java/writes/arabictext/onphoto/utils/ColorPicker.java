package writes.arabictext.onphoto.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The colour rows of the text editor and of the editor's colour effect. */
public class ColorPicker {

    /** Black, greys and white, then the hues around the wheel at two brightnesses. */
    public static List<Integer> HSVColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.DKGRAY);
        colors.add(Color.GRAY);
        colors.add(Color.LTGRAY);
        colors.add(Color.WHITE);
        for (float value : new float[]{1f, 0.6f}) {
            for (int hue = 0; hue < 360; hue += 30) {
                colors.add(Color.HSVToColor(new float[]{hue, 1f, value}));
            }
        }
        return colors;
    }

    /** The tints multiplied into the photo; white at position 0 leaves it as it is ("none"). */
    public static List<Integer> EffectColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.WHITE);
        colors.add(Color.rgb(240, 200, 150));
        colors.add(Color.rgb(255, 150, 150));
        colors.add(Color.rgb(150, 255, 150));
        colors.add(Color.rgb(150, 180, 255));
        colors.add(Color.rgb(255, 230, 120));
        colors.add(Color.rgb(220, 150, 255));
        colors.add(Color.rgb(150, 240, 240));
        colors.add(Color.rgb(180, 180, 180));
        return colors;
    }
}
