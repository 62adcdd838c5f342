/*
 * Builds outgoing V2TIMMessage objects and custom elements, always through the message manager
 * held by ImMessageSender. Custom payloads are JSON objects turned into UTF-8 bytes; JSON errors
 * are swallowed, leaving whatever keys were already put. The three file builders add a type-tagged
 * element and then, if ImMessageFlow's integer flow holds a record ID, a record element. They then
 * set the flow to null, so one pending ID is attached to one file message. Media builders copy
 * cloud custom data from the entity's existing message when there is one.
 */
package app.im3;

import app.ui.DialogExtensionsKt;
import app.util.LocalizedStrings;

import com.google.gson.Gson;
import com.km.tim.R;
import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.model.MessageExtra;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {
    /**
     * Fetched on the first serializeExtra call and reused afterwards.
     */
    private static Gson gson;

    public static String serializeExtra(IMWrapTimMessage entity) {
        if (gson == null) {
            gson = DialogExtensionsKt.getGson();
        }
        // Only the entity's id and quote text are serialized, as a MessageExtra JSON string.
        MessageExtra messageExtra = new MessageExtra(
                entity.id,
                entity.getQuoteText()
        );
        return gson.toJson(messageExtra);
    }

    public static V2TIMCustomElem createRecordElem(int recordId) {
        V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
        try {
            // A record ID of 42 becomes the bytes of {"recordId":42}.
            JSONObject content = new JSONObject();
            content.put("recordId", recordId);
            timCustomElem.setData(content.toString().getBytes(Charset.forName("UTF-8")));
        } catch (Exception ignored) {
        }
        return timCustomElem;
    }

    public static V2TIMMessage createCustomMessage2(String uriString, int type, JSONObject customContent) {
        String description;
        // Type -3 gets the localized photo text and -2 the video text as the description; any
        // other type gets an empty description.
        if (type == -3) {
            description = LocalizedStrings.getInstance().getString(R.string.im_photo);
        }
        else if (type == -2) {
            description = LocalizedStrings.getInstance().getString(R.string.im_video);
        }
        else {
            description = "";
        }
        JSONObject jsonObject = new JSONObject();
        // The message data here is always the bytes of "{}"; the real payload travels in the
        // extension built by buildCustomData.
        String dataString = jsonObject.toString();
        byte[] data = dataString.getBytes();
        byte[] extension = buildCustomData(uriString, type, customContent);
        return getMessageManager().createCustomMessage(data, description, extension);
    }

    public static V2TIMMessage createNotifyMessage(String description, JSONObject subject, int type) {
        JSONObject custom = new JSONObject();
        // Types 70, 71, 77 and 78 carry type and subject. Types 303 and 304 carry type, the
        // description as body and the subject as info. Any other type, such as -1, leaves the
        // extension as {}.
        if (type == 70 || type == 71 || type == 77 || type == 78) {
            try {
                custom.put("type", type);
                // org.json drops a key whose value is null, so type 70 with a null subject yields
                // {"type":70}.
                custom.put("subject", subject);
            } catch (Exception ignored) {
            }
        }
        else if (type == 303 || type == 304) {
            try {
                custom.put("type", type);
                custom.put("body", description);
                custom.put("info", subject);
            } catch (Exception ignored) {
            }
        }
        JSONObject jsonObject = new JSONObject();
        String dataString = jsonObject.toString();
        byte[] data = dataString.getBytes();
        String customString = custom.toString();
        // The description is also passed as the SDK message description, so for types 303 and 304
        // it appears both there and in the extension.
        byte[] extension = customString.getBytes(StandardCharsets.UTF_8);
        return getMessageManager().createCustomMessage(data, description, extension);
    }

    private static byte[] buildCustomData(String uriString, int type, JSONObject customContent) {
        JSONObject customData = new JSONObject();

        try {
            customData.put("type", type);
            customData.put("uriString", uriString);
            // customContent is only added when present. For type -3 and uriString "u1" with no
            // content, the bytes are {"type":-3,"uriString":"u1"}.
            if (customContent != null) {
                customData.put("customContent", customContent);
            }
        } catch (JSONException ignored) {
        }

        String customString = customData.toString();
        return customString.getBytes(StandardCharsets.UTF_8);
    }

    public static V2TIMMessage createFileMessage2(IMWrapTimMessage entity) {
        // The display name is the last path segment, so "/sdcard/x/report.pdf" is sent as
        // "report.pdf".
        V2TIMMessage timMessage = getMessageManager().createFileMessage(entity.path, new File(entity.path).getName());
        if (entity.mMessage != null) {
            timMessage.setCloudCustomData(entity.mMessage.getCloudCustomData());
        }

        // The tag element goes first. If building it throws, the record element below is still
        // appended.
        try {
            V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
            JSONObject content = new JSONObject();
            content.put("type", -6);
            content.put("expired", false);
            timCustomElem.setData(content.toString().getBytes(Charset.forName("UTF-8")));
            timMessage.getFileElem().appendElem(timCustomElem);
        } catch (Exception ignored) {
        }

        // Reading and then clearing the flow consumes the pending record ID, so a later file
        // message gets none unless a new ID is emitted.
        Integer recordElem = ImMessageFlow.INSTANCE.getIntegerFlow().getValue();
        if (recordElem != null) {
            V2TIMCustomElem timCustomElem = createRecordElem(recordElem);
            timMessage.getFileElem().appendElem(timCustomElem);
            ImMessageFlow.INSTANCE.emitInteger(null);
        }

        return timMessage;
    }

    public static V2TIMMessage createProtectedFileMessage(IMWrapTimMessage entity) {
        // Same steps as createFileMessage2; only the tag type differs, -7 here.
        V2TIMMessage timMessage = getMessageManager().createFileMessage(entity.path, new File(entity.path).getName());
        if (entity.mMessage != null) {
            timMessage.setCloudCustomData(entity.mMessage.getCloudCustomData());
        }

        try {
            V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
            JSONObject content = new JSONObject();
            content.put("type", -7);
            content.put("expired", false);
            timCustomElem.setData(content.toString().getBytes(Charset.forName("UTF-8")));
            timMessage.getFileElem().appendElem(timCustomElem);
        } catch (Exception ignored) {
        }

        Integer recordElem = ImMessageFlow.INSTANCE.getIntegerFlow().getValue();
        if (recordElem != null) {
            V2TIMCustomElem timCustomElem = createRecordElem(recordElem);
            timMessage.getFileElem().appendElem(timCustomElem);
            ImMessageFlow.INSTANCE.emitInteger(null);
        }

        return timMessage;
    }

    public static V2TIMMessage createImageMessage2(IMWrapTimMessage entity) {
        V2TIMMessage timMessage = getMessageManager().createImageMessage(entity.path);
        if (entity.mMessage != null) {
            timMessage.setCloudCustomData(entity.mMessage.getCloudCustomData());
        }
        // customContent's toString() is attached as an extra UTF-8 element on the image element;
        // no record element is added here.
        if (entity.customContent != null) {
            V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
            timCustomElem.setData(entity.customContent.toString().getBytes(Charset.forName("UTF-8")));
            timMessage.getImageElem().appendElem(timCustomElem);
        }
        return timMessage;
    }

    public static V2TIMMessage createLocationMessage2(String placeName, String address, double latitude, double longitude) {
        JSONObject content = new JSONObject();
        try {
            content.put("name", placeName);
            content.put("address", address);
        } catch (Exception ignored) {
        }
        // The SDK takes longitude before latitude, so the arguments are swapped relative to this
        // method's order. Name and address travel in the description as JSON.
        return getMessageManager().createLocationMessage(content.toString(), longitude, latitude);
    }

    public static V2TIMMessage createUriFileMessage(IMWrapTimMessage entity) {
        // Uses entity.uriString instead of entity.path for both the source and the name, and tags
        // the element with type -5.
        V2TIMMessage timMessage = getMessageManager().createFileMessage(entity.uriString, new File(entity.uriString).getName());
        if (entity.mMessage != null) {
            timMessage.setCloudCustomData(entity.mMessage.getCloudCustomData());
        }

        try {
            V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
            JSONObject content = new JSONObject();
            content.put("type", -5);
            content.put("expired", false);
            timCustomElem.setData(content.toString().getBytes(Charset.forName("UTF-8")));
            timMessage.getFileElem().appendElem(timCustomElem);
        } catch (Exception ignored) {
        }

        Integer recordElem = ImMessageFlow.INSTANCE.getIntegerFlow().getValue();
        if (recordElem != null) {
            V2TIMCustomElem timCustomElem = createRecordElem(recordElem);
            timMessage.getFileElem().appendElem(timCustomElem);
            ImMessageFlow.INSTANCE.emitInteger(null);
        }

        return timMessage;
    }

    public static V2TIMMessage createSoundMessage2(int duration, String path) {
        // The argument order differs from this method's: the SDK call takes the path first and the
        // duration second.
        return getMessageManager().createSoundMessage(path, duration);
    }

    public static V2TIMMessage createTextMessage2(String text) {
        return getMessageManager().createTextMessage(text);
    }

    public static V2TIMMessage createVideoMessage2(IMWrapTimMessage entity) {
        // The video type is fixed to "mp4" whatever the file is, and entity.previewPath supplies
        // the snapshot.
        V2TIMMessage timMessage = getMessageManager().createVideoMessage(entity.path, "mp4", entity.duration, entity.previewPath);
        if (entity.mMessage != null) {
            timMessage.setCloudCustomData(entity.mMessage.getCloudCustomData());
        }
        if (entity.customContent != null) {
            V2TIMCustomElem timCustomElem = new V2TIMCustomElem();
            timCustomElem.setData(entity.customContent.toString().getBytes(Charset.forName("UTF-8")));
            timMessage.getVideoElem().appendElem(timCustomElem);
        }
        return timMessage;
    }

    private static V2TIMMessageManager getMessageManager() {
        // Fetched from ImMessageSender's singleton on each call rather than kept here.
        return ImMessageSender.getInstance().getMessageManager();
    }
}
