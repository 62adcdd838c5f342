/*
 * Holds a list of sound effects, each with an id, name, url and localPath.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class KtvSoundEffect {
    public List<Effect> effects;

    public static class Effect {
        public int id;
        public String name;
        public String url;
        public String localPath;
    }

}
