// Stand-in for the FaceUnity SDK's effect description (a bundle the renderer loads: stickers, backgrounds, gestures).
// Not served by any registry; only the members the app's code uses.
package effect;

/** One effect bundle: its name, slot type, file path, the faces it tracks, its kind and its description id. */
public class EffectInfo {
    private final String name;
    private int type;
    private final String path;
    private final int maxFace;
    private final int effectType;
    private final int description;

    public EffectInfo(String name, int type, String path, int maxFace, int effectType, int description) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.maxFace = maxFace;
        this.effectType = effectType;
        this.description = description;
    }

    public String getName() { return name; }
    /** The slot the effect occupies; a later effect of the same type replaces it. */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPath() { return path; }
    public int getMaxFace() { return maxFace; }
    public int getEffectType() { return effectType; }
    public int getDescription() { return description; }

    /** An effect without a bundle file clears its slot. */
    public boolean isNone() { return path == null || path.isEmpty() || "none".equals(path); }
}
