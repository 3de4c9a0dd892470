package writes.arabictext.onphoto.utils;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {

    public static List<Integer> HSVColors() {
        return new ArrayList<>();
    }

    public static List<Integer> EffectColors() {
        return new ArrayList<>();
    }
}
