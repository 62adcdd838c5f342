/*
 * Gson-mapped configuration: an on/off switch and lists of channels, each a domain with chains of
 * id, port, protocol and an enhanced flag. getChannels lazily merges the lists into channelsAll,
 * and isValid, equals and hashCode all read through it. Channel.getFirstChain sorts its chains
 * once so that https and enhanced ones come first.
 */
package com.km.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FpaConfig {

    @SerializedName("switch")
    public int fpaSwitch;

    @SerializedName("channels")
    private List<Channel> channels;

    @SerializedName("channels_enhanced")
    private List<Channel> channels_enhanced;

    @SerializedName("channelsAll")
    private List<Channel> channelsAll;

    /**
     * Valid only when the switch equals 1 and the merged channel list has at least one entry.
     */
    public boolean isValid() {
        return fpaSwitch == 1 && getChannels() != null && !getChannels().isEmpty();
    }

    /**
     * Built once, on the first call that finds channelsAll null; after that, setChannels and
     * setChannels_enhanced no longer affect the result. A "channelsAll" list in the JSON is
     * returned as is.
     */
    public List<Channel> getChannels() {
        if (channelsAll == null) {
            channelsAll = new ArrayList<>();
            // The enhanced list replaces the plain one rather than adding to it, and its chains
            // are marked enhanced in place, so the objects in channels_enhanced change too.
            if (channels_enhanced != null) {
                for (Channel channel : channels_enhanced) {
                    if (channel.ids != null) {
                        for (Chain chain : channel.ids) {
                            chain.enhanced = true;
                        }
                    }
                }
                channelsAll.addAll(channels_enhanced);
            } else if (channels != null) {
                channelsAll.addAll(channels);
            }
        }
        return channelsAll;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setChannels_enhanced(List<Channel> channels_enhanced) {
        this.channels_enhanced = channels_enhanced;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FpaConfig)) return false;
        FpaConfig that = (FpaConfig) o;
        return fpaSwitch == that.fpaSwitch && Objects.equals(getChannels(), that.getChannels());
    }

    @Override
    public int hashCode() {
        return 31 * fpaSwitch + (getChannels() != null ? getChannels().hashCode() : 0);
    }

    public static class Channel {

        @SerializedName("domain")
        public String domain;

        @SerializedName("ids")
        public List<Chain> ids;

        @SerializedName("hasSort")
        public boolean hasSort = false;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Channel)) return false;
            Channel channel = (Channel) o;
            if (!Objects.equals(domain, channel.domain)) return false;
            return Objects.equals(ids, channel.ids);
        }

        /**
         * Returns null for a missing or empty list; otherwise sorts ids in place once, guarded by
         * hasSort. Since hasSort is also read from JSON, an incoming true skips the sort.
         */
        public Chain getFirstChain() {
            if (ids == null || ids.isEmpty()) {
                return null;
            }
            if (!hasSort) {
                hasSort = true;
                Collections.sort(ids);
            }
            return ids.get(0);
        }

        @Override
        public int hashCode() {
            int result = domain != null ? domain.hashCode() : 0;
            result = 31 * result + (ids != null ? ids.hashCode() : 0);
            return result;
        }
    }

    public static class Chain implements Comparable<Chain> {

        @SerializedName("id")
        public int id;

        @SerializedName("port")
        public int port;

        @SerializedName("protocol")
        public String protocol;

        @SerializedName("enhanced")
        public boolean enhanced = false;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Chain chain = (Chain) o;
            // Equality includes the enhanced flag, so the same chain read from both lists compares
            // unequal.
            return id == chain.id && port == chain.port && enhanced == chain.enhanced && Objects.equals(protocol, chain.protocol);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, port, protocol, enhanced);
        }

        @Override
        public int compareTo(Chain another) {
            // Https sorts before any other protocol; with the same protocol, enhanced chains come
            // first. For example, [http enhanced, https plain] orders https plain first.
            if (!protocol.equals(another.protocol)) {
                return "https".equals(protocol) ? -1 : 1;
            }
            return enhanced != another.enhanced ? (enhanced ? -1 : 1) : 0;
        }
    }
}
