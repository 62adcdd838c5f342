/*
 * Describes one beauty-effect menu entry (type, name, two icon ids, VIP flag) and maps integer
 * effect or option codes to default strengths. The codes are enum ordinals, so the integer a
 * caller passes must come from EFFECT_TYPE or EFFECT_OPTION.
 */
package com.km.core.model;

public class BeautyEffectItem {

    public int type;
    public String name;
    public int iconId1;
    public int iconId2;
    public boolean isVip;

    public BeautyEffectItem(int itemType, String name, int iconId1, int iconId2, boolean isVip) {
        this.type = itemType;
        this.name = name;
        this.iconId1 = iconId1;
        this.iconId2 = iconId2;
        this.isVip = isVip;
    }

    /**
     * The order of these constants is the integer code used by getBeautyDefaultValue, so inserting
     * or moving one changes which default each code gets.
     */
    public enum EFFECT_TYPE {
        TYPE_RESET,
        TYPE_WHITE,
        TYPE_SMOOTH,
        TYPE_FACE1,
        TYPE_BIG_EYE,
        TYPE_FACE2,
        TYPE_FACE3,
        TYPE_RED,
        TYPE_TOOTH,
        TYPE_LIGHT_EYE,
        TYPE_JAW,
        TYPE_NOSE,
        TYPE_MOUTH,
    }

    /**
     * Compares the code against ordinals, e.g. 4 (TYPE_BIG_EYE) gives 0.3f and 6 (TYPE_FACE3)
     * gives 0.1f; reset, FACE2, red, tooth, eye, jaw, nose, mouth and unknown codes fall through
     * to 0.
     */
    public static float getBeautyDefaultValue(int effectType) {
        float value = 0;
        if (effectType == EFFECT_TYPE.TYPE_WHITE.ordinal()) {
            value = 0.5f;
        } else if (effectType == EFFECT_TYPE.TYPE_SMOOTH.ordinal()) {
            value = 0.5f;
        } else if (effectType == EFFECT_TYPE.TYPE_FACE1.ordinal()) {
            value = 0.45f;
        } else if (effectType == EFFECT_TYPE.TYPE_BIG_EYE.ordinal()) {
            value = 0.3f;
        } else if (effectType == EFFECT_TYPE.TYPE_FACE3.ordinal()) {
            value = 0.1f;
        }
        return value;
    }

    public enum EFFECT_OPTION {
        TYPE_RESET,
        lighteningLevel,
        rednessLevel,
        sharpnessLevel,
        smoothnessLevel,
    }

    /**
     * Same ordinal lookup for options, e.g. 1 (lighteningLevel) gives 0.6f; 0 (TYPE_RESET) and
     * unknown codes give 0.
     */
    public static float getBeautyOptionValue(int optionType) {
        float value = 0;
        if (optionType == EFFECT_OPTION.lighteningLevel.ordinal()) {
            value = 0.6f;
        } else if (optionType == EFFECT_OPTION.smoothnessLevel.ordinal()) {
            value = 0.5f;
        } else if (optionType == EFFECT_OPTION.rednessLevel.ordinal()) {
            value = 0.1f;
        } else if (optionType == EFFECT_OPTION.sharpnessLevel.ordinal()) {
            value = 0.3f;
        }
        return value;
    }
}
