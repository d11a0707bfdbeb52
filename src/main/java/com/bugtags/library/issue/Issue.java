/*
 * A single issue that stores itself as a JSON file. writeTo writes its fields and nested parts:
 * device info and extras always, the snapshot key, image path and info only when set. toJson
 * renders that to a string, and save passes it with filePath to IssueStorage. load reads such a
 * file back, rebuilds the nested parts and records the file's path, so a later save or delete
 * targets the same file. delete does nothing while filePath is null.
 */
package com.bugtags.library.issue;

import com.bugtags.library.issue.relay.IssueStorage;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
 * desc   : 一个问题（报告、崩溃或反馈）；存为文件，发送成功后删除
 * state  : 0 待发送，2 发送失败
 */
public class Issue implements JsonWriter.Serializable {
    private String id;
    private int type;
    private int state;
    private String sdkVersion;
    private String content;
    private String snapshotKey;
    private String filePath;
    private DeviceInfo deviceInfo;
    private IssueExtras extras;
    private IssueImage image;
    private IssueInfo info;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setContent(String feedbackContent) {
        this.content = feedbackContent;
    }

    public void setSnapshotKey(String snapshotKey) {
        this.snapshotKey = snapshotKey;
    }

    public String getSnapshotKey() {
        return snapshotKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setExtras(IssueExtras extras) {
        this.extras = extras;
    }

    public IssueExtras getExtras() {
        return extras;
    }

    public void setImage(IssueImage feedbackImage) {
        this.image = feedbackImage;
    }

    public IssueImage getImage() {
        return image;
    }

    public void setInfo(IssueInfo info) {
        this.info = info;
    }

    public IssueInfo getInfo() {
        return info;
    }

    /**
     * Builds the JSON in memory. The writer is closed before the buffer is read so that the text
     * is complete.
     */
    public String toJson() throws IOException {
        StringWriter buffer = new StringWriter();
        JsonWriter writer = new JsonWriter(buffer);
        writeTo(writer);
        writer.close();
        return buffer.toString();
    }

    public void save() throws IOException {
        IssueStorage.writeIssueFile(toJson(), filePath);
    }

    public void load(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // Loops because one read may return fewer bytes than requested, and stops early at end
            // of stream. The file length is cast to int, so it must fit in an int.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            StreamUtils.closeQuietly(in);
        }
        // Set before parsing, so the path is known even when the content is then rejected.
        filePath = file.getPath();
        JsonData json = JsonData.parse(new String(bytes, "utf-8"));
        // A file with no id fails with IOException after filePath is set but before any other
        // field changes.
        if (!json.has("id")) {
            throw new IOException("not an issue file: " + file);
        }
        id = json.getString("id");
        type = json.getInt("type");
        state = json.getInt("state");
        sdkVersion = json.getString("sdk_version");
        content = json.getString("content");
        // A missing snapshot becomes null. A missing image or info leaves the previous value in
        // place, because those fields are not reset.
        snapshotKey = json.has("snapshot") ? json.getString("snapshot") : null;
        deviceInfo = new DeviceInfo();
        // device and extras get new objects on every load.
        deviceInfo.load(json.getJsonData("device"));
        extras = new IssueExtras();
        extras.load(json.getJsonData("extras"));
        if (json.has("image")) {
            image = new IssueImage();
            // Only the path is kept; the image file is not read here.
            image.setPath(json.getString("image"));
        }
        if (json.has("info")) {
            info = new IssueInfo();
            info.load(json.getJsonData("info"));
        }
    }

    public void delete() {
        if (filePath != null) {
            // The result of delete is ignored, so a file that is already gone raises no error.
            new File(filePath).delete();
        }
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("id").value(id);
        writer.name("type").number(type);
        writer.name("state").number(state);
        writer.name("sdk_version").value(sdkVersion);
        writer.name("content").value(content);
        // Optional parts are written only when set, matching the has checks in load, so saving and
        // then loading gives back the same fields.
        if (snapshotKey != null) {
            writer.name("snapshot").value(snapshotKey);
        }
        if (image != null) {
            writer.name("image").value(image.getPath());
        }
        // Written with no null check, unlike the optional parts.
        writer.name("device").write(deviceInfo);
        writer.name("extras").write(extras);
        if (info != null) {
            writer.name("info").write(info);
        }
        writer.endObject();
    }

    @Override
    public String toString() {
        // Short form for logs, e.g. Issue[abc type:1 state:0].
        return "Issue[" + id + " type:" + type + " state:" + state + "]";
    }
}
