// Stand-in for the FaceUnity beauty renderer (FuRenderer over the FaceUnity Nama SDK, native, not served).
// There is no face tracking or GPU pipeline here: the renderer keeps the settings it is given and hands every
// frame back unchanged. Only the members the app's code calls are written (effects that take effect.EffectInfo
// come with that class).
package digest;

import android.content.Context;

import java.io.File;

/**
 * Beauty renderer for the live camera. {@link #initialize} records where the downloaded beauty resources live
 * and {@link #reload} re-reads that folder after a new package is unzipped; instances made by {@link Builder}
 * hold the filter and beauty levels the live beauty panel sets.
 */
public class FuRenderer {

    /** Told when the size of the rendered frames changes. */
    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    private static volatile Context appContext;
    private static volatile String resourceDir;
    private static volatile boolean resourcesReady;

    /** Records the resource folder once per process; later calls only refresh the folder's state. */
    public static synchronized void initialize(Context context, String dir) {
        appContext = context.getApplicationContext();
        resourceDir = dir;
        resourcesReady = checkResources();
    }

    /** Re-reads the resource folder (after a beauty package was downloaded and unzipped). */
    public static synchronized void reload(Context context) {
        if (appContext == null) appContext = context.getApplicationContext();
        resourcesReady = checkResources();
    }

    /** Whether the resource folder given to initialize exists and holds files. */
    public static boolean isResourcesReady() {
        return resourcesReady;
    }

    private static boolean checkResources() {
        if (resourceDir == null) return false;
        File[] files = new File(resourceDir).listFiles();
        return files != null && files.length > 0;
    }

    private final Context context;
    private final int maxFaces;
    private final int inputTextureType;
    private final boolean faceBeautyEnabled;
    private final boolean effectsEnabled;
    private final OnSizeChangedListener sizeListener;

    private int imageOrientation;
    private int cameraFacing;
    private boolean prepared;
    private boolean beautyEnabled;
    private String filterName = "";
    private float filterLevel;
    private float filterIntensity;
    private float whiteLevel;
    private float smoothLevel;
    private float face1Level;
    private float bigEyeLevel;
    private float face2Level;
    private float face3Level;
    private float redLevel;
    private float toothLevel;
    private float lightEyeLevel;
    private float jawLevel;
    private float noseLevel;
    private float mouthLevel;

    private FuRenderer(Builder builder) {
        this.context = builder.context;
        this.maxFaces = builder.maxFaces;
        this.imageOrientation = builder.inputImageOrientation;
        this.inputTextureType = builder.inputTextureType;
        this.faceBeautyEnabled = builder.enableFaceBeauty;
        this.effectsEnabled = builder.enableEffects;
        this.sizeListener = builder.sizeListener;
    }

    /** Readies the renderer for frames; done again after {@link #release}. */
    public synchronized void prepare() {
        prepared = true;
    }

    public synchronized void release() {
        prepared = false;
    }

    public synchronized void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled && faceBeautyEnabled;
    }

    /** The camera in use and the orientation of its frames. */
    public synchronized void onCameraChange(int facing, int orientation) {
        cameraFacing = facing;
        imageOrientation = orientation;
    }

    /**
     * Renders one frame in place. Nothing is drawn here, so the frame is left as it is and its length is
     * returned; -1 before {@link #prepare} or after {@link #release}.
     */
    public synchronized int onDrawFrame(byte[] img, int offset, int length) {
        if (!prepared || img == null) return -1;
        return length;
    }

    public synchronized void setFilterName(String name) { filterName = name == null ? "" : name; }
    public synchronized void setFilterLevel(float level) { filterLevel = level; }
    public synchronized void setFilterIntensity(float level) { filterIntensity = level; }
    public synchronized void setWhiteLevel(float level) { whiteLevel = level; }
    public synchronized void setSmoothLevel(float level) { smoothLevel = level; }
    public synchronized void setFace1Level(float level) { face1Level = level; }
    public synchronized void setBigEyeLevel(float level) { bigEyeLevel = level; }
    public synchronized void setFace2Level(float level) { face2Level = level; }
    public synchronized void setFace3Level(float level) { face3Level = level; }
    public synchronized void setRedLevel(float level) { redLevel = level; }
    public synchronized void setToothLevel(float level) { toothLevel = level; }
    public synchronized void setLightEyeLevel(float level) { lightEyeLevel = level; }
    public synchronized void setJawLevel(float level) { jawLevel = level; }
    public synchronized void setNoseLevel(float level) { noseLevel = level; }
    public synchronized void setMouthLevel(float level) { mouthLevel = level; }

    /** The loaded effect of each slot (EffectInfo type); a none effect empties the slot. */
    private final java.util.Map<Integer, effect.EffectInfo> loadedEffects = new java.util.HashMap<>();
    private effect.EffectInfo selectedEffect;

    /** Loads an effect bundle into its slot, replacing the slot's previous effect. */
    public synchronized void loadEffect(effect.EffectInfo info) {
        if (info == null) return;
        if (info.isNone()) loadedEffects.remove(info.getType());
        else if (effectsEnabled) loadedEffects.put(info.getType(), info);
    }

    /** Makes an effect the current one (the sticker shown); a none effect clears it. */
    public synchronized void selectEffect(effect.EffectInfo info) {
        selectedEffect = info == null || info.isNone() ? null : info;
    }

    /** Settings of a new renderer. */
    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputImageOrientation;
        private int inputTextureType;
        private boolean enableFaceBeauty;
        private boolean enableEffects;
        private OnSizeChangedListener sizeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) { this.maxFaces = maxFaces; return this; }
        public Builder inputImageOrientation(int orientation) { this.inputImageOrientation = orientation; return this; }
        public Builder inputTextureType(int type) { this.inputTextureType = type; return this; }
        public Builder enableFaceBeauty(boolean enable) { this.enableFaceBeauty = enable; return this; }
        public Builder enableEffects(boolean enable) { this.enableEffects = enable; return this; }
        public Builder setOnSizeChangedListener(OnSizeChangedListener listener) { this.sizeListener = listener; return this; }

        public FuRenderer build() {
            return new FuRenderer(this);
        }
    }
}
