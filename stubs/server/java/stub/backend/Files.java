// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file serves the pictures
// the answers link to: drawn banner, room, topic, gift, item, badge and game pictures, and uploaded files.
package stub.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET /static/banner/{id}.png (a banner's picture at its size and colour), /static/room/{rid}.png
 * (a room cover), /static/topic/{id}.png (a topic's cover), /static/gift/{id}.png (a catalog gift's icon), /static/item/{id}.png (a mall item's picture),
 * /static/fanlevel/{lv}.png (a fan-club level's badge), /static/game/{id}.png (a room game's icon),
 * /static/roombg/{id}.png (a voice room background) and /upload/{name} (a file sent by User.uploadAvatar and the like).
 */
final class Files {

    private final Store store;
    private final Map<String, byte[]> drawn = new HashMap<>();

    Files(Store store) {
        this.store = store;
    }

    Reply serve(Req r) {
        String path = r.path;
        if (path.startsWith("/upload/")) {
            Store.UploadedFile f;
            synchronized (store) {
                f = store.upload(path.substring("/upload/".length()));
            }
            return f == null ? Reply.notFound(path) : Reply.bytes(f.contentType, f.bytes);
        }
        String[] parts = path.split("/");
        // "", "static", kind, "{id}.png"
        if (parts.length != 4 || !parts[3].endsWith(".png")) return Reply.notFound(path);
        int id;
        try {
            id = Integer.parseInt(parts[3].substring(0, parts[3].length() - 4));
        } catch (NumberFormatException e) {
            return Reply.notFound(path);
        }
        int width;
        int height;
        int color;
        String word = "";
        synchronized (store) {
            if (parts[2].equals("banner")) {
                Store.Banner b = store.banner(id);
                if (b == null) return Reply.notFound(path);
                width = b.width;
                height = b.height;
                color = b.color;
                word = b.title;
            } else if (parts[2].equals("room")) {
                Store.Room room = store.rooms.get(id);
                if (room == null) return Reply.notFound(path);
                width = 400;
                height = 400;
                color = 0x3f51b5 + room.rid * 0x1f3d % 0x7f7f7f;
                word = room.name == null ? "" : room.name;
            } else if (parts[2].equals("topic")) {
                if (store.topic(String.valueOf(id)) == null) return Reply.notFound(path);
                // a dark colour, so the topic page's white title and back read on the cover
                width = 750;
                height = 400;
                color = new int[]{0x283593, 0x00695c, 0xad1457}[id % 3];
            } else if (parts[2].equals("gift")) {
                Store.Gift gift = null;
                for (Store.Gift g : store.giftCatalog) if (g.id == id) gift = g;
                if (gift == null) return Reply.notFound(path);
                width = 120;
                height = 120;
                color = 0xe91e63 + gift.id * 0x1f3d % 0x7f7f7f;
            } else if (parts[2].equals("item")) {
                Store.MallItem item = null;
                for (Store.MallItem i : store.mallItems) if (i.id == id) item = i;
                if (item == null) return Reply.notFound(path);
                width = 160;
                height = 160;
                color = 0x00796b + item.id * 0x1f3d % 0x7f7f7f;
                word = item.name;
            } else if (parts[2].equals("fanlevel")) {
                boolean known = false;
                for (Store.FanLevel l : store.fanLevels) known |= l.lv == id;
                if (!known) return Reply.notFound(path);
                width = 96;
                height = 48;
                color = 0xff6f00 + id * 0x1f3d % 0x7f7f7f;
                word = "Lv" + id;
            } else if (parts[2].equals("game")) {
                Object name = null;
                for (Map<String, Object> g : store.roomGames) if (Integer.valueOf(id).equals(g.get("id"))) name = g.get("name");
                if (name == null) return Reply.notFound(path);
                width = 120;
                height = 120;
                color = 0x5e35b1 + id * 0x1f3d % 0x7f7f7f;
                word = name.toString();
            } else if (parts[2].equals("roombg")) {
                Store.RoomBackground bg = store.roomBackground(id);
                if (bg == null) return Reply.notFound(path);
                width = 720;
                height = 1280;
                color = bg.color;
            } else {
                return Reply.notFound(path);
            }
        }
        String key = path + "|" + width + "x" + height + "|" + color + "|" + word;
        synchronized (drawn) {
            byte[] png = drawn.get(key);
            if (png == null) {
                png = draw(width, height, color, word);
                drawn.put(key, png);
            }
            return Reply.bytes("image/png", png);
        }
    }

    /**
     * A picture in the colour, lighter towards the lower right, with the word (a banner's title, a room's
     * name) in the middle, in black or white as reads on the colour.
     */
    private static byte[] draw(int width, int height, int color, String word) {
        BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = new Color(color & 0xffffff);
        g.setPaint(new GradientPaint(0, 0, base, width, height, base.brighter()));
        g.fillRect(0, 0, width, height);
        if (!word.isBlank()) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int luma = (base.getRed() * 299 + base.getGreen() * 587 + base.getBlue() * 114) / 1000;
            g.setColor(luma > 140 ? Color.BLACK : Color.WHITE);
            // the largest size at which the word fits in the middle 70% (a round crop keeps that much): on one
            // line, else a line a word
            String[][] layouts = {{word.trim()}, word.trim().split("\\s+")};
            String[] lines = layouts[0];
            FontMetrics m;
            search:
            for (int size = height / 3; ; size -= 2) {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(size, 6)));
                m = g.getFontMetrics();
                for (String[] l : layouts) {
                    lines = l;
                    int widest = 0;
                    for (String line : l) widest = Math.max(widest, m.stringWidth(line));
                    if (size <= 6 || widest <= width * 0.7 && m.getHeight() * l.length <= height * 0.7) break search;
                }
            }
            int y = (height - m.getHeight() * lines.length) / 2 + m.getAscent();
            for (String line : lines) {
                g.drawString(line, (width - m.stringWidth(line)) / 2, y);
                y += m.getHeight();
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** {content type, file extension} of a PNG, JPEG, GIF or WebP picture, or null. */
    static String[] imageKind(byte[] b) {
        if (b.length >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new String[]{"image/png", ".png"};
        }
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return new String[]{"image/jpeg", ".jpg"};
        }
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return new String[]{"image/gif", ".gif"};
        }
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return new String[]{"image/webp", ".webp"};
        }
        return null;
    }

    /** An absolute URL: paths on this server get the request's host. */
    static String absolute(String url, Req r) {
        if (url == null || url.isEmpty()) return "";
        return url.startsWith("/") ? r.baseUrl() + url : url;
    }
}
