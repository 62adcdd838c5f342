// Stand-in for the FaceUnity SDK's built-in effect list. Not served by any registry; only the constant the
// app's code uses: EffectNone, the empty effect that clears a slot.
package effect;

public enum EffectEnum {
    EffectNone("none", 0, "none", 1, 0, 0);

    private final String bundleName;
    private final int type;
    private final String path;
    private final int maxFace;
    private final int effectType;
    private final int description;

    EffectEnum(String bundleName, int type, String path, int maxFace, int effectType, int description) {
        this.bundleName = bundleName;
        this.type = type;
        this.path = path;
        this.maxFace = maxFace;
        this.effectType = effectType;
        this.description = description;
    }

    /** A new description of this effect (callers may change its type). */
    public EffectInfo create() {
        return new EffectInfo(bundleName, type, path, maxFace, effectType, description);
    }
}
