package com.bugtags.library.network;

import static com.bugtags.BugtagsStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.rest.InitDataApi;
import com.bugtags.library.utils.JsonData;
import com.bugtags.stub.BugtagsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** B6: SDK headers on every request, the disk cache read back after a restart, multipart upload, images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class CachedHttpTest {
    private static BugtagsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BugtagsStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void requestsCarrySdkHeadersRepliesAreCachedUploadsAndImagesLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uuid = SdkConfig.getUuid();
        waitFor(() -> "1".equals(server.getDevice(uuid, "init_count")));
        assertEquals("btg-demo-key", server.getDevice(uuid, "app"));
        assertEquals("1.0.7", server.getDevice(uuid, "sdk_version"));
        assertEquals(Locale.getDefault().toString(), server.getDevice(uuid, "lang"));
        assertTrue(server.getDevice(uuid, "data").contains("\"uuid\":\"" + uuid + "\""));
        waitFor(() -> new File(com.bugtags.library.utils.AppInfo.getRequestCachePath()).list().length == 1);

        // a new request queue on the same disk cache (as after a restart) reads the reply back
        CachedHttp.init(app, new HttpConfig.Builder().setBaseUrl(SdkConfig.getApiUrl()).setHeaders(SdkConfig.buildHeaders()).build());
        JsonData cached = InitDataApi.loadCached();
        assertEquals(2, cached.getObject("data").getObject("members").size());

        File png = new File(app.getCacheDir(), "shot.png");
        Files.copy(new File("stubs/bugtags/data/avatars/2.png").toPath(), png.toPath());
        final JsonData[] uploaded = new JsonData[1];
        MultipartRequest upload = new MultipartRequest(new RequestConfig.Builder().path("/files/upload").method(1).build(),
                response -> uploaded[0] = response, error -> uploaded[0] = JsonData.empty());
        upload.addTextPart("type", "snapshot");
        upload.addFilePart("file", png);
        CachedHttp.add(upload);
        waitFor(() -> uploaded[0] != null);
        assertEquals(40, uploaded[0].getObject("data").getString("key").length());
        assertEquals(1, server.countFiles());

        ImageView image = new ImageView(app);
        CachedHttp.loadImage(image, SdkConfig.getApiUrl().replace("/api", "/avatars/2.png"));
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
